/*
 * Room entity and Gson model for one user profile, keyed by the "sub" value, with an optional
 * avatar stored in the same row.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.multipleSupportSso.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import othermedia.android.fensatro_lib.fensatro_database.entities.multipleSupportSso.entities.userAvatar.UserAvatar

/**
 * Each JSON key in the annotations maps to a field, and only birthdate can be changed after
 * construction; the avatar's fields become userAvatar_-prefixed columns of this table.
 */
@Entity
data class UserInfo(
  @SerializedName("sub")
  @PrimaryKey
  val sub: String,
  @SerializedName("given_name")
  val givenName: String?,
  @SerializedName("family_name")
  val familyName: String?,
  @SerializedName("email")
  val email: String?,
  @SerializedName("email_verified")
  val emailVerified: Boolean?,
  @SerializedName("birthdate")
  var birthdate: String?,
  @SerializedName("cc_ticketmaster_id")
  val cc_ticketmaster_id: String?,
  @SerializedName("user_avatar")
  @Embedded(prefix = "userAvatar_")
  val userAvatar: UserAvatar?,
)
