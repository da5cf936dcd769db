/*
 * Defines a shared Room statement that deletes the PlayersFeed rows whose id equals its single
 * bound argument; PlayersFeedRepository.deleteById binds and runs it.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class DeletePlayersFeedStatement extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        return "DELETE  FROM PlayersFeed  WHERE id = (?)";
    }

    public DeletePlayersFeedStatement(CardiffDatabase cardiffDatabase) {
        super(cardiffDatabase);
    }
}
