/*
 * Supplies the SQL for a shared statement that deletes the MatchListFeed rows whose matchList_date
 * equals the value bound at index 1.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class MatchListFeedDeleteByDateStatement extends SharedSQLiteStatement {
    public MatchListFeedDeleteByDateStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String sql = "DELETE  FROM MatchListFeed  WHERE matchList_date = (?)";
        return sql;
    }
}
