package uk.co.cylavio.cardiff_database;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.database2.AuthDaoImpl;
import app.database2.FensaTroProfileDao;
import app.database2.FensaTroProfileDaoImpl;
import dao.CommentaryDaoImpl;
import dao.CompetitionsDaoImpl;
import dao.ContentTaxonomyDaoImpl;
import app.database2.FixtureListDaoImpl;
import app.database2.LiveStreamsDaoImpl;
import dao.MatchDaoImpl;
import dao.MatchListDaoImpl;
import dao.MetaconfigurationDaoImpl;
import app.database2.NewsDaoImpl;
import dao.PlayersFeedDaoImpl;
import app.database2.PollDaoImpl;
import dao.PredictionDaoImpl;
import app.database2.TicketsFeedDaoImpl;
import dao.VideoSectionDaoImpl;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import storage.CacheEntryDao;
import storage.CacheEntryDaoImpl;
import app.database3.StatsFeedDao;
import app.database3.StatsFeedDaoImpl;

/**
 * Room database implementation that hands out lazily built DAOs and can empty and compact all of
 * its tables in one call.
 */
public final class CardiffDatabase_Impl extends CardiffDatabase {
    /**
     * Each DAO is built at most once per database, on first request. Volatile lets the unlocked
     * null check in the getters see a fully constructed instance published by another thread.
     */
    public volatile CacheEntryDaoImpl cacheEntryDao;
    public volatile StatsFeedDaoImpl statsFeedDao;
    public volatile NewsDaoImpl newsDao;
    public volatile FixtureListDaoImpl fixtureListDao;
    public volatile CommentaryDaoImpl commentaryDao;
    public volatile ContentTaxonomyDaoImpl contentTaxonomyDao;
    public volatile AuthDaoImpl authDao;
    public volatile PlayersFeedDaoImpl playersFeedDao;
    public volatile CompetitionsDaoImpl competitionsDao;
    public volatile PollDaoImpl pollDao;
    public volatile MetaconfigurationDaoImpl metaconfigurationDao;
    public volatile LiveStreamsDaoImpl liveStreamsDao;
    public volatile VideoSectionDaoImpl videoSectionDao;
    public volatile MatchListDaoImpl matchListDao;
    public volatile PredictionDaoImpl predictionDao;
    public volatile MatchDaoImpl matchDao;
    public volatile TicketsFeedDaoImpl ticketsFeedDao;
    public volatile FensaTroProfileDaoImpl progressDao;

    // Accessors to the inherited database and callbacks for the open helper delegate.
    public static void assignDatabase(CardiffDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List callbacksForCreate(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateSize(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateItem(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpen(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenSize(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenItem(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDestructiveMigration(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDestructiveMigrationSize(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDestructiveMigrationItem(CardiffDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public final CacheEntryDao getCacheEntryDao() {
        // Once the DAO exists, it is returned without locking. The second null check under the
        // lock stops two threads that both saw null from building two instances.
        if (this.cacheEntryDao != null) {
            return this.cacheEntryDao;
        } else {
            synchronized(this) {
                if(this.cacheEntryDao == null) {
                    this.cacheEntryDao = new CacheEntryDaoImpl(this);
                }

                return this.cacheEntryDao;
            }
        }
    }

    @Override
    public final StatsFeedDao getStatsFeedDao() {
        if (this.statsFeedDao != null) {
            return this.statsFeedDao;
        }
        synchronized (this) {
            if (this.statsFeedDao == null) {
                this.statsFeedDao = new StatsFeedDaoImpl(this);
            }
            return this.statsFeedDao;
        }
    }

    @Override
    public final FensaTroProfileDao getProgressDao() {
        if (this.progressDao != null) {
            return this.progressDao;
        } else {
            synchronized(this) {
                if(this.progressDao == null) {
                    this.progressDao = new FensaTroProfileDaoImpl(this);
                }

                return this.progressDao;
            }
        }
    }

    @Override
    public final void clearAllTables() {
        // Emptying every table blocks on disk I/O, so a call from the main thread fails here
        // instead of stalling the UI.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            // All deletes share one transaction. Either every table is emptied or, if any
            // statement throws, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `NewsCategoryFeed`");
            _db.execSQL("DELETE FROM `NewsCategoryFullListFeed`");
            _db.execSQL("DELETE FROM `NewsFeed`");
            _db.execSQL("DELETE FROM `FixtureListFeed`");
            _db.execSQL("DELETE FROM `CommentaryFeed`");
            _db.execSQL("DELETE FROM `StatsFeed`");
            _db.execSQL("DELETE FROM `ContentTaxonomyFeed`");
            _db.execSQL("DELETE FROM `AuthToken`");
            _db.execSQL("DELETE FROM `InspectAuthToken`");
            _db.execSQL("DELETE FROM `UserDetails`");
            _db.execSQL("DELETE FROM `PlayersFeed`");
            _db.execSQL("DELETE FROM `CompetitionsFeed`");
            _db.execSQL("DELETE FROM `LeagueFeed`");
            _db.execSQL("DELETE FROM `PollEntity`");
            _db.execSQL("DELETE FROM `PollVote`");
            _db.execSQL("DELETE FROM `MetaconfigurationFeed`");
            _db.execSQL("DELETE FROM `LiveStreamsFeed`");
            _db.execSQL("DELETE FROM `VideoSectionFeed`");
            _db.execSQL("DELETE FROM `MatchListFeed`");
            _db.execSQL("DELETE FROM `ScorePredictionData`");
            _db.execSQL("DELETE FROM `LineupPredictionData`");
            _db.execSQL("DELETE FROM `Match`");
            _db.execSQL("DELETE FROM `FieldCcContentReference`");
            _db.execSQL("DELETE FROM `FensatroTicketsFeed`");
            _db.execSQL("DELETE FROM `EventTimelineFeed`");
            _db.execSQL("DELETE FROM `EventCommentaryFeed`");
            _db.execSQL("DELETE FROM `FensaTroProfileFeed`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, whether it committed or not. A FULL checkpoint
            // copies the write-ahead log back into the main database file so the VACUUM below can
            // reclaim the freed pages. The cursor is closed at once because only the side effect
            // is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if(!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);

        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These names decide which tables notify observers when their rows change, so they should
        // list the same tables that clearAllTables empties. Both maps are empty because no shadow
        // tables or views are tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsCategoryFeed", "NewsCategoryFullListFeed", "NewsFeed", "FixtureListFeed", "CommentaryFeed", "StatsFeed", "ContentTaxonomyFeed", "AuthToken", "InspectAuthToken", "UserDetails", "PlayersFeed", "CompetitionsFeed", "LeagueFeed", "PollEntity", "PollVote", "MetaconfigurationFeed", "LiveStreamsFeed", "VideoSectionFeed", "MatchListFeed", "ScorePredictionData", "LineupPredictionData", "Match", "FieldCcContentReference", "FensatroTicketsFeed", "EventTimelineFeed", "EventCommentaryFeed", "FensaTroProfileFeed");
    }
}
