/*
 * Builds byte frames with a fixed header, a two-byte opcode, a two-byte sequence field, a
 * length-prefixed payload and a trailer ending in an 8-bit payload sum, plus a 48-byte block of
 * flag bits. buildPhasePacket keeps phase between calls, so successive calls rotate through three
 * payloads.
 */
package app.protocol.packet

import util.ByteUtils

object PacketBuilder {
    var phase = 2
    var signalFlag = true
    var ackFlag = true

    val template = byteArrayOf(
        3, 1, 0, 0, 2, 2, 34, 3, 3, 0, 0, 3, 4, 0, 0,
        2, 5, 0, 2, 7, 0
    )

    fun buildRandomPacket(body: ByteArray): ByteArray {
        // Each value falls in 0 to 98. body supplies the bytes at 9 and 10, so it needs at least
        // two bytes.
        val r1 = (Math.random() * 99).toInt()
        val r2 = (Math.random() * 99).toInt()
        val r3 = (Math.random() * 99).toInt()
        return buildHandshakePacket(1002, byteArrayOf(r1.toByte(), r2.toByte(), r3.toByte()), body)
    }

    fun buildPhasePacket(): ByteArray {
        // Starting from 2 the cycle runs 3, 1, 2, 3, and any value other than 1 or 3 moves to 3.
        phase = when (phase) {
            1 -> 2
            3 -> 1
            else -> 3
        }
        // Phase 3 yields payload (1, 1), phase 1 yields (1, 0) and phase 2 yields (0, 1).
        val direction = (if (phase == 1 || phase == 3) 1 else 0).toByte()
        val mode = (if (phase == 2 || phase == 3) 1 else 0).toByte()
        return buildPacket(2001, byteArrayOf(direction, mode))
    }

    fun defaultCommandList(): List<Byte> = listOf<Byte>(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12)

    fun buildPacket(opcode: Int, payload: ByteArray): ByteArray {
        // The 20 header bytes, the two trailer markers and the sum byte add up to 23, so the sum
        // lands on the last index.
        val frame = ByteArray(payload.size + 23)
        frame[0] = 3
        frame[1] = 1
        val opcodeBytes = ByteUtils.intToBytes(opcode)
        frame[2] = opcodeBytes[0]
        frame[3] = opcodeBytes[1]
        frame[4] = 2
        frame[5] = 2
        frame[6] = 33
        frame[7] = 3
        frame[8] = 3
        // The sequence ranges from 100 to 65534. Only the first two bytes from
        // ByteUtils.intToBytes are written.
        val seq = (100 + (Math.random() * 65435).toInt())
        val seqBytes = ByteUtils.intToBytes(seq)
        frame[9] = seqBytes[0]
        frame[10] = seqBytes[1]
        frame[11] = 3
        frame[12] = 4
        frame[13] = 0
        frame[14] = 0
        frame[15] = 2
        frame[16] = 5
        // Both length bytes keep only the low 8 bits of the size, so payloads over 127 bytes store
        // negative values.
        frame[17] = payload.size.toByte()
        frame[18] = (payload.size + 1).toByte()
        frame[19] = 6
        var cursor = 20
        for (b in payload) {
            frame[cursor++] = b
        }
        frame[cursor++] = 2
        frame[cursor++] = 7
        // Bytes are summed as signed values and then masked, so payload (-1, 2) sums to 1 and
        // stores 0x01.
        val sum = payload.sumOf { it.toInt() }
        frame[cursor] = (sum and 0xFF).toByte()
        return frame
    }

    fun patchTemplate(opcode: Int, suffix: ByteArray): ByteArray {
        // Copying keeps the shared template unchanged. suffix must hold at least two bytes.
        val frame = template.copyOf()
        val opcodeBytes = ByteUtils.intToBytes(opcode)
        frame[2] = opcodeBytes[0]
        frame[3] = opcodeBytes[1]
        frame[9] = suffix[0]
        frame[10] = suffix[1]
        return frame
    }

