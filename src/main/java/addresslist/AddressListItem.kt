/*
 * Holds one address entry for a list: an optional name and code, plus whether it is selected.
 */
package addresslist

import androidx.annotation.RestrictTo
import listitems.ListItem

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class AddressListItem(
        val name: String? = null,
        val code: String? = null,
        val selected: Boolean = false,
) : ListItem()
