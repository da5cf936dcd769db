package app.database3;

import androidx.room.RoomDatabase;

import app.database2.JsonRowInsertAdapter;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

/** Writes a match's stats feed as one JSON row keyed by the match id. */
public final class StatsFeedInsertionAdapter extends JsonRowInsertAdapter<StatsFeed> {
    public StatsFeedInsertionAdapter(StatsFeedDaoImpl owner, RoomDatabase database) {
        super(database, "StatsFeed");
    }

    @Override
    protected Object keyOf(StatsFeed value) {
        return value.getId();
    }
}
