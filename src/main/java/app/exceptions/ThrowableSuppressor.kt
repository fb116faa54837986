/*
 * Calls Throwable.addSuppressed through reflection, finding the method once, when
 * SuppressedMethodHolder is first touched. If no public addSuppressed taking one Throwable is
 * found, the reference stays null and addSuppressed silently does nothing.
 */
package app.exceptions

import java.lang.reflect.Method

internal open class ThrowableSuppressor {

    object SuppressedMethodHolder{

        val addSuppressedMethod : Method?
        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.find { method ->
                return@find method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            methods.find { method ->
                return@find method.name == "getSuppressed"
            }
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }
}
