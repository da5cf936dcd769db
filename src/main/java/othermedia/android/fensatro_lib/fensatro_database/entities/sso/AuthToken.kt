/*
 * OAuth token record that Gson fills from a token response and Room stores as one row per
 * username. Access and refresh expiry times come as UTC strings and are parsed into ZonedDateTime
 * by DateTimeUtils.parseZoned on every read. When a string is null, the read falls back to a
 * private field that is not persisted.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sso

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.countdown.DateTimeUtils

import org.threeten.bp.ZonedDateTime

import othermedia.android.fensatro_lib.fensatro_database.entities.sso_otm.OAuthToken

@Entity
open class AuthToken : OAuthToken() {

  enum class TOKEN_STATUS {
    VALID, REFRESH, REFRESH_EXPIRED,
  }

  @Expose
  @SerializedName("access_token")
  open var accessToken: String? = null

  @Expose
  @SerializedName("access_token_expires_utc")
  open var accessTokenExpiresUtc: String? = null

  @Expose
  @SerializedName("access_token_issued_utc")
  open var accessTokenIssuedUtc: String? = null

  @Ignore
  private var access_token_expires_LocalDateTime_UTC: ZonedDateTime? = null

  // Parsed from the UTC string when present, otherwise the cached value
  open val access_token_expires_utc_LocalDateTime: ZonedDateTime? get() = accessTokenExpiresUtc.let { if (it != null) DateTimeUtils.parseZoned(it) else access_token_expires_LocalDateTime_UTC }

  @Expose
  @SerializedName("audience")
  open var audience: String? = null

  @Expose
  @SerializedName("expires_in")
  open var expiresIn: Int? = null

  @Expose
  @SerializedName("refresh_token")
  open var refreshToken: String? = null

  @Expose
  @SerializedName("refresh_token_expires_utc")
  open var refreshTokenExpiresUtc: String? = null

  @Expose
  @SerializedName("refresh_token_issued_utc")
  open var refreshTokenIssuedUtc: String? = null

  /**
   * Kept out of the table and read only when refreshTokenExpiresUtc is null.
   */
  @Ignore
  private var refresh_token_expires_LocalDateTime_UTC: ZonedDateTime? = null

  // Parsed from the UTC string when present, otherwise the cached value
  open fun getrefresh_token_expires_utc_LocalDateTime(): ZonedDateTime? = refreshTokenExpiresUtc.let { if (it != null) DateTimeUtils.parseZoned(it) else refresh_token_expires_LocalDateTime_UTC }

  @Expose
  @SerializedName("token_type")
  open var tokenType: String? = null

  @Expose
  @SerializedName("username")
  @NonNull
  @PrimaryKey
  open var username: String? = null
}
