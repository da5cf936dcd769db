package app.database2;

import androidx.room.RoomDatabase;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/** Writes a Match, live data and line-ups included, as one JSON row keyed by its id. */
public final class StatsBinder extends JsonRowInsertAdapter<Match> {
    public StatsBinder(MatchRepository owner, RoomDatabase database) {
        super(database, "Match");
    }

    @Override
    protected Object keyOf(Match value) {
        return value.getId();
    }
}
