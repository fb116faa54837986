/*
 * Declares three marker constants; this file gives them no behavior.
 */
package app.coroutine

public enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED
}
