/*
 * Declares the app's Room database over the listed feed, sign-in, poll, prediction, ticket and
 * timeline entities, and gives one abstract accessor per DAO for Room's generated subclass to
 * implement. getDatabase builds a single process-wide instance on first use with double-checked
 * locking, so every caller shares one database file. The schema is at version 66 with destructive
 * fallback: a version change that has no migration drops and recreates the tables, which loses the
 * cached data. Callers get their DAOs from the shared instance and never construct the database
 * themselves.
 */
package uk.co.cylavio.cardiff_database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Ignore;
import androidx.room.Room;

import app.database2.AuthDao;
import app.database2.EventCommentaryFeedDao;
import app.database2.EventTimelineDao;
import app.database2.FieldCcContentReferenceDao;
import app.database2.FixtureListDao;
import app.database2.LineupPredictionDao;
import app.database2.LiveStreamsDao;
import app.database2.MatchDao;
import app.database2.MatchListDao;
import app.database3.MetaconfigurationDao;
import app.database2.NewsDao;
import app.database2.PlayersDao;
import app.database2.PollDao;
import app.database2.FensaTroProfileDao;
import app.database2.ScorePredictionDao;
import app.database2.FensatroTicketsDao;
import app.database2.VideoSectionFeedDao;

import othermedia.android.fensatro_lib.fensatro_database.FensaTroDatabase;
import othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.contentTaxonomyFeed.ContentTaxonomyFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.CommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFullListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.tournaments.CompetitionsFeed;

/**
 * Each entity listed here becomes a table; adding or changing one needs a version bump, and with
 * destructive fallback every cached row is wiped on upgrade. exportSchema false means no schema
 * file is written at build time.
 */
@Database(entities = {NewsCategoryFeed.class, NewsCategoryFullListFeed.class, NewsFeed.class,
    FixtureListFeed.class, CommentaryFeed.class, StatsFeed.class, ContentTaxonomyFeed.class,
    AuthToken.class, InspectAuthToken.class, UserDetails.class, PlayersFeed.class, CompetitionsFeed.class,
    LeagueFeed.class, PollEntity.class, PollVote.class, MetaconfigurationFeed.class, LiveStreamsFeed.class, VideoSectionFeed.class,
    MatchListFeed.class, ScorePredictionData.class, LineupPredictionData.class, Match.class,
        FieldCcContentReference.class, FensatroTicketsFeed.class, EventTimelineFeed.class, EventCommentaryFeed.class,
        ClubCastProfileFeed.class}, version = 66, exportSchema = false)
public abstract class CardiffDatabase extends
        FensaTroDatabase
 {

  // Room generates the body of each DAO accessor; a DAO type is usable only through the database
  // instance it came from.
  public abstract NewsDao newsDao();

  public abstract FixtureListDao fixtureListDao();

  public abstract AuthDao authDao();

  public abstract PlayersDao playersDao();

  public abstract PollDao pollDao();

  public abstract MetaconfigurationDao metaconfigurationDao();

  public abstract LiveStreamsDao liveStreamsDao();

  public abstract VideoSectionFeedDao videoSectionFeedDao();

  public abstract MatchListDao matchListDao();

  public abstract ScorePredictionDao scorePredictionDao();

  public abstract LineupPredictionDao lineupPredictionDao();

  public abstract FieldCcContentReferenceDao fieldCcContentReferenceDao();

  public abstract FensatroTicketsDao ticketsDao();

  public abstract EventTimelineDao eventTimelineDao();

  public abstract EventCommentaryFeedDao eventCommentaryDao();

  public abstract FensaTroProfileDao profileDao();

  public abstract MatchDao matchDao();

  // volatile makes a fully built database visible to other threads once the field is set, which
  // the unlocked first check in getDatabase relies on.
  public static volatile CardiffDatabase instance;

  @Ignore
  public static CardiffDatabase getDatabase(Context context) {
    // The first check skips the lock on every call after the database exists; the second check,
    // inside the lock, stops two threads that both saw null from building two databases.
    if (instance == null) {
      synchronized (CardiffDatabase.class) {
        if (instance == null) {
          // The application context is used so the database never holds on to an activity. The
          // file name cardiff-db has to stay the same or the existing data will not be found.
          instance = Room.databaseBuilder(context.getApplicationContext(), CardiffDatabase.class,
              "cardiff-db")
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
