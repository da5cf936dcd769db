package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A poll read together with the votes stored for it and the user's own vote, as PollDao's
 * getPollWithVote returns it.
 */
public class PollEntityAndVote {

    @Embedded
    private PollEntity pollEntity;
    @Relation(parentColumn = "pollid", entityColumn = "pollid")
    private List<PollVote> pollVoteList;
    @Relation(parentColumn = "pollid", entityColumn = "pollid")
    private PollVote pollVote;

    public PollEntity getPollEntity() {
        return pollEntity;
    }

    public void setPollEntity(PollEntity pollEntity) {
        this.pollEntity = pollEntity;
    }

    public List<PollVote> getPollVoteList() {
        return pollVoteList;
    }

    public void setPollVoteList(List<PollVote> pollVoteList) {
        this.pollVoteList = pollVoteList;
    }

    public void setPollVote(PollVote pollVote) {
        this.pollVote = pollVote;
    }
}
