package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice's tally in a poll's results, keyed by the choice id. The app fills percentage from
 * the votes, and sets user_choice_id on the row the user voted for.
 */
public class PollResult {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("votes")
    @Expose
    private Integer votes;
    @SerializedName("percentage")
    @Expose
    private Integer percentage;
    @SerializedName("user_choice_id")
    @Expose
    private Long user_choice_id;

    public Long getId() {
        return id;
    }

    public Integer getVotes() {
        return votes;
    }

    public Integer getPercentage() {
        return percentage;
    }

    public void setPercentage(Integer percentage) {
        this.percentage = percentage;
    }

    public Long getUser_choice_id() {
        return user_choice_id;
    }

    public void setUser_choice_id(Long user_choice_id) {
        this.user_choice_id = user_choice_id;
    }
}
