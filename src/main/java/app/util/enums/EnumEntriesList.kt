/*
 * Read-only List over an enum's constants array that also serves as EnumEntries. It finds elements
 * through their ordinal and serializes as EnumEntriesSerialized.
 */
package app.util.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(),
    EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    // Looks an element up by its ordinal instead of scanning the array
    override fun contains(element: @UnsafeVariance E): Boolean {
        if (element !is Enum<*>) return false
        val ordinal = element.ordinal
        // The identity check rejects a constant of another enum whose ordinal happens to fall in
        // range.
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        if (element !is Enum<*>) return -1
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Each constant appears once, so the last index equals the first.
     */
    override fun lastIndexOf(element: @UnsafeVariance E): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
