/*
 * Avatar details that Gson reads from a user profile's "user_avatar" object.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.multipleSupportSso.entities.userAvatar

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists; keys missing from the JSON
 * keep these defaults.
 */
data class UserAvatar(
  @SerializedName("avatar")
  var avatar: String? = "",
  @SerializedName("label")
  var label: String? = "",
  @SerializedName("number")
  var number: String? = "",
  @SerializedName("sync")
  var sync: String? = "0",
)
