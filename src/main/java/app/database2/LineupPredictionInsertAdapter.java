/*
 * Writes one LineupPredictionData row per call through Room's insertion adapter, which compiles
 * the SQL from createQuery and calls bind for each entity. The five string keys map straight to
 * placeholders 1 to 5. The nested Prediction and Outcome objects are flattened into a lineup
 * column and a formation column each, and each lineup is serialized to a string by
 * LongListConverter.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.LongListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Outcome;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Prediction;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class LineupPredictionInsertAdapter extends EntityInsertionAdapter {
	/**
	 * Held so bind can reach the shared lineupConverter instance.
	 */
	public final LineupPredictionRepository dao;

	public LineupPredictionInsertAdapter(LineupPredictionRepository dao, CardiffDatabase database) {
		super(database);
		this.dao = dao;
	}

	@Override
	public final void bind(SupportSQLiteStatement stmt, Object input) {
		// Placeholder numbers follow the column order in createQuery, so adding or reordering a
		// column means renumbering every bind below.
		LineupPredictionData item = (LineupPredictionData) input;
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
		final Prediction tmpPrediction = item.getPrediction();
		if (tmpPrediction != null) {
			// Dereferences the converter field, which throws if it is null; the serialization
			// itself goes through the static method.
			dao.lineupConverter.getClass();
			final String _tmp = LongListConverter.serialize(tmpPrediction.getLineup());
			if (_tmp == null) {
				stmt.bindNull(6);
			} else {
				stmt.bindString(6, _tmp);
			}
			if (tmpPrediction.getFormation() == null) {
				stmt.bindNull(7);
			} else {
				stmt.bindString(7, tmpPrediction.getFormation());
			}
		} else {
			// A missing Prediction stores both of its columns as NULL, so all nine placeholders
			// are still bound.
			stmt.bindNull(6);
			stmt.bindNull(7);
		}
		final Outcome tmpOutcome = item.getOutcome();
		if (tmpOutcome != null) {
			dao.lineupConverter.getClass();
			final String _tmp_1 = LongListConverter.serialize(tmpOutcome.getLineup());
			if (_tmp_1 == null) {
				stmt.bindNull(8);
			} else {
				stmt.bindString(8, _tmp_1);
			}
			if (tmpOutcome.getFormation() == null) {
				stmt.bindNull(9);
			} else {
				stmt.bindString(9, tmpOutcome.getFormation());
			}
		} else {
			stmt.bindNull(8);
			stmt.bindNull(9);
		}
	}

	@Override
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `LineupPredictionData` (`match_id_user_id`,`user_id`,`id`,`cid`,`uid`,`prediction_lineup`,`prediction_formation`,`outcome_lineup`,`outcome_formation`) VALUES (?,?,?,?,?,?,?,?,?)";
	}
}
