/*
 * Holds one action, key and value triple of nullable strings that Gson maps by the given JSON
 * names; equality and hashing use all three fields.
 */
package app.device

import com.google.gson.annotations.SerializedName

class DataItem(
    @SerializedName("action")
    val action: String? = null,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("value")
    val value: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataItem) return false
        if (action != other.action) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }

    /**
     * Nulls count as 0, so with action and key null and value "x" the result is (0*31 + 0)*31 +
     * 120 = 120.
     */
    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = result * 31 + (key?.hashCode() ?: 0)
        result = result * 31 + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "Data(action=$action, key=$key, value=$value)"
}
