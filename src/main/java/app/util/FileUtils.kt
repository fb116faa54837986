/*
 * Reads the whole file into memory as one byte array.
 */
package app.util

import java.io.File

object FileUtils {
    @JvmStatic
    fun readFile(file: File): ByteArray = file.readBytes()
}