    fun buildHandshakePacket(opcode: Int, payload: ByteArray, seqBytes: ByteArray): ByteArray {
        // Uses the same layout as buildPacket, except that byte 6 is 34 and bytes 9 and 10 come
        // from seqBytes instead of a random sequence.
        val frame = ByteArray(payload.size + 23)
        frame[0] = 3
        frame[1] = 1
        val opcodeBytes = ByteUtils.intToBytes(opcode)
        frame[2] = opcodeBytes[0]
        frame[3] = opcodeBytes[1]
        frame[4] = 2
        frame[5] = 2
        frame[6] = 34
        frame[7] = 3
        frame[8] = 3
        frame[9] = seqBytes[0]
        frame[10] = seqBytes[1]
        frame[11] = 3
        frame[12] = 4
        frame[13] = 0
        frame[14] = 0
        frame[15] = 2
        frame[16] = 5
        frame[17] = payload.size.toByte()
        frame[18] = (payload.size + 1).toByte()
        frame[19] = 6
        var cursor = 20
        for (b in payload) {
            frame[cursor++] = b
        }
        frame[cursor++] = 2
        frame[cursor++] = 7
        val sum = payload.sumOf { it.toInt() }
        frame[cursor] = (sum and 0xFF).toByte()
        return frame
    }

    /**
     * Values 1–8 set bits 0–7 of bytes[byteIndex]. Values 9–12 set bits 0–3 of bytes[byteIndex +
     * 1], as ResponseFactory.decodeFuncIds reads them. Other values are ignored. For example,
     * {1, 3, 9} at index 5 ORs 0x05 into byte 5 and 0x01 into byte 6.
     */
    fun setBit(bytes: ByteArray, bitArray: List<Number>, byteIndex: Int) {
        for (n in bitArray) {
            // Values are narrowed to a byte first, so 257 acts as 1. Values 9 to 12 also require
            // byteIndex + 1 to be in range.
            when (n.toByte().toInt()) {
                1 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 1).toByte()
                2 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 2).toByte()
                3 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 4).toByte()
                4 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 8).toByte()
                5 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 16).toByte()
                6 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 32).toByte()
                7 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 64).toByte()
                8 -> bytes[byteIndex] = (bytes[byteIndex].toInt() or 128).toByte()
                9 -> bytes[byteIndex + 1] = (bytes[byteIndex + 1].toInt() or 1).toByte()
                10 -> bytes[byteIndex + 1] = (bytes[byteIndex + 1].toInt() or 2).toByte()
                11 -> bytes[byteIndex + 1] = (bytes[byteIndex + 1].toInt() or 4).toByte()
                12 -> bytes[byteIndex + 1] = (bytes[byteIndex + 1].toInt() or 8).toByte()
            }
        }
    }

    fun buildFeatureBlock(): ByteArray {
        // Bytes not written below stay zero, and the empty-list calls for indices 0 and 9 change
        // nothing.
        val buf = ByteArray(48)
        setBit(buf, emptyList(), 0)
        // This sets byte 3 to 0xFF and ORs 0x0F into byte 4.
        setBit(buf, defaultCommandList(), 3)
        // This ORs 0x3E into byte 6.
        setBit(buf, listOf<Byte>(2, 3, 4, 5, 6), 6)
        setBit(buf, emptyList(), 9)
        buf[18] = 5
        buf[19] = 1
        buf[20] = 1
        buf[21] = 0
        // Each of these ORs 0xFF into the given byte and 0x0F into the next: bytes 24-25, 27-28,
        // 30-31 and 33-34.
        setBit(buf, defaultCommandList(), 24)
        setBit(buf, defaultCommandList(), 27)
        setBit(buf, defaultCommandList(), 30)
        setBit(buf, defaultCommandList(), 33)
        buf[42] = 1
        buf[43] = 1
        buf[44] = 1
        buf[45] = 1
        return buf
    }
}
