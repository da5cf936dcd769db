/*
 * Loads one LineupPredictionData row from a prepared Room query and rebuilds its Prediction and
 * Outcome parts from flattened columns. The repository passed in supplies the database and the
 * lineup converter. This callable owns the query, which finalize releases. Lineup columns are
 * stored as text that the repository's LongListConverter deserialises, while formations are read
 * as plain strings. The cursor is closed in a finally block on every path.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Outcome;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Prediction;

public final class LineupPredictionCallable implements Callable<LineupPredictionData> {
    public final RoomSQLiteQuery query;
    /**
     * Both the database and lineupConverter are read through this repository, so every callable it
     * creates shares its single converter instance.
     */
    public final LineupPredictionRepository repository;

    public LineupPredictionCallable(LineupPredictionRepository lineupPredictionRepository, RoomSQLiteQuery roomSQLiteQuery) {
        this.repository = lineupPredictionRepository;
        this.query = roomSQLiteQuery;
    }

    // The pooled query is returned once this callable is no longer referenced.
    @Override
     public void finalize() {
        this.query.release();
    }

    @Override
    public LineupPredictionData call() {
        Prediction prediction;
        Outcome outcome;
        LineupPredictionData lineupPredictionData2 = null;
        Cursor query = DBUtil.query(this.repository.database, this.query, false, null);
        try {
            // Each column index is resolved by name, so a missing column throws before any row is
            // read. The prediction_ and outcome_ prefixes mark the columns of the two nested
            // objects.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "match_id_user_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "cid");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "uid");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "prediction_lineup");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "prediction_formation");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "outcome_lineup");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "outcome_formation");
            // Only the first row is mapped. With no rows, lineupPredictionData2 stays null and is
            // returned as null.
            if (query.moveToFirst()) {
                // A Prediction is built only when at least one of its two columns is non-NULL. For
                // example, lineup NULL with formation "4-3-3" still yields a Prediction holding
                // "4-3-3" and whatever the converter returns for a null lineup, while both NULL
                // leave prediction null.
                if (!query.isNull(columnIndexOrThrow6) || !query.isNull(columnIndexOrThrow7)) {
                    prediction = new Prediction();
                    prediction.setLineup(this.repository.lineupConverter.deserialize(query.isNull(columnIndexOrThrow6) ?  null : query.getString(columnIndexOrThrow6)));
                    prediction.setFormation(query.isNull(columnIndexOrThrow7) ?  null : query.getString(columnIndexOrThrow7));
                } else {
                    prediction = null;
                }
                // Outcome follows the same rule, written the other way round: both outcome columns
                // NULL give a null outcome, otherwise a new Outcome gets whichever values are
                // present.
                if (query.isNull(columnIndexOrThrow8) && query.isNull(columnIndexOrThrow9)) {
                    outcome = null;
                } else {
                    outcome = new Outcome();
                    outcome.setLineup(this.repository.lineupConverter.deserialize(query.isNull(columnIndexOrThrow8) ?  null : query.getString(columnIndexOrThrow8)));
                    outcome.setFormation(query.isNull(columnIndexOrThrow9) ?  null : query.getString(columnIndexOrThrow9));
                }
                // The scalar id columns are copied as strings, each NULL becoming null, and the
                // two nested objects, either of which may be null, are attached last.
                LineupPredictionData lineupPredictionData3 = new LineupPredictionData();
                lineupPredictionData3.setMatch_id_user_id(query.isNull(columnIndexOrThrow) ?  null : query.getString(columnIndexOrThrow));
                lineupPredictionData3.setUser_id(query.isNull(columnIndexOrThrow2) ?  null : query.getString(columnIndexOrThrow2));
                lineupPredictionData3.setId(query.isNull(columnIndexOrThrow3) ?  null : query.getString(columnIndexOrThrow3));
                lineupPredictionData3.setCid(query.isNull(columnIndexOrThrow4) ?  null : query.getString(columnIndexOrThrow4));
                lineupPredictionData3.setUid(query.isNull(columnIndexOrThrow5) ?  null : query.getString(columnIndexOrThrow5));
                lineupPredictionData3.setPrediction(prediction);
                lineupPredictionData3.setOutcome(outcome);
                lineupPredictionData2 = lineupPredictionData3;
            }
            return lineupPredictionData2;
        } finally {
            // Closing in finally releases the cursor whether mapping returns normally or a column
            // lookup or converter throws.
            query.close();
        }
    }
}
