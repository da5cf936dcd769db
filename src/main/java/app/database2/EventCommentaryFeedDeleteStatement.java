/*
 * Supplies the SQL for a shared statement that deletes the EventCommentaryFeed row whose id is
 * bound at index 1.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class EventCommentaryFeedDeleteStatement extends SharedSQLiteStatement {
    public EventCommentaryFeedDeleteStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String sql = "DELETE  FROM EventCommentaryFeed WHERE id = (?)";
        return sql;
    }
}
