/*
 * Defines a shared Room statement that deletes the Match rows whose id equals its single bound
 * argument; MatchRepository.deleteMatch binds and runs it.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class DeleteMatchStatement extends SharedSQLiteStatement {
    @Override
     public String createQuery() {
        return "DELETE  FROM Match  WHERE id = (?)";
    }

    public DeleteMatchStatement(CardiffDatabase cardiffDatabase) {
        super(cardiffDatabase);
    }
}
