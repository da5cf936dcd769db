/*
 * Shared Room statement that deletes the FensatroTicketsFeed rows whose user_id equals its single
 * placeholder, which must be bound at index 1 before execution.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class DeleteFensatroTicketsStatement extends SharedSQLiteStatement {

    public DeleteFensatroTicketsStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String _query = "DELETE  FROM FensatroTicketsFeed  WHERE user_id = (?)";
        return _query;
    }
}
