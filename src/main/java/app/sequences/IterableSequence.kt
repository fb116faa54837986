/*
 * Exposes a Sequence as an Iterable by delegating iterator() to it.
 */
package app.sequences

class IterableSequence<T>(val source: Sequence<T>) :
    Iterable<T> {
    override fun iterator(): Iterator<T> {
        return source.iterator()
    }

}
