/*
 * Implements VideoSectionFeedDao with one write and one read. insertVideoSection stores a feed
 * through its insertion adapter inside a transaction. getAllVideoSections selects every
 * VideoSectionFeed row with no arguments and defers the work to a callable wrapped in a Maybe,
 * which runs on each subscription.
 */
package app.database2;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

import app.converters.SectionListConverter;
import io.reactivex.Maybe;

public final class VideoSectionDao implements VideoSectionFeedDao {
    public final RoomDatabase __db;

    public final VideoSectionFeedInserter __insertionAdapterOfVideoSectionFeed;

    /**
     * Created once per DAO and kept for its lifetime, so every insert and read through this
     * instance shares it.
     */
    public final SectionListConverter __converters = new SectionListConverter();

    public VideoSectionDao(final CardiffDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVideoSectionFeed = new VideoSectionFeedInserter(this, __db);
    }

    @Override
    public void insertVideoSection(final VideoSectionFeed videoSection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls back.
            __insertionAdapterOfVideoSectionFeed.insert(videoSection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe getAllVideoSections() {
        final String _sql = "SELECT * FROM VideoSectionFeed";
        // No placeholders, so the query is acquired with an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return io.reactivex.Maybe.fromCallable(new VideoSectionFeedByIdCallable(this, _statement));
    }
}
