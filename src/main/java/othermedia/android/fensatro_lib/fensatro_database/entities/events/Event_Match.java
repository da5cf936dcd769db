/*
 * Carries the match status text and live flag from the feed's "match" JSON object;
 * EventCommentaryFeed embeds it, so both values become columns prefixed with "event_match_".
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Event_Match {

	@Expose
    @SerializedName("matchStatus")
    private String matchStatus;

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

	/**
	 * Each null field only multiplies the total by 37, so an instance with both fields null hashes
	 * to 17×37×37 = 23273.
	 */
	@Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append( this.matchStatus );
		hashCodeBuilder.append( this.isLive );
        return hashCodeBuilder.toHashCode();
    }
}
