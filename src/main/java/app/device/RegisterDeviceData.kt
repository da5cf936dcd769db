/*
 * Holds device registration fields that Gson maps to and from the JSON names in each
 * @SerializedName, with every field nullable and starting as null. equals compares all thirteen
 * fields one by one. hashCode folds the same fields with multiplier 31 plus one constant zero
 * slot, so objects that are equal always hash alike.
 */
package app.device

import com.google.gson.annotations.SerializedName

class RegisterDeviceData {
    @SerializedName("platform")
    var platform: String? = null

    @SerializedName("deviceIdentifier")
    var deviceIdentifier: String? = null

    @SerializedName("existingId")
    var existingId: String? = null

    @SerializedName("ssoId")
    var ssoId: String? = null

    /**
     * Declared val with a null initializer, so Kotlin code cannot change it after construction; it
     * still takes part in equals, hashCode and toString.
     */
    @SerializedName("ssoIdAuthHash")
    val ssoIdAuthHash: String? = null

    /**
     * Compared and hashed by list equality, so the same tags in a different order make two objects
     * unequal.
     */
    @SerializedName("tags")
    var tags: ArrayList<String>? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("language")
    var language: String? = null

    @SerializedName("deviceModel")
    var deviceModel: String? = null

    @SerializedName("osVersion")
    var osVersion: String? = null

    @SerializedName("clientVersion")
    var clientVersion: String? = null

    @SerializedName("isSubscribed")
    var isSubscribed: Boolean? = null

    /**
     * Each DataItem is compared by its own equals, so two lists match only when their items are
     * equal pairwise and in the same order.
     */
    @SerializedName("data")
    var data: List<DataItem>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterDeviceData) return false
        if (platform != other.platform) return false
        if (deviceIdentifier != other.deviceIdentifier) return false
        if (existingId != other.existingId) return false
        if (ssoId != other.ssoId) return false
        if (ssoIdAuthHash != other.ssoIdAuthHash) return false
        if (tags != other.tags) return false
        if (timezone != other.timezone) return false
        if (language != other.language) return false
        if (deviceModel != other.deviceModel) return false
        if (osVersion != other.osVersion) return false
        if (clientVersion != other.clientVersion) return false
        if (isSubscribed != other.isSubscribed) return false
        if (data != other.data) return false
        return true
    }

    /**
     * With every field null each step adds zero and the result is 0; if only platform is "a" (hash
     * 97), the result is 97 multiplied by 31 thirteen more times, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = platform?.hashCode() ?: 0
        result = result * 31 + (deviceIdentifier?.hashCode() ?: 0)
        result = result * 31 + (existingId?.hashCode() ?: 0)
        result = result * 31 + (ssoId?.hashCode() ?: 0)
        result = result * 31 + (ssoIdAuthHash?.hashCode() ?: 0)
        result = result * 31 + (tags?.hashCode() ?: 0)
        result = result * 31 + (timezone?.hashCode() ?: 0)
        result = result * 31 + (language?.hashCode() ?: 0)
        result = result * 31 + (deviceModel?.hashCode() ?: 0)
        result = result * 31 + (osVersion?.hashCode() ?: 0)
        result = result * 31 + (clientVersion?.hashCode() ?: 0)
        // location is never set and always counts as null
        result = result * 31 + 0
        result = result * 31 + (isSubscribed?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        return result
    }

    /**
     * location is printed as a fixed null, matching the constant zero slot used for it in
     * hashCode.
     */
    override fun toString(): String =
        "RegisterDeviceData(platform=$platform, deviceIdentifier=$deviceIdentifier, existingId=$existingId, " +
            "ssoId=$ssoId, ssoIdAuthHash=$ssoIdAuthHash, tags=$tags, timezone=$timezone, language=$language, " +
            "deviceModel=$deviceModel, osVersion=$osVersion, clientVersion=$clientVersion, location=null, " +
            "isSubscribed=$isSubscribed, data=$data)"
}
