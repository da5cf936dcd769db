/*
 * Defines a shared Room delete statement with no bound arguments, which removes every row of the
 * ClubCastProfileFeed table.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class DeleteFensaTroProfileFeedStatement extends SharedSQLiteStatement {
    @Override
     public String createQuery() {
        return "DELETE  FROM ClubCastProfileFeed ";
    }

    public DeleteFensaTroProfileFeedStatement(CardiffDatabase cardiffDatabase) {
        super(cardiffDatabase);
    }
}
