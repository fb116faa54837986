package app.coroutine

import kotlin.coroutines.Continuation

/** Starts [block] with [value] and itself on the first resume and hands the result through on the second. */
class ValueBlock2Continuation(
    @JvmField val block: (Any?, Continuation<Any?>) -> Any?,
    @JvmField val value: Any?,
    completion: Continuation<*>?
) : Q3.g_2(completion as Continuation<Any?>) {
    @JvmField
    var label: Int = 0

    /**
     * Label 0 calls block once with the stored value, label 1 returns the result, and a third
     * resume throws.
     */
    override fun u(result: Any?): Any? =
        when (label) {
            0 -> {
                // Set before the call so a resume inside block goes to the pass-through branch.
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
