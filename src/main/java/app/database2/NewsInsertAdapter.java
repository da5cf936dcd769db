package app.database2;

import androidx.room.RoomDatabase;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;

/** Writes an article, body parts included, as one JSON row keyed by its id. */
public final class NewsInsertAdapter extends JsonRowInsertAdapter<NewsFeed> {
    public NewsInsertAdapter(NewsDaoImpl owner, RoomDatabase database) {
        super(database, "NewsFeed");
    }

    @Override
    protected Object keyOf(NewsFeed value) {
        return value.getId();
    }
}
