package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Starts [block] with [value] and itself on the first resume and hands the result through on the second. */
class ContextValueBlock2Continuation(
    completion: Continuation<*>?,
    context: CoroutineContext,
    @JvmField val block: (Any?, Continuation<Any?>) -> Any?,
    @JvmField val value: Any?
) : Q3.c_2(completion as Continuation<Any?>, context) {
    @JvmField
    var label: Int = 0

    /**
     * Like ValueBlock2Continuation but also carries context; block receives value once, then the
     * result passes through once.
     */
    override fun u(result: Any?): Any? =
        when (label) {
            0 -> {
                // Advancing the label first keeps a resume during block from starting it again.
                label = 1
                L3.i_2.b(result)
                block(value, this)
            }
            1 -> {
                label = 2
                L3.i_2.b(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
}
