/*
 * Reads the first four bytes as an Int; fewer bytes throw BufferUnderflowException.
 */
package byteutil

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteUtils {
    @JvmStatic
    fun toInt(bytes: ByteArray, order: ByteOrder): Int = ByteBuffer.wrap(bytes).order(order).int
}
