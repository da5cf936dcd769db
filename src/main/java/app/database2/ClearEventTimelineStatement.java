/*
 * Supplies the SQL for a pooled, reusable statement that deletes every EventTimelineFeed row;
 * EventTimelineDaoImpl acquires and releases it in deleteAll.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ClearEventTimelineStatement extends SharedSQLiteStatement {
    public ClearEventTimelineStatement(final CardiffDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE  FROM EventTimelineFeed ";
    }
}
