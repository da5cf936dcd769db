/*
 * Supplies Room with a shared, reusable statement that deletes the NewsFeed rows whose id equals
 * its one bound parameter.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class NewsFeedDeleteStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        final String _query = "DELETE FROM NewsFeed WHERE id = (?)";
        return _query;
    }

    public NewsFeedDeleteStatement(CardiffDatabase database) {
        super(database);
    }
}
