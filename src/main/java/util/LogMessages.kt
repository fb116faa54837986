/*
 * Joins a message and the throwable's full stack trace, separated by a newline.
 */
package util

object LogMessages {
    fun withCause(message: String, e: Throwable): String = "$message\n${e.stackTraceToString()}"
}
