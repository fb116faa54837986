package packet

/**
 * One firmware packet: its [offset] in the step, its [data], and the [crc] and [id] of its frame.
 */
class DataChunk {
    @JvmField var offset = 0
    @JvmField var data: ByteArray = ByteArray(0)
    @JvmField var crc = 0
    @JvmField var id = 0
}
