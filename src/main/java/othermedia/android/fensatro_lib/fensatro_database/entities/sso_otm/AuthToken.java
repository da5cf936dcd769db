/*
 * Holds an OAuth token response, filled by Gson from JSON and stored by Room as one row per uid,
 * adding these fields to those OAuthToken declares. Expiry arrives as epoch-second Longs, which
 * Room persists. The two LocalDateTime fields are marked @Ignore, so they never reach the table
 * and stay null on a loaded row until a setter fills them. The *_utc_LocalDateTime getters prefer
 * the epoch value and fall back to those in-memory fields.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.sso_otm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.countdown.DateTimeUtils;

import org.threeten.bp.LocalDateTime;

@Entity
public class AuthToken extends OAuthToken {

    public enum TOKEN_STATUS {
        VALID
        ,REFRESH
        ,REFRESH_EXPIRED
    }

    /**
     * Identifies the row, so each uid has at most one stored token. Room requires it non-null.
     */
    @PrimaryKey
    @SerializedName("uid")
    @Expose
    @NonNull
    private String uid;

    @SerializedName("expires_in")
    @Expose
    private Long expiresIn;

    @SerializedName("token_type")
    @Expose
    private String tokenType;

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("access_token_brivolix")
    @Expose
    private String access_token_brivolix;

    /**
     * Returns only the in-memory field and never converts accessTokenExpiresUtc;
     * getAccess_token_expires_utc_LocalDateTime gives the value that prefers the epoch seconds.
     */
    public LocalDateTime getAccess_token_expires_LocalDateTime_UTC() {
        return access_token_expires_LocalDateTime_UTC;
    }

    public LocalDateTime getRefresh_token_expires_LocalDateTime_UTC() {
        return refresh_token_expires_LocalDateTime_UTC;
    }

    @Ignore
    private LocalDateTime access_token_expires_LocalDateTime_UTC;


    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    /**
     * Passed as seconds to DateTimeUtils.fromEpochSeconds by the converting getter. Boxed so an
     * absent key stays null, which sends that getter to its fallback.
     */
    @SerializedName("access_token_expires_utc")
    @Expose
    private Long accessTokenExpiresUtc;

    @SerializedName("refresh_token_expires_utc")
    @Expose
    private Long refreshTokenExpiresUtc;

    /**
     * In memory only, like the access-token counterpart; nothing survives a Room round trip.
     */
    @Ignore
    private LocalDateTime refresh_token_expires_LocalDateTime_UTC;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("error")
    @Expose
    private String error;

    public void setUid(@NonNull String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Long getAccessTokenExpiresUtc() {
        return accessTokenExpiresUtc;
    }

    public void setAccessTokenExpiresUtc(Long accessTokenExpiresUtc) {
        this.accessTokenExpiresUtc = accessTokenExpiresUtc;
    }

    public Long getRefreshTokenExpiresUtc() {
        return refreshTokenExpiresUtc;
    }

    /**
     * Converts accessTokenExpiresUtc whenever it is non-null, so a set Long always wins over a set
     * LocalDateTime. Only a null Long returns the value from
     * setAccess_token_expires_LocalDateTime_UTC, and with both null the result is null.
     */
    public LocalDateTime getAccess_token_expires_utc_LocalDateTime() {

        if(accessTokenExpiresUtc != null) {
            return DateTimeUtils.fromEpochSeconds(accessTokenExpiresUtc);
        }
        else {
            return access_token_expires_LocalDateTime_UTC;
        }
    }

    /**
     * Applies the same rule to the refresh token: refreshTokenExpiresUtc first, and the ignored
     * in-memory field only when that Long is null.
     */
    public LocalDateTime getrefresh_token_expires_utc_LocalDateTime() {
        if(refreshTokenExpiresUtc != null) {
            return DateTimeUtils.fromEpochSeconds(refreshTokenExpiresUtc);
        }
        else {
            return refresh_token_expires_LocalDateTime_UTC;
        }
    }

    public void setRefreshTokenExpiresUtc(Long refreshTokenExpiresUtc) {
        this.refreshTokenExpiresUtc = refreshTokenExpiresUtc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getAccess_token_brivolix() {
        return  access_token_brivolix;
    }

    public void setAccess_token_brivolix(String access_token_brivolix) {
        this.access_token_brivolix = access_token_brivolix;
    }

    /**
     * Fills the fallback that is read only while accessTokenExpiresUtc is null.
     */
    public void setAccess_token_expires_LocalDateTime_UTC(LocalDateTime access_token_expires_LocalDateTime_UTC) {
        this.access_token_expires_LocalDateTime_UTC = access_token_expires_LocalDateTime_UTC;
    }

    public void setRefresh_token_expires_LocalDateTime_UTC(LocalDateTime refresh_token_expires_LocalDateTime_UTC) {
        this.refresh_token_expires_LocalDateTime_UTC = refresh_token_expires_LocalDateTime_UTC;
    }
}
