/*
 * Binds one ScorePredictionData into an eleven-placeholder INSERT OR REPLACE for Room's insertion
 * adapter. The five string keys fill placeholders 1 to 5 directly. The nested Prediction and
 * Outcome are flattened into home, away and winner columns, placeholders 6 to 8 and 9 to 11, with
 * the two scores bound as integers and the winner bound as text.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Outcome;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.Prediction;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class ScorePredictionInsertAdapter extends EntityInsertionAdapter {
	public ScorePredictionInsertAdapter(CardiffDatabase database) {
		super(database);
	}

	@Override
	public final void bind(SupportSQLiteStatement stmt, Object input) {
		// Placeholder numbers must match the column order in createQuery; ScorePredictionQuery
		// reads the same column names back.
		ScorePredictionData item = (ScorePredictionData) input;
		if (item.getMatch_id_user_id() == null) {
			stmt.bindNull(1);
		} else {
			stmt.bindString(1, item.getMatch_id_user_id());
		}
		if (item.getUser_id() == null) {
			stmt.bindNull(2);
		} else {
			stmt.bindString(2, item.getUser_id());
		}
		if (item.getId() == null) {
			stmt.bindNull(3);
		} else {
			stmt.bindString(3, item.getId());
		}
		if (item.getCid() == null) {
			stmt.bindNull(4);
		} else {
			stmt.bindString(4, item.getCid());
		}
		if (item.getUid() == null) {
			stmt.bindNull(5);
		} else {
			stmt.bindString(5, item.getUid());
		}
		Prediction tmpPrediction = item.getPrediction();
		if (tmpPrediction != null) {
			if (tmpPrediction.getHome() == null) {
				stmt.bindNull(6);
			} else {
				// A home score of 2 is bound as the integer 2 in prediction_home, while a null
				// score stays SQL NULL rather than becoming 0.
				stmt.bindLong(6, Integer.valueOf((tmpPrediction.getHome())));
			}
			if (tmpPrediction.getAway() == null) {
				stmt.bindNull(7);
			} else {
				stmt.bindLong(7, Integer.valueOf((tmpPrediction.getAway())));
			}
			if (tmpPrediction.getWinner() == null) {
				stmt.bindNull(8);
			} else {
				stmt.bindString(8, tmpPrediction.getWinner());
			}
		} else {
			// A missing Prediction fills all three of its columns with NULL, which
			// ScorePredictionQuery turns back into a null Prediction.
			stmt.bindNull(6);
			stmt.bindNull(7);
			stmt.bindNull(8);
		}
		Outcome tmpOutcome = item.getOutcome();
		if (tmpOutcome != null) {
			if (tmpOutcome.getHome() == null) {
				stmt.bindNull(9);
			} else {
				stmt.bindLong(9, Integer.valueOf((tmpOutcome.getHome())));
			}
			if (tmpOutcome.getAway() == null) {
				stmt.bindNull(10);
			} else {
				stmt.bindLong(10, Integer.valueOf((tmpOutcome.getAway())));
			}
			if (tmpOutcome.getWinner() == null) {
				stmt.bindNull(11);
			} else {
				stmt.bindString(11, tmpOutcome.getWinner());
			}
		} else {
			// A missing Outcome is handled the same way, over columns 9 to 11.
			stmt.bindNull(9);
			stmt.bindNull(10);
			stmt.bindNull(11);
		}
	}

	@Override
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `ScorePredictionData` (`match_id_user_id`,`user_id`,`id`,`cid`,`uid`,`prediction_home`,`prediction_away`,`prediction_winner`,`outcome_home`,`outcome_away`,`outcome_winner`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	}
}
