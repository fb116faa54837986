package app.coroutine

import kotlin.coroutines.Continuation

/** Starts [block] with itself on the first resume and hands the result through on the second. */
class Block1Continuation(
    @JvmField val block: (Continuation<Any?>) -> Any?,
    completion: Continuation<*>?
) : Q3.g_2(completion as Continuation<Any?>) {
    @JvmField
    var label: Int = 0

    /**
     * Label 0 runs block once, label 1 passes the result through, and any later resume throws.
     */
    override fun u(result: Any?): Any? =
        when (label) {
            0 -> {
                // The label advances before block runs, so a resume from inside block takes the
                // pass-through branch.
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
