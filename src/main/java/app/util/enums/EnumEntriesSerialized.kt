/*
 * Serialized form of EnumEntriesList: stores only the enum class, then rebuilds the entries from
 * its constants when read.
 */
package app.util.enums

import app.cache.PackedArrayReader
import java.io.Serializable

class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val enumClass = entries::class.java.componentType as Class<E>

    private fun readResolve(): Any = PackedArrayReader.entriesOf(enumClass.enumConstants)
}
