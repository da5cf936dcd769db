/*
 * Shared Room statement that deletes the PollEntity rows whose pollid matches its one placeholder,
 * which must be bound at index 1 before it runs.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class DeletePollEntityStatement extends SharedSQLiteStatement {
    public DeletePollEntityStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String _query = "DELETE  FROM PollEntity WHERE pollid = (?)";
        return _query;
    }
}
