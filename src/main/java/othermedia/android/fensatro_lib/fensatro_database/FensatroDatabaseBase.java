/*
 * Room database that caches the ten listed feed entity types and reaches all of them through one
 * DAO, opened as a single shared instance. Callers go through getInstance, which builds the
 * database on first use and returns the same object afterwards.
 */
package othermedia.android.fensatro_lib.fensatro_database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Ignore;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.matchStatsByPlayer.MatchesByPlayerFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.opta.allowedContent.AllowedContentFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

import app.database3.FensatroDao;

/**
 * Because destructive migration is enabled below, raising this version drops and recreates every
 * table, so cached rows are lost instead of migrated. With exportSchema false, no schema file is
 * written.
 */
@Database(entities = {VideoSearch.class,
        VideoSectionFeed.class,
        FensatroTicketsFeed.class,
        PollEntity.class,
        PollVote.class,
        EventCommentaryFeed.class,
        LeagueFeed.class,
        MatchesByPlayerFeed.class,
        ClubCastProfileFeed.class,
        AllowedContentFeed.class}, version = 9, exportSchema = false)
public abstract class FensatroDatabaseBase extends RoomDatabase {

    public abstract FensatroDao getFeedDao();

    // Volatile so that a thread reading a non-null value in the unsynchronized check also sees the
    // fully built database.
    public static volatile FensatroDatabaseBase instance;


    @Ignore
    public static FensatroDatabaseBase getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops a second thread that also saw null from building another database.
        if (instance == null) {
            synchronized (FensatroDatabaseBase.class) {
                if (instance == null) {
                    // The application context is used so the database does not hold on to the
                    // caller's activity.
                    instance = Room
                            .databaseBuilder(context.getApplicationContext(), FensatroDatabaseBase.class, "fensatro_base")
                            .fallbackToDestructiveMigration()
                            // The feed save tasks run on the thread that delivers the answer, the main thread among them.
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }

}
