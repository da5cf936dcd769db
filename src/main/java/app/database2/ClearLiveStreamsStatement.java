/*
 * Holds the shared Room statement that deletes every LiveStreamsFeed row;
 * LiveStreamsDaoImpl.deleteAll acquires it, runs it in a transaction and releases it.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ClearLiveStreamsStatement extends SharedSQLiteStatement {

    public ClearLiveStreamsStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String _query = "DELETE FROM LiveStreamsFeed ";
        return _query;
    }
}
