package viewmodel

import androidx.lifecycle.P_2
import androidx.lifecycle.T_2
import androidx.lifecycle.V_2
import androidx.lifecycle.W_2
import i0.b_2
import j0.c_2
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlin.reflect.KClass

/**
 * The three fields hold either the store, factory and extras from the first constructor, or the
 * name, File and BufferedWriter from openFile().
 */
class FileLogger {
    var file: Any? = null
    var fileName: Any? = null
    var writer: Any? = null

    constructor(store: W_2, factory: T_2, extras: i0.a_2) {
        fileName = store
        file = factory
        writer = extras
    }

    constructor()

    fun close() {
        val bufferedWriter = writer as BufferedWriter?
        try {
            bufferedWriter?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Fields are cleared even if closing fails, so a later close() does nothing.
        writer = null
        fileName = null
        file = null
    }

    /**
     * Returns the instance cached under key if it is a modelClass; otherwise creates one and
     * replaces the old entry.
     */
    fun getViewModel(modelClass: KClass<*>, key: String): P_2 {
        val viewModels = (fileName as W_2).a
        val viewModel = viewModels[key] as P_2?
        val factory = file as T_2
        if (modelClass.isInstance(viewModel)) {
            if (factory is V_2) {
                factory.d(viewModel!!)
            }
            return viewModel as P_2
        }
        val extras = b_2(writer as i0.a_2)
        extras.a.put(c_2.a, key)
        var created: P_2
        // AbstractMethodError means the factory lacks that overload, so fall back to the next,
        // ending with a.
        try {
            created = factory.b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                created = factory.c(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                created = factory.a(modelClass.java)
            }

        }

        // 替换同一 key 下的旧实例并清理它
        val previous = viewModels.put(key, created) as P_2?
        previous?.b()
        return created
    }

    /**
     * Returns false after any failure, and close() has then reset every field.
     */
    fun openFile(file: File): Boolean {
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
            // true opens in append mode: existing content is kept.
            writer = FileWriter((this.file as File)!!, true).buffered()
        } catch (e: Exception) {
            e.printStackTrace()
            close()
            return false
        }

        return true
    }
}
