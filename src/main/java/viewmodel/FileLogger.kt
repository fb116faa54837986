/*
 * Keeps an append-mode buffered writer for one file, along with the file and its name, in untyped
 * fields. openFile creates the file and any missing parent directories, then opens the writer.
 * close shuts the writer and clears all three fields, and openFile also calls it on any failure.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlin.reflect.KClass

class FileLogger {
    @JvmField var file: Any? = null
    @JvmField var fileName: Any? = null
    @JvmField var writer: Any? = null

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory, extras: CreationExtras) {
        fileName = store
        file = factory
        writer = extras
    }

    constructor()

    /**
     * Close errors are only printed; the fields are cleared regardless.
     */
    fun close() {
        val bufferedWriter = writer as BufferedWriter?
        try {
            bufferedWriter?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        writer = null
        fileName = null
        file = null
    }

    fun openFile(file: File): Boolean {
        // These fields are set before any failure path, so the close() calls below reset them on
        // error.
        fileName = file.name
        this.file = file
        if (!file.exists()) {
            try {
                val parentFile = (this.file as File).getParentFile()
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs()
                }
                (this.file as File).createNewFile()
            } catch (e: Exception) {
                e.printStackTrace()
                close()
                return false
            }

        }

        try {
            // Append mode keeps existing content, and the method returns true only once this
            // writer is open.
            writer = FileWriter((this.file as File)!!, true).buffered()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
            return false
        }

        return true
    }
}
