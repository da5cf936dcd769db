package uk.co.cylavio.cardiff_database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database2.AuthDao;
import app.database2.AuthDaoImpl;
import database.ChapterDao;
import app.database2.FensaTroProfileDao;
import app.database2.FensaTroProfileDaoImpl;
import app.database2.FensatroTicketsDao;
import app.database2.EventCommentaryDao;
import app.database2.EventCommentaryFeedDaoImpl;
import app.database2.EventTimelineDao;
import app.database2.EventTimelineDaoImpl;
import app.database2.FieldCcContentReferenceDao;
import app.database2.FieldCcContentReferenceDao2;
import app.database2.FixtureListDao;
import app.database2.FixtureListDaoImpl;
import app.database2.LineupPredictionDao;
import app.database2.LineupPredictionRepository;
import app.database2.LiveStreamsDao;
import app.database2.LiveStreamsDaoImpl;
import app.database2.MatchListDao;
import app.database2.MatchListDao2;
import app.database2.MatchRepository;
import app.database2.NewsDao;
import app.database2.NewsDaoImpl;
import app.database2.PlaceholderDao;
import app.database2.PlaceholderDao2;
import app.database2.PlayersDao;
import app.database2.PlayersFeedRepository;
import app.database2.PollDao;
import app.database2.PollDaoImpl;
import app.database2.ReservedDao;
import app.database2.ScorePredictionDao;
import app.database2.ScorePredictionDaoImpl;
import app.database2.TicketsFeedDaoImpl;
import app.database2.VideoSectionDao;
import app.database2.VideoSectionFeedDao;

import storage.CacheEntryDao;
import storage.Converters;
import storage.SeekPoint;
import app.database3.StatsFeedDao;

