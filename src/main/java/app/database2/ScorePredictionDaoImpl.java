/*
 * Implements the score-prediction DAO. Writes go through ScorePredictionInsertAdapter inside a
 * transaction on the calling thread. Lookups by match and user are deferred to a Maybe whose
 * callable, ScorePredictionQuery, runs the SELECT on subscription and completes empty when no row
 * matches.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ScorePredictionDaoImpl implements ScorePredictionDao {
	public final RoomDatabase database;
	public final ScorePredictionInsertAdapter insertAdapter;

	public ScorePredictionDaoImpl(CardiffDatabase database) {
		this.database = database;
		this.insertAdapter = new ScorePredictionInsertAdapter(database);
		new ScorePredictionDeleteStatement(database);
	}

	@Override
	public final void insertScorePrediction(ScorePredictionData data) {
		database.assertNotSuspendingTransaction();
		database.beginTransaction();
		try {
			insertAdapter.insert(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final Maybe findScorePrediction(String id, String uid) {
		// Argument 1 is the id and argument 2 the user id. A null for either binds SQL NULL, and a
		// comparison with NULL never holds, so nothing is found.
		final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM ScorePredictionData WHERE id = (?) AND user_id =(?)", 2);
		if (id == null) {
			_sql.bindNull(1);
		} else {
			_sql.bindString(1, id);
		}
		if (uid == null) {
			_sql.bindNull(2);
		} else {
			_sql.bindString(2, uid);
		}
		return io.reactivex.Maybe.fromCallable(new ScorePredictionQuery(this, _sql));
	}
}
