/*
 * Exposes an Iterator as a Sequence, returning that same iterator on each call.
 */
package app.sequences

class IterableWrapper<T>(val iterator: Iterator<T>) :
    Sequence<T> {
    override fun iterator(): Iterator<T> {
        return iterator
    }
}
