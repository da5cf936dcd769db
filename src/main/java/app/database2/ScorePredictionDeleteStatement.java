/*
 * Supplies the SQL for a shared Room delete statement; a caller binds placeholder 1 to an id and
 * placeholder 2 to a uid before executing it.
 */
package app.database2;

import androidx.room.SharedSQLiteStatement;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ScorePredictionDeleteStatement extends SharedSQLiteStatement {
	public ScorePredictionDeleteStatement(CardiffDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE  FROM ScorePredictionData WHERE id = (?) AND uid =(?)";
	}
}
