package app.sequences

import util.functions.OneArgFunction
import e.f_2

/**
 * Sequence whose first element comes from [getInitialValue] and each following one from
 * [getNextValue] applied to the previous element; it ends at the first null.
 */
class GeneratorSequence<T : Any>(
    getNextValue: OneArgFunction
) :
    Sequence<T> {
    @Suppress("UNCHECKED_CAST")
    val getInitialValue: () -> T? = f_2.c as () -> T?

    @Suppress("UNCHECKED_CAST")
    val getNextValue: (T) -> T? = getNextValue as (T) -> T?

    override fun iterator(): Iterator<T> {
        // Captured so the anonymous iterator below calls this sequence's two functions.
        val d = this

        // Each iterator() call starts again from getInitialValue, so the sequence can be walked
        // more than once.
        return object : Iterator<T> {
            private var value: T? = null
            private var state = -2 // -2 before the first element, -1 for unknown, 0 for done, 1 for continue

            private fun calcNext() {
                value = when (state) {
                    -2 -> {
                        d.getInitialValue()
                    }

                    else -> {
                        // State is 1 here, so the previous value is non-null; a null from
                        // getNextValue ends the sequence.
                        d.getNextValue(value!!)
                    }
                }

                state = if (value == null) 0 else 1
            }

            @Suppress("UNCHECKED_CAST")
            override operator fun next(): T {
                // Repeated hasNext calls compute at most one element; only next moves past it.
                if (state < 0) calcNext()
                if (state == 0) throw NoSuchElementException()
                val result = value as T
                // Marks the element as consumed so the following hasNext or next computes a fresh
                // one.
                state = -1
                return result
            }

            override operator fun hasNext(): Boolean {
                if (state < 0) calcNext()
                return state == 1
            }

        }
    }

}
