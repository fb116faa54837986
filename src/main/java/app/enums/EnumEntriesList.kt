package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.enums.EnumEntries

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    /**
     * Found only if its ordinal indexes this array and the same constant sits there.
     */
    override fun contains(element: T): Boolean = element.ordinal in entries.indices && entries[element.ordinal] == element

    /**
     * An out-of-range index throws with both the index and the size in the message.
     */
    override fun get(index: Int): T = entries.getOrNull(index) ?: throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        if (ordinal !in entries.indices) return -1
        if (entries[ordinal] != element) return -1
        return ordinal
    }

    /**
     * Lookup by ordinal yields at most one position, so first and last index agree.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
