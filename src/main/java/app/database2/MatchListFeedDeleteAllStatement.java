/*
 * Supplies the SQL for a shared statement that deletes every MatchListFeed row. It takes no
 * arguments.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class MatchListFeedDeleteAllStatement extends SharedSQLiteStatement {
    public MatchListFeedDeleteAllStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String sql = "DELETE  FROM MatchListFeed ";
        return sql;
    }
}
