/*
 * Stores one vote as a Room row that links a poll id, a choice id and a user id. PollEntityAndVote
 * attaches these rows to a poll by matching the pollid column. Room builds rows through the
 * no-argument constructor and setters.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * The choice a user made in a poll, kept on the device. Each vote gets its own generated key.
 */
@Entity
public class PollVote {

    /**
     * Because the key is a boxed Long, Room treats null as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long auto_generate_id;
    /**
     * This column name must match the parentColumn and entityColumn of PollEntityAndVote's
     * relations; renaming the field breaks that join.
     */
    private Long pollid;
    private Long choice_id;
    private String user_id;

    public PollVote() {
    }

    /**
     * Leaves the key null, so each insert of a vote built here gets a new generated key.
     */
    @Ignore
    public PollVote(Long pollid, Long choice_id, String user_id) {
        this.pollid = pollid;
        this.choice_id = choice_id;
        this.user_id = user_id;
    }

    public Long getAuto_generate_id() {
        return auto_generate_id;
    }

    public void setAuto_generate_id(Long auto_generate_id) {
        this.auto_generate_id = auto_generate_id;
    }

    public Long getPollid() {
        return pollid;
    }

    public void setPollid(Long pollid) {
        this.pollid = pollid;
    }

    public Long getChoice_id() {
        return choice_id;
    }

    public void setChoice_id(Long choice_id) {
        this.choice_id = choice_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
