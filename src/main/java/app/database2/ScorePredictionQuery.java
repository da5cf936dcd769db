/*
 * Reads at most one ScorePredictionData for the Maybe built in
 * ScorePredictionDaoImpl.findScorePrediction. When called, it runs the bound pooled query and
 * resolves all eleven columns by name. It maps only the first row, rebuilding the nested
 * Prediction and Outcome from their three flattened columns each. If no row comes back it returns
 * null, which Maybe.fromCallable turns into an empty completion. The pooled query goes back to
 * Room only in finalize, not after call.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Outcome;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Prediction;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

public final class ScorePredictionQuery implements Callable {
	public final RoomSQLiteQuery query;

	public final ScorePredictionDaoImpl dao;

	public ScorePredictionQuery(ScorePredictionDaoImpl dao, RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}

	@Override
	public final void finalize() {
		query.release();
	}

	@Override
	public final Object call() throws Exception {
		// Runs without copying the cursor and without a cancellation signal; the finally block
		// closes the cursor even if reading a column throws.
		final Cursor cursor = DBUtil.query(dao.database, query, false, null);
		try {
			// Name lookup throws if the table lacks a column, so a schema change surfaces here
			// rather than as misread data.
			final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "match_id_user_id");
			final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
			final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
			final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
			final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_home");
			final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_away");
			final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "prediction_winner");
			final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_home");
			final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_away");
			final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "outcome_winner");
			final ScorePredictionData _result;
			// Rows after the first are ignored, and with no rows the result is null.
			if (cursor.moveToFirst()) {
				final Prediction _tmpPrediction;
				// A Prediction is created only if at least one of its three columns holds a value.
				// Home 2 with away and winner NULL gives a Prediction of 2, null, null. All three
				// NULL gives a null Prediction, matching how the insert adapter writes a missing
				// one.
				if (!(cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8))) {
					_tmpPrediction = new Prediction();
					final Integer tmpHome;
					if (cursor.isNull(columnIndexOrThrow6)) {
						tmpHome = null;
					} else {
						// getInt is reached only for non-null cells, so a NULL score stays null
						// instead of taking whatever getInt returns for NULL.
						tmpHome = cursor.getInt(columnIndexOrThrow6);
					}
					_tmpPrediction.setHome(tmpHome);
					final Integer tmpAway;
					if (cursor.isNull(columnIndexOrThrow7)) {
						tmpAway = null;
					} else {
						tmpAway = cursor.getInt(columnIndexOrThrow7);
					}
					_tmpPrediction.setAway(tmpAway);
					final String tmpWinner;
					if (cursor.isNull(columnIndexOrThrow8)) {
						tmpWinner = null;
					} else {
						tmpWinner = cursor.getString(columnIndexOrThrow8);
					}
					_tmpPrediction.setWinner(tmpWinner);
				} else {
					_tmpPrediction = null;
				}
				final Outcome _tmpOutcome;
				// Outcome follows the same rule over the outcome_home, outcome_away and
				// outcome_winner columns.
				if (!(cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11))) {
					_tmpOutcome = new Outcome();
					final Integer tmpHome2;
					if (cursor.isNull(columnIndexOrThrow9)) {
						tmpHome2 = null;
					} else {
						tmpHome2 = cursor.getInt(columnIndexOrThrow9);
					}
					_tmpOutcome.setHome(tmpHome2);
					final Integer tmpAway2;
					if (cursor.isNull(columnIndexOrThrow10)) {
						tmpAway2 = null;
					} else {
						tmpAway2 = cursor.getInt(columnIndexOrThrow10);
					}
					_tmpOutcome.setAway(tmpAway2);
					final String tmpWinner2;
					if (cursor.isNull(columnIndexOrThrow11)) {
						tmpWinner2 = null;
					} else {
						tmpWinner2 = cursor.getString(columnIndexOrThrow11);
					}
					_tmpOutcome.setWinner(tmpWinner2);
				} else {
					_tmpOutcome = null;
				}
				// The nested objects are built first and attached only after the key columns are
				// set.
				_result = new ScorePredictionData();
				final String tmpMatch_id_user_id;
				if (cursor.isNull(columnIndexOrThrow)) {
					tmpMatch_id_user_id = null;
				} else {
					tmpMatch_id_user_id = cursor.getString(columnIndexOrThrow);
				}
				_result.setMatch_id_user_id(tmpMatch_id_user_id);
				final String tmpUser_id;
				if (cursor.isNull(columnIndexOrThrow2)) {
					tmpUser_id = null;
				} else {
					tmpUser_id = cursor.getString(columnIndexOrThrow2);
				}
				_result.setUser_id(tmpUser_id);
				final String tmpId;
				if (cursor.isNull(columnIndexOrThrow3)) {
					tmpId = null;
				} else {
					tmpId = cursor.getString(columnIndexOrThrow3);
				}
				_result.setId(tmpId);
				final String tmpCid;
				if (cursor.isNull(columnIndexOrThrow4)) {
					tmpCid = null;
				} else {
					tmpCid = cursor.getString(columnIndexOrThrow4);
				}
				_result.setCid(tmpCid);
				final String tmpUid;
				if (cursor.isNull(columnIndexOrThrow5)) {
					tmpUid = null;
				} else {
					tmpUid = cursor.getString(columnIndexOrThrow5);
				}
				_result.setUid(tmpUid);
				_result.setPrediction(_tmpPrediction);
				_result.setOutcome(_tmpOutcome);
			} else {
				_result = null;
			}
			// Null here makes the Maybe complete without a value; otherwise it emits the single
			// mapped row.
			return _result;
		} finally {
			cursor.close();
		}
	}
}