// DAO instances are created lazily with double-checked locking on the database instance.
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardiffDatabase_Impl extends CardiffDatabase {
  // Every DAO field is volatile so that the unlocked read in its getter sees either null or a
  // fully constructed instance. Without it, a thread could see the reference before the
  // constructor's writes are visible.
  public volatile CacheEntryDao cacheEntryDao;

  public volatile NewsDaoImpl newsDao;

  public volatile FixtureListDaoImpl fixtureListDao;

  public volatile AuthDaoImpl authDao;

  public volatile PlayersFeedRepository playersDao;

  public volatile LiveStreamsDaoImpl liveStreamsDao;

  public volatile VideoSectionDao videoSectionFeedDao;

  public volatile MatchListDao2 matchListDao;

  public volatile LineupPredictionRepository lineupPredictionDao;

  public volatile ScorePredictionDaoImpl scorePredictionDao;

  public volatile EventTimelineDaoImpl eventTimelineDao;

  public volatile FieldCcContentReferenceDao2 fieldCcContentReferenceDao;

  public volatile PollDaoImpl pollDao;

  public volatile MatchRepository chapterDao;

  public volatile TicketsFeedDaoImpl fensatroTicketsDao;

  public volatile EventCommentaryFeedDaoImpl eventCommentaryDao;

  public volatile FensaTroProfileDaoImpl fensaTroProfileDao;

  // This getter creates its DAO lazily and is thread-safe. The same pattern is repeated by every
  // DAO getter below.
  @Override
  public final EventCommentaryDao eventCommentaryDao() {
    // On this fast path the field is returned without taking the lock, so the lock is only
    // contended until the DAO exists.
    if (eventCommentaryDao != null) {
      return eventCommentaryDao;
    } else {
      // All getters lock on the database instance itself. The first creation of different DAOs is
      // therefore serialized, both with each other and with any other code that synchronizes on
      // this object.
      synchronized(this) {
        // This is checked again under the lock because two threads can both pass the outer null
        // test. Only the first to take the lock creates the instance, so each getter yields a
        // single DAO per database object.
        if(eventCommentaryDao == null) {
          // The DAO is given this database, so it stays bound to this instance.
          eventCommentaryDao = new EventCommentaryFeedDaoImpl(this);
        }
        // Reading the field while still holding the lock returns either the instance just created
        // or the one set by the thread that won the race.
        return eventCommentaryDao;
      }
    }
  }

  @Override
  public final EventTimelineDao eventTimelineDao() {
    if (eventTimelineDao != null) {
      return eventTimelineDao;
    } else {
      synchronized(this) {
        if(eventTimelineDao == null) {
          eventTimelineDao = new EventTimelineDaoImpl(this);
        }
        return eventTimelineDao;
      }
    }
  }

  @Override
  public final FixtureListDao fixtureListDao() {
    if (fixtureListDao != null) {
      return fixtureListDao;
    } else {
      synchronized(this) {
        if(fixtureListDao == null) {
          fixtureListDao = new FixtureListDaoImpl(this);
        }
        return fixtureListDao;
      }
    }
  }

  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, which matches the empty spec set below. The returned list
    // is fixed-size, so callers cannot add to it.
    return Arrays.asList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no auto-migration needs a spec instance. A fresh set is built on
    // each call.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A new map is built per call. Each key lists the converter classes that must be supplied for
    // it, and an empty list means none are required.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters and SeekPoint are listed alongside the DAO types, and none of these keys requires
    // a converter instance from the database builder.
    _typeConvertersMap.put(Converters.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SeekPoint.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StatsFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FixtureListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlaceholderDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AuthDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlayersDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ReservedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlaceholderDao2.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LiveStreamsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoSectionFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MatchListDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LineupPredictionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ScorePredictionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventTimelineDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FieldCcContentReferenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PollDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChapterDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FensatroTicketsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventCommentaryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FensaTroProfileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final LineupPredictionDao lineupPredictionDao() {
    if (lineupPredictionDao != null) {
      return lineupPredictionDao;
    } else {
      synchronized(this) {
        if(lineupPredictionDao == null) {
          lineupPredictionDao = new LineupPredictionRepository(this);
        }
        return lineupPredictionDao;
      }
    }
  }

  @Override
  public final LiveStreamsDao liveStreamsDao() {
    if (liveStreamsDao != null) {
      return liveStreamsDao;
    } else {
      synchronized(this) {
        if(liveStreamsDao == null) {
          liveStreamsDao = new LiveStreamsDaoImpl(this);
        }
        return liveStreamsDao;
      }
    }
  }

  @Override
  public final MatchListDao matchListDao() {
    if (matchListDao != null) {
      return matchListDao;
    } else {
      synchronized(this) {
        if(matchListDao == null) {
          matchListDao = new MatchListDao2(this);
        }
        return matchListDao;
      }
    }
  }

  @Override
  public final NewsDao newsDao() {
    if (newsDao != null) {
      return newsDao;
    } else {
      synchronized(this) {
        if(newsDao == null) {
          newsDao = new NewsDaoImpl(this);
        }
        return newsDao;
      }
    }
  }

  @Override
  public final PlayersDao playersDao() {
    if (playersDao != null) {
      return playersDao;
    } else {
      synchronized(this) {
        if(playersDao == null) {
          playersDao = new PlayersFeedRepository(this);
        }
        return playersDao;
      }
    }
  }

  @Override
  public final PollDao pollDao() {
    if (pollDao != null) {
      return pollDao;
    } else {
      synchronized(this) {
        if(pollDao == null) {
          pollDao = new PollDaoImpl(this);
        }
        return pollDao;
      }
    }
  }

  @Override
  public final FieldCcContentReferenceDao fieldCcContentReferenceDao() {
    if (fieldCcContentReferenceDao != null) {
      return fieldCcContentReferenceDao;
    } else {
      synchronized(this) {
        if(fieldCcContentReferenceDao == null) {
          fieldCcContentReferenceDao = new FieldCcContentReferenceDao2(this);
        }
        return fieldCcContentReferenceDao;
      }
    }
  }

  @Override
  public final ScorePredictionDao scorePredictionDao() {
    if (scorePredictionDao != null) {
      return scorePredictionDao;
    } else {
      synchronized(this) {
        if(scorePredictionDao == null) {
          scorePredictionDao = new ScorePredictionDaoImpl(this);
        }
        return scorePredictionDao;
      }
    }
  }

  @Override
  public final ChapterDao chapterDao() {
    if (chapterDao != null) {
      return chapterDao;
    } else {
      synchronized(this) {
        if(chapterDao == null) {
          chapterDao = new MatchRepository(this);
        }
        return chapterDao;
      }
    }
  }

  @Override
  public final AuthDao authDao() {
    if (authDao != null) {
      return authDao;
    } else {
      synchronized(this) {
        if(authDao == null) {
          authDao = new AuthDaoImpl(this);
        }
        return authDao;
      }
    }
  }

  @Override
  public final FensatroTicketsDao fensatroTicketsDao() {
    if (fensatroTicketsDao != null) {
      return fensatroTicketsDao;
    } else {
      synchronized(this) {
        if(fensatroTicketsDao == null) {
          fensatroTicketsDao = new TicketsFeedDaoImpl(this);
        }
        return fensatroTicketsDao;
      }
    }
  }

  @Override
  public final VideoSectionFeedDao videoSectionFeedDao() {
    if (videoSectionFeedDao != null) {
      return videoSectionFeedDao;
    } else {
      synchronized(this) {
        if(videoSectionFeedDao == null) {
          videoSectionFeedDao = new VideoSectionDao(this);
        }
        return videoSectionFeedDao;
      }
    }
  }
}
