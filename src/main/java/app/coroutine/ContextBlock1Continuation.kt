package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Starts [block] with itself on the first resume and hands the result through on the second. */
class ContextBlock1Continuation(
    completion: Continuation<*>?,
    context: CoroutineContext,
    @JvmField val block: (Continuation<Any?>) -> Any?
) : Q3.c_2(completion as Continuation<Any?>, context) {
    @JvmField
    var label: Int = 0

    /**
     * Same two-step sequence as the non-context variant, but context is handed to the base class.
     */
    override fun u(result: Any?): Any? =
        when (label) {
            0 -> {
                // The label moves first, so a resume during block returns that result instead of
                // restarting.
                label = 1
                L3.i_2.b(result)
                block(this)
            }
            1 -> {
                label = 2
                L3.i_2.b(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
}
