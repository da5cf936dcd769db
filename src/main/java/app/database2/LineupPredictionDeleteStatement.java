package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** Deletes one user's line-up prediction for one match (parameter 1 the match, 2 the user). */
public final class LineupPredictionDeleteStatement extends SharedSQLiteStatement {
    public LineupPredictionDeleteStatement(CardiffDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM LineupPredictionData WHERE id = (?) AND user_id = (?)";
    }
}
