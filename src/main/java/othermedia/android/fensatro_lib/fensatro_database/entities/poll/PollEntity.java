/*
 * Room table row for one poll, keyed by pollid. The poll's content is embedded column by column
 * from PollData under the pollData_ prefix, and a separate results list is stored through
 * PollResultListConverter. Gson also fills this object from JSON, so one class serves as both the
 * network response and the cached row.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.PollResultListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity
public class PollEntity {
    /**
     * Marked non-null for Room as the primary key. Gson leaves it null when the JSON has no pollid
     * key.
     */
    @NonNull
    @PrimaryKey
    @SerializedName("pollid")
    @Expose
    private Long pollid;

    @SerializedName("error")
    @Expose
    private String error;

    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("uid")
    @Expose
    private String uid;

    /**
     * The prefix keeps PollData's own columns apart from this class's columns. PollData also has a
     * pollResults field, which would otherwise share a column name with the pollResults field
     * here.
     */
    @Embedded(prefix = "pollData_")
    @SerializedName("data")
    @Expose
    private PollData pollData;

    @SerializedName("results")
    @Expose
    @TypeConverters(PollResultListConverter.class)
    private List<PollResult> pollResults = null;

    @SerializedName("last_data_fetch")
    @Expose
    private Long lastDataFetch;

    /**
     * Gson and Room need this no-argument constructor to create instances.
     */
    public PollEntity() {
    }

    public String getCid() {
        return this.cid;
    }

    public String getError() {
        return this.error;
    }

    public Long getLastDataFetch() {
        return this.lastDataFetch;
    }

    public PollData getPollData() {
        return this.pollData;
    }

    public List<PollResult> getPollResults() {
        return this.pollResults;
    }

    public Long getPollid() {
        return this.pollid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setLastDataFetch(Long lastDataFetch) {
        this.lastDataFetch = lastDataFetch;
    }

    public void setPollData(PollData pollData) {
        this.pollData = pollData;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public void setPollid(Long pollid) {
        this.pollid = pollid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
