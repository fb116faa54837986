package earbuds

import com.sjbt.sdk.utils.BtUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random

/**
 * The earbuds' side of a firmware update on one SPP link. A frame is a 16-byte little-endian header
 * (type, sequence, command u16, flag, 0, payload length u16, id i32, CRC-16 of the payload i32) and
 * the payload; the earbuds answer a command with command | 0x8000 and flag 0.
 *
 * They drive the transfer: 10/1 is answered, the 10/2 handshake is checked and proven (BtUtils
 * cipher), the 15/1 start request is allowed (packet size, start 0, first step length) or refused
 * with a reason; 15/3 packets (LE index + data, CRC in the header) are taken in order, a bad one
 * is answered with an error ack (15/0x8003, 0) and the good resend with an ack (1); after each step
 * 15/0x8002 asks for the next (packet size, start, length, progress %); once the expected length is
 * in, its CRC is checked and 15/0x8004 reports 1 (matches) or 2.
 */
internal class OtaSession(private val earbuds: StandInEarbuds, private val link: StandInRadio.Link) {
    private var seq = 0
    private var active = false
    private var total = 0
    private var position = 0
    private var cell = 0
    private var stepLength = 0
    private var packets = 0
    private var nextIndex = 0
    private var resending = false

    init {
        earbuds.handshakeOk = null
    }

    fun onFrame(frame: ByteArray) {
        val header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
        val type = frame[0].toInt()
        val command = header.getShort(2).toInt() and 0x7FFF
        val payload = frame.copyOfRange(16, frame.size)
        val crcOk = BtUtils.getCrc(0xFFFF, payload, payload.size) == header.getInt(12)
        when {
            type == 10 && command == 1 -> send(10, 1, ByteArray(0))
            type == 10 && command == 2 -> handshake(payload, crcOk)
            type == 15 && command == 1 -> start()
            type == 15 && command == 3 && active -> packet(payload, crcOk)
            type == 15 && command == 4 && earbuds.otaResult != 0 -> send(15, 4, byteArrayOf(earbuds.otaResult.toByte()))
        }
    }

    /**
     * The phone sends 14 random bytes, key (2), the secret sealed with the key (32), a mask (16).
     * The proof at 16..48 of the answer is (secret xor mask, mask) sealed with the sum of the sealed
     * bytes as key.
     */
    private fun handshake(payload: ByteArray, crcOk: Boolean) {
        val ok = crcOk && payload.size == 64
        val answer = ByteArray(64).also { Random().nextBytes(it) }
        if (ok) {
            val key = ((payload[14].toInt() and 0xFF) shl 8) or (payload[15].toInt() and 0xFF)
            val sealed = payload.copyOfRange(16, 48)
            val secret = BtUtils.encryptData(key, sealed, sealed.size)
            val masked = ByteArray(32) { (secret[it].toInt() xor payload[48 + it % 16].toInt()).toByte() }
            BtUtils.encryptData(sealed.sumOf { it.toInt() and 0xFF }, masked, masked.size).copyInto(answer, 16)
        }
        earbuds.handshakeOk = ok
        send(10, 2, answer)
    }

    private fun start() {
        val reason = when {
            earbuds.otaRefuseReason != 0 -> earbuds.otaRefuseReason
            earbuds.handshakeOk == false -> StandInEarbuds.REFUSE_UNAUTHENTICATED
            earbuds.expectedLength <= 0 -> StandInEarbuds.REFUSE_NO_IMAGE
            else -> 0
        }
        cell = earbuds.otaPacketSize
        if (reason != 0) {
            active = false
            send(15, 1, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).put(0).putInt(cell).putInt(0).putInt(0).put(reason.toByte()).array())
            return
        }
        synchronized(earbuds) {
            earbuds.received.reset()
            earbuds.otaResult = 0
            total = earbuds.expectedLength
        }
        active = true
        position = 0
        nextStep()
        send(15, 1, ByteBuffer.allocate(14).order(ByteOrder.LITTLE_ENDIAN).put(1).putInt(cell).putInt(0).putInt(stepLength).put(0).array())
    }

    private fun nextStep() {
        stepLength = minOf(earbuds.otaStepLength, total - position)
        packets = (stepLength + cell - 1) / cell
        nextIndex = 0
        resending = false
    }

    private fun packet(payload: ByteArray, crcOk: Boolean) {
        if (payload.size < 4) return
        val index = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN).getInt(0)
        // Packets streamed on past a bad one, and repeats, are not the one awaited.
        if (index != nextIndex) return
        val expectedSize = if (index == packets - 1) stepLength - index * cell else cell
        if (!crcOk || payload.size - 4 != expectedSize) {
            resending = true
            ack(false, index)
            return
        }
        synchronized(earbuds) { earbuds.received.write(payload, 4, expectedSize) }
        nextIndex++
        if (resending) {
            resending = false
            ack(true, index)
        }
        val accepted = position + index * cell + expectedSize
        if (earbuds.otaDropAfter in 0..accepted) {
            link.drop()
            return
        }
        if (nextIndex < packets) return
        position += stepLength
        // Takes its time between steps, as flash writes do: the phone finishes the step's stream
        // (15 ms a packet) and acts on any ack before the next step moves its counters.
        Thread.sleep(30)
        if (position < total) {
            nextStep()
            send(15, 2, ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(cell).putInt(position).putInt(stepLength).putInt(position * 100 / total).array())
        } else {
            val image = earbuds.receivedFirmware()
            val ok = image.size == earbuds.expectedLength && BtUtils.getCrc(0xFFFF, image, image.size) == earbuds.expectedCrc
            earbuds.otaResult = if (ok) 1 else 2
            active = false
            send(15, 4, byteArrayOf(earbuds.otaResult.toByte()))
        }
    }

    private fun ack(good: Boolean, index: Int) {
        send(15, 3, ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put(if (good) 1 else 0).putInt(index).array())
    }

    private fun send(type: Int, command: Int, payload: ByteArray) {
        val crc = if (payload.isEmpty()) 0 else BtUtils.getCrc(0xFFFF, payload, payload.size)
        link.write(ByteBuffer.allocate(16 + payload.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(type.toByte()).put((seq++).toByte()).putShort((command or 0x8000).toShort()).put(0).put(0)
            .putShort(payload.size.toShort()).putInt(0).putInt(crc).put(payload).array())
    }

    companion object {
        /** Length of the update frame at the start of [bytes], 0 if incomplete, -1 if not one. */
        fun frameLength(bytes: ByteArray): Int {
            if (bytes[0].toInt() != 10 && bytes[0].toInt() != 14 && bytes[0].toInt() != 15) return -1
            if (bytes.size < 16) return 0
            val length = 16 + ((bytes[6].toInt() and 0xFF) or ((bytes[7].toInt() and 0xFF) shl 8))
            return if (bytes.size >= length) length else 0
        }
    }
}
