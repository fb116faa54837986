package app.contract

import android.content.Context
import android.content.Intent

/**
 * Turns an input of type [I] into an [Intent] to launch and parses what comes back into [O].
 */
abstract class ActivityResultContract<I, O> {

    /**
     * Wrapping the value lets a null O count as a real result, distinct from the null meaning no
     * synchronous result.
     */
    class ResultContractOutput<T>(val value: T)

    /**
     * Returns a result that is available without launching anything, or null. Null by default.
     */
    open fun createSynchronousResult(
        context: Context,
        input: I
    ): ResultContractOutput<O>? = null

    /**
     * Builds the [Intent] to launch for [input].
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the returned [intent] and [resultCode] to O.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O
}
