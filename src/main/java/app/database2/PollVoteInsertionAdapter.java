/*
 * Binds a PollVote into an INSERT OR REPLACE over four scalar columns. Unlike the other adapters
 * it needs no converters, so it holds no DAO, and each nullable field is bound directly or as
 * NULL.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class PollVoteInsertionAdapter extends EntityInsertionAdapter<PollVote> {
    public PollVoteInsertionAdapter(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 4 follow the column order auto_generate_id, pollid, choice_id,
        // user_id, matching the indexes used in bind.
        String _query = "INSERT OR REPLACE INTO `PollVote` (`auto_generate_id`,`pollid`,`choice_id`,`user_id`) VALUES (?,?,?,?)";
        return _query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PollVote value) {
        // Each id is bound with bindLong, and a null id is bound as SQL NULL.
        if (value.getAuto_generate_id() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getAuto_generate_id());
        }
        if (value.getPollid() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getPollid());
        }
        if (value.getChoice_id() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getChoice_id());
        }
        // user_id is the only text column and is bound with bindString.
        if (value.getUser_id() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getUser_id());
        }
    }
}
