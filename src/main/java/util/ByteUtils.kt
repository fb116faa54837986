package util

object ByteUtils {
    /** The low two bytes of [value], big-endian: command ids and response codes on the wire. */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())
}
