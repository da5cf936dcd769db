package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import r7.b;

public class Event_Match {

	@Expose
    @SerializedName("matchStatus")
    private String matchStatus;

	/**
	 * This is boxed, so a missing isLive key gives null, which callers must tell apart from false.
	 */
	@Expose
    @SerializedName("isLive")
    private Boolean isLive;

	public Boolean getIsLive() {
        return isLive;
    }

	public String getMatchStatus() {
        return matchStatus;
    }

	public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

	public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

	@Override
    public int hashCode() {
        b hashCodeBuilder = new b();
		hashCodeBuilder.c( this.matchStatus );
		hashCodeBuilder.c( this.isLive );
        return hashCodeBuilder.a;
    }
}
