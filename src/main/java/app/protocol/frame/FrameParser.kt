/*
 * Scans length-prefixed records (a length byte, a protocol id, then the body) and returns the
 * first matching body, or an empty array if none matches.
 */
package app.protocol.frame

object FrameParser {
    fun extractPayload(targetProtoId: Byte, data: ByteArray): ByteArray {
        var cursor = 0
        val total = data.size

        while (cursor < total) {
            val length = data[cursor].toInt()
            // Length bytes of 0x80 and up read as negative, so they stop the scan just as overruns
            // do.
            if (length < 1 || cursor + 1 + length > total) {
                break
            }
            val protoId = data[cursor + 1]
            val bodyLen = length - 1
            val body = ByteArray(bodyLen)

            System.arraycopy(data, cursor + 2, body, 0, bodyLen)

            if (protoId == targetProtoId) {
                return body
            }

            cursor += length + 1
        }

        return ByteArray(0)
    }
}
