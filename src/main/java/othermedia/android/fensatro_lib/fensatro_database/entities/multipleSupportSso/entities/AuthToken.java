/*
 * Holds one set of sign-in tokens as received from a JSON auth response, stored by Room as a row
 * keyed by uid. Gson fills the @Expose fields by their JSON keys. The two LocalDateTime fields are
 * marked @Ignore, so Room never stores them and they hold a value only after their setters are
 * called. The two combined expiry getters read the epoch fields first and fall back to those
 * LocalDateTime values, so callers get one date whether the object came from a parsed response or
 * was built by hand.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.multipleSupportSso.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.countdown.DateTimeUtils;

import org.threeten.bp.LocalDateTime;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso_otm.OAuthToken;

@Entity
public class AuthToken extends OAuthToken {

    /**
     * Declares three status values; nothing in this class picks among them.
     */
    public enum TOKEN_STATUS {
        VALID, REFRESH, REFRESH_EXPIRED
    }

    @Expose
    @SerializedName("access_token")
    private String accessToken;

    @Expose
    @SerializedName("access_token_expires_utc")
    private Long accessTokenExpiresUtc;

    /**
     * Not a Room column: after a load from the database it is null until set, so the combined
     * getter then depends only on accessTokenExpiresUtc.
     */
    @Ignore
    private LocalDateTime access_token_expires_LocalDateTime_UTC;

    @Expose
    @SerializedName("access_token_brivolix")
    private String access_token_brivolix;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("expires_in")
    private Long expiresIn;

    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;

    @Expose
    @SerializedName("refresh_token_expires_utc")
    private Long refreshTokenExpiresUtc;

    @Ignore
    private LocalDateTime refresh_token_expires_LocalDateTime_UTC;

    @Expose
    @SerializedName("token_type")
    private String tokenType;

    /**
     * Room needs a non-null String primary key, so each token must get a uid before insert; two
     * tokens with the same uid address the same row.
     */
    @Expose
    @SerializedName("uid")
    @PrimaryKey
    @NonNull
    private String uid;

    public String getAccessToken() {
        return accessToken;
    }

    public Long getAccessTokenExpiresUtc() {
        return accessTokenExpiresUtc;
    }

    /**
     * Returns only the stored LocalDateTime and ignores accessTokenExpiresUtc; use
     * getAccess_token_expires_utc_LocalDateTime to get the epoch-based value when there is one.
     */
    public LocalDateTime getAccess_token_expires_LocalDateTime_UTC() {
        return access_token_expires_LocalDateTime_UTC;
    }

    // Prefers the epoch expiry; falls back to the stored LocalDateTime when it is absent
    public LocalDateTime getAccess_token_expires_utc_LocalDateTime() {
        // When both values are set, the epoch value wins and the LocalDateTime is never read; when
        // both are null the result is null.
        if (accessTokenExpiresUtc != null)
            return DateTimeUtils.fromEpochSeconds(accessTokenExpiresUtc);
        else return access_token_expires_LocalDateTime_UTC;
    }

    public String getAccess_token_brivolix() {
        return access_token_brivolix;
    }

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getRefreshTokenExpiresUtc() {
        return refreshTokenExpiresUtc;
    }

    public LocalDateTime getRefresh_token_expires_LocalDateTime_UTC() {
        return refresh_token_expires_LocalDateTime_UTC;
    }

    public String getTokenType() {
        return tokenType;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    // Prefers the epoch expiry; falls back to the stored LocalDateTime when it is absent
    public LocalDateTime getrefresh_token_expires_utc_LocalDateTime() {
        // Follows the access token's rule: refreshTokenExpiresUtc overrides
        // refresh_token_expires_LocalDateTime_UTC, and a null epoch value returns the stored
        // LocalDateTime, which may itself be null.
        if (refreshTokenExpiresUtc != null)
            return DateTimeUtils.fromEpochSeconds(refreshTokenExpiresUtc);
        else return refresh_token_expires_LocalDateTime_UTC;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenExpiresUtc(Long accessTokenExpiresUtc) {
        this.accessTokenExpiresUtc = accessTokenExpiresUtc;
    }

    /**
     * getAccess_token_expires_utc_LocalDateTime sees this value only while accessTokenExpiresUtc
     * is null.
     */
    public void setAccess_token_expires_LocalDateTime_UTC(LocalDateTime access_token_expires_LocalDateTime_UTC) {
        this.access_token_expires_LocalDateTime_UTC = access_token_expires_LocalDateTime_UTC;
    }

    public void setAccess_token_brivolix(String access_token_brivolix) {
        this.access_token_brivolix = access_token_brivolix;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setRefreshTokenExpiresUtc(Long refreshTokenExpiresUtc) {
        this.refreshTokenExpiresUtc = refreshTokenExpiresUtc;
    }

    public void setRefresh_token_expires_LocalDateTime_UTC(LocalDateTime refresh_token_expires_LocalDateTime_UTC) {
        this.refresh_token_expires_LocalDateTime_UTC = refresh_token_expires_LocalDateTime_UTC;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }
}
