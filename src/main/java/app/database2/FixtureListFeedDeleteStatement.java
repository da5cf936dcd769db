/*
 * Supplies Room with a shared, reusable statement that deletes every row of FixtureListFeed; its
 * SQL has no WHERE clause and no parameters.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class FixtureListFeedDeleteStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        final String _query = "DELETE  FROM FixtureListFeed ";
        return _query;
    }

    public FixtureListFeedDeleteStatement(CardiffDatabase database) {
        super(database);
    }
}
