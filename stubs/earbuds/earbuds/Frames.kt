package earbuds

/**
 * The earbuds' command frame: fields of [L][T][L-1 bytes] (L counts the type byte), ending with
 * the checksum field T=7. 1 id (2 bytes, big-endian), 2 status, 3 message id, 4 response code,
 * 5 payload length, 6 payload, 7 checksum (low byte of the signed sum of the payload).
 */
internal object Frames {
    const val T_ID = 1
    const val T_STATUS = 2
    const val T_SEQ = 3
    const val T_CODE = 4
    const val T_LENGTH = 5
    const val T_PAYLOAD = 6
    const val T_CHECKSUM = 7
    const val STATUS_REPLY = 0x22
    const val STATUS_PUSH = 0x21

    /** Length of the whole frame at the start of [bytes], or 0 if it is not all there yet, -1 if malformed. */
    fun frameLength(bytes: ByteArray, size: Int): Int {
        var i = 0
        while (i + 1 < size) {
            val length = bytes[i].toInt()
            if (length <= 0) return -1
            val type = bytes[i + 1].toInt()
            i += length + 1
            if (type == T_CHECKSUM) return if (i <= size) i else 0
        }
        return 0
    }

    fun fields(frame: ByteArray): Map<Int, ByteArray> {
        val fields = HashMap<Int, ByteArray>()
        var i = 0
        while (i + 1 < frame.size) {
            val length = frame[i].toInt()
            fields[frame[i + 1].toInt()] = frame.copyOfRange(i + 2, i + 1 + length)
            i += length + 1
        }
        return fields
    }

    fun reply(id: Int, status: Int, seq: Int, code: Int, payload: ByteArray?, corrupt: Boolean = false): ByteArray {
        val body = payload ?: ByteArray(0)
        val out = java.io.ByteArrayOutputStream()
        fun field(type: Int, vararg value: Byte) {
            out.write(value.size + 1)
            out.write(type)
            out.write(value)
        }
        field(T_ID, (id shr 8).toByte(), id.toByte())
        field(T_STATUS, status.toByte())
        field(T_SEQ, (seq shr 8).toByte(), seq.toByte())
        field(T_CODE, (code shr 8).toByte(), code.toByte())
        field(T_LENGTH, body.size.toByte())
        if (body.isNotEmpty()) field(T_PAYLOAD, *body)
        field(T_CHECKSUM, (checksum(body) + if (corrupt) 1 else 0).toByte())
        return out.toByteArray()
    }

    fun checksum(payload: ByteArray): Byte = payload.sumOf { it.toInt() }.toByte()

    fun int16(value: ByteArray?): Int =
        if (value == null || value.size < 2) -1 else ((value[0].toInt() and 0xFF) shl 8) or (value[1].toInt() and 0xFF)
}
