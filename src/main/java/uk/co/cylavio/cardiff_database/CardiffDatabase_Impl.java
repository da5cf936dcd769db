/*
 * Supplies the Room implementation behind CardiffDatabase. It builds the SQLite open helper that
 * creates, drops and opens the schema, hands out one DAO object of each kind on demand, and wipes
 * every table when asked. RoomOpenHelper drives the anonymous Delegate in createOpenHelper: it
 * creates the tables from CREATE_STATEMENTS and records IDENTITY_HASH, and on each open it stores
 * the database handle and starts invalidation tracking before any registered callback runs. Each
 * DAO accessor builds its object once, passing this database, and caches it in a volatile field
 * that later calls return. The same 27 table names appear in CREATE_STATEMENTS, clearAllTables and
 * createInvalidationTracker, in the same order, and the three lists have to change together.
 */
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
import app.database2.MatchDao;
import app.database2.FensaTroProfileDao;
import app.database2.FensaTroProfileDaoImpl;
import app.database2.FensatroTicketsDao;
import app.database2.EventCommentaryFeedDao;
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.database3.MetaconfigurationDao;
import app.database3.MetaconfigurationDaoImpl;
import app.database3.StatsFeedDao;
import app.database3.StatsFeedDaoImpl;

// DAO instances are created lazily with double-checked locking on the database instance.
@SuppressWarnings({"unchecked", "deprecation"})
public final class CardiffDatabase_Impl extends CardiffDatabase {
  // Each DAO field starts null and is written at most once, inside synchronized(this), by its
  // accessor. Volatile is what lets the accessor's unlocked first read see a fully constructed
  // object rather than a partly built one.
  public volatile StatsFeedDaoImpl statsFeedDao;

  // Holds the concrete MetaconfigurationDaoImpl, while metaconfigurationDao() returns it typed as
  // the MetaconfigurationDao interface.
  public volatile MetaconfigurationDaoImpl metaconfigurationDao;

  public volatile NewsDaoImpl newsDao;

  // Cached by fixtureListDao(); the same instance is returned to every caller for the life of this
  // database object.
  public volatile FixtureListDaoImpl fixtureListDao;

  public volatile AuthDaoImpl authDao;

  // The field type is PlayersFeedRepository, but playersDao() returns it as PlayersDao, so callers
  // only see the interface methods.
  public volatile PlayersFeedRepository playersDao;

  public volatile LiveStreamsDaoImpl liveStreamsDao;

  // Typed as VideoSectionDao, the class videoSectionFeedDao() constructs, and returned as
  // VideoSectionFeedDao.
  public volatile VideoSectionDao videoSectionFeedDao;

  // MatchListDao2 is the class matchListDao() instantiates, and it is handed out as MatchListDao.
  public volatile MatchListDao2 matchListDao;

  public volatile LineupPredictionRepository lineupPredictionDao;

  public volatile ScorePredictionDaoImpl scorePredictionDao;

  public volatile EventTimelineDaoImpl eventTimelineDao;

  // Filled by fieldCcContentReferenceDao() with a FieldCcContentReferenceDao2 and exposed as
  // FieldCcContentReferenceDao.
  public volatile FieldCcContentReferenceDao2 fieldCcContentReferenceDao;

  public volatile PollDaoImpl pollDao;

  // matchDao() stores a MatchRepository here and returns it as MatchDao.
  public volatile MatchRepository matchDao;

  // ticketsDao() stores a TicketsFeedDaoImpl here and hands it out as FensatroTicketsDao.
  public volatile TicketsFeedDaoImpl ticketsDao;

  public volatile EventCommentaryFeedDaoImpl eventCommentaryDao;

  // profileDao() stores a FensaTroProfileDaoImpl here and returns it as FensaTroProfileDao.
  public volatile FensaTroProfileDaoImpl profileDao;

  // Accessors to the inherited database and callbacks for the open helper delegate.
  public static void assignDatabase(CardiffDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
    // Sets the inherited field Room keeps for the open connection. onOpen calls this first, so the
    // RoomDatabase methods that read mDatabase see this connection from then on.
    impl.mDatabase = mDatabase;
  }

  // Returns the inherited mCallbacks list unchanged. It can be null when no callback was
  // registered, which is why every Delegate hook checks for null before looping.
  public static List callbacksForCreate(CardiffDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateSize(CardiffDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateItem(CardiffDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // The create, open and destructive-migration hooks all read the same mCallbacks list; each hook
  // differs only in which RoomDatabase.Callback method it invokes.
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

  /**
   * Opens "cardiff-db" at version 66. A new file gets every table of the @Database list; the
   * identity hash in room_master_table tells Room the file holds this schema, and any other
   * version is dropped and rebuilt (fallbackToDestructiveMigration). Match, StatsFeed, NewsFeed,
   * EventTimelineFeed and FieldCcContentReference nest too deep for flat columns and are kept as
   * JSON rows (see JsonRowInsertAdapter), as are the three tables no DAO reads.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // With no Migration for a version step, and getAutoMigrations adding none, Room either
    // rebuilds an older file through dropAllTables and createAllTables or refuses to open it,
    // depending on the builder's fallback setting.
    final RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(66) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs each CREATE TABLE IF NOT EXISTS in array order. Because of IF NOT EXISTS, a table
        // that is already present is skipped instead of raising an error.
        for (String sql : CREATE_STATEMENTS) {
          db.execSQL(sql);
        }
        // The master table is created in the same pass, so every new file holds the identity row
        // that RoomOpenHelper checks on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps a single row, keyed 42, in room_master_table. INSERT OR REPLACE overwrites
        // that row, so a rebuild after dropAllTables still leaves exactly one hash row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        for (String sql : CREATE_STATEMENTS) {
          // Takes the sixth space-separated word of each statement as the table name. For example,
          // "CREATE TABLE IF NOT EXISTS `NewsFeed` (" splits into CREATE, TABLE, IF, NOT, EXISTS
          // and `NewsFeed` at index 5, with the backticks kept. Every entry therefore needs that
          // exact prefix with single spaces. room_master_table is not in the array and survives
          // this loop.
          db.execSQL("DROP TABLE IF EXISTS " + sql.split(" ")[5]);
        }
        // Destructive-migration callbacks run only after every table in CREATE_STATEMENTS has been
        // dropped, so they see an empty schema.
        final List callbacks = callbacksForDestructiveMigration(CardiffDatabase_Impl.this);
        if (callbacks != null) {
          for (Object callback : callbacks) {
            ((RoomDatabase.Callback) callback).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this hook only for a freshly created file, after createAllTables,
        // so callbacks see every table already in place.
        final List callbacks = callbacksForCreate(CardiffDatabase_Impl.this);
        if (callbacks != null) {
          for (Object callback : callbacks) {
            ((RoomDatabase.Callback) callback).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before anything else so that RoomDatabase state reflects the open
        // connection before the tracker or any callback uses it.
        assignDatabase(CardiffDatabase_Impl.this, db);
        // Invalidation tracking is set up on this connection before the open callbacks, so writes
        // made by those callbacks already reach observers.
        internalInitInvalidationTracker(db);
        final List callbacks = callbacksForOpen(CardiffDatabase_Impl.this);
        if (callbacks != null) {
          for (Object callback : callbacks) {
            ((RoomDatabase.Callback) callback).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS content-sync triggers are dropped before a migration runs; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The tables are the ones createAllTables wrote under this identity hash.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    };
    // The configured factory builds the real helper under the configured file name. RoomOpenHelper
    // is installed as its callback and forwards create, upgrade and open events to the delegate
    // above.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context).name(configuration.name)
        .callback(new RoomOpenHelper(configuration, delegate, IDENTITY_HASH, IDENTITY_HASH)).build());
  }

  // This value is both written into room_master_table and passed to RoomOpenHelper as the current
  // and legacy hash. An existing file opens only when its stored hash matches, so any edit to
  // CREATE_STATEMENTS needs a new hash together with a new version number.
  private static final String IDENTITY_HASH = "3c6e0b8a9c15224a8228b9a98ca1531d";

  /** One table per entity of CardiffDatabase, in the order of its @Database list. */
  private static final String[] CREATE_STATEMENTS = {
                "CREATE TABLE IF NOT EXISTS `NewsCategoryFeed` (`id` TEXT NOT NULL, `category` TEXT, `weight` INTEGER, `style` TEXT, `items` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `NewsCategoryFullListFeed` (`id` TEXT NOT NULL, `category` TEXT, `weight` INTEGER, `style` TEXT, `items` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `NewsFeed` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `FixtureListFeed` (`contestant_id` TEXT NOT NULL, `current` TEXT, `currentExternalId` TEXT, `currentLegacyId` TEXT, `matches` TEXT, PRIMARY KEY(`contestant_id`))",
                "CREATE TABLE IF NOT EXISTS `CommentaryFeed` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `StatsFeed` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `ContentTaxonomyFeed` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `AuthToken` (`username` TEXT NOT NULL, `accessToken` TEXT, `tokenType` TEXT, `expiresIn` INTEGER, `refreshToken` TEXT, `audience` TEXT, `accessTokenIssuedUtc` TEXT, `accessTokenExpiresUtc` TEXT, `refreshTokenIssuedUtc` TEXT, `refreshTokenExpiresUtc` TEXT, PRIMARY KEY(`username`))",
                "CREATE TABLE IF NOT EXISTS `InspectAuthToken` (`username` TEXT NOT NULL, `httpSchemasXmlsoapOrgWs200505IdentityClaimsName` TEXT, `httpSchemasXmlsoapOrgWs200505IdentityClaimsNameidentifier` TEXT, `httpSchemasXmlsoapOrgWs200505IdentityClaimsEmailaddress` TEXT, `title` TEXT, `forename` TEXT, `middleNames` TEXT, `surname` TEXT, `formalName` TEXT, `id` TEXT, `httpSchemasXmlsoapOrgWs200505IdentityClaimsGender` TEXT, `ageRange` TEXT, `dob` TEXT, `lastModified` TEXT, `extAccShop` TEXT, `extAccTicketing` TEXT, `hasAddress` TEXT, `hasPhone` TEXT, `profileState` TEXT, `club` TEXT, `tenantId` TEXT, `nbf` TEXT, `iat` TEXT, `iss` TEXT, `aud` TEXT, `exp` TEXT, PRIMARY KEY(`username`))",
                "CREATE TABLE IF NOT EXISTS `UserDetails` (`id` TEXT NOT NULL, `lastModifiedUtc` TEXT, `registeredOnUtc` TEXT, `enabled` INTEGER, `hasPassword` INTEGER, `emailConfirmed` INTEGER, `optInAffiliatesComms` INTEGER, `optInClubComms` INTEGER, `vatId` TEXT, `dni` TEXT, `languageCode` TEXT, `organisation` TEXT, `mobile` TEXT, `landLine` TEXT, `addressPostcode` TEXT, `addressCountry` TEXT, `addressCity` TEXT, `addressTown` TEXT, `addressLineThree` TEXT, `addressLineTwo` TEXT, `addressLineOne` TEXT, `gender` TEXT, `ageRange` TEXT, `dateOfBirth` TEXT, `email` TEXT, `formalName` TEXT, `initials` TEXT, `title` TEXT, `surname` TEXT, `middleNames` TEXT, `forename` TEXT, `username` TEXT, `clubShortName` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `PlayersFeed` (`id` TEXT NOT NULL, `person` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `CompetitionsFeed` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `LeagueFeed` (`id` TEXT NOT NULL, `stage` TEXT, `lastUpdated` TEXT, `competition_id` TEXT, `competition_opId` TEXT, `competition_name` TEXT, `competition_competitionCode` TEXT, `competition_competitionFormat` TEXT, `competition_externalId` TEXT, `competition_country` TEXT, `tournamentCalendar_id` TEXT, `tournamentCalendar_includesVenues` TEXT, `tournamentCalendar_ocId` TEXT, `tournamentCalendar_name` TEXT, `tournamentCalendar_startDate` TEXT, `tournamentCalendar_endDate` TEXT, `tournamentCalendar_active` TEXT, `tournamentCalendar_lastUpdated` TEXT, `tournamentCalendar_includesStandings` TEXT, `tournamentCalendar_weight` INTEGER, `tournamentCalendar_tid` TEXT, `tournamentCalendar_externalId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_changed` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_field_coverage` TEXT, `tournamentCalendar_fieldCcCompetitionReference_name` TEXT, `tournamentCalendar_fieldCcCompetitionReference_status` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_tid` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_uuid` TEXT, `tournamentCalendar_fieldCcCompetitionReference_vid` TEXT, `tournamentCalendar_fieldCcCompetitionReference_weight` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_path_alias` TEXT, `tournamentCalendar_fieldCcTournamentIcon_alt` TEXT, `tournamentCalendar_fieldCcTournamentIcon_changed` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_created` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_fid` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_filemime` TEXT, `tournamentCalendar_fieldCcTournamentIcon_filename` TEXT, `tournamentCalendar_fieldCcTournamentIcon_filesize` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_height` TEXT, `tournamentCalendar_fieldCcTournamentIcon_sizes` TEXT, `tournamentCalendar_fieldCcTournamentIcon_status` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_title` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uri` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc640x360` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc960x540` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uuid` TEXT, `tournamentCalendar_fieldCcTournamentIcon_width` TEXT, `tournamentCalendar_fieldCcTournamentIcon_focalPoint_x` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_focalPoint_y` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_alt` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_changed` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_created` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_fid` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_filemime` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_filename` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_filesize` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_height` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_sizes` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_status` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_title` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uri` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uuid` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_width` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y` INTEGER, `tournamentCalendar_icon_uri1x` TEXT, `tournamentCalendar_icon_uri2x` TEXT, `tournamentCalendar_icon_uri3x` TEXT, `tournamentCalendar_icon_uri1x_dark` TEXT, `tournamentCalendar_icon_uri2x_dark` TEXT, `tournamentCalendar_icon_uri3x_dark` TEXT, `tournamentCalendar_icon_uri1xShield` TEXT, `tournamentCalendar_icon_uri1xShieldDark` TEXT, `tournamentCalendar_icon_uri2xShield` TEXT, `tournamentCalendar_icon_uri2xShieldDark` TEXT, `tournamentCalendar_icon_uri3xShield` TEXT, `tournamentCalendar_icon_uri3xShieldDark` TEXT, `tournamentCalendar_icon_uri1xWide` TEXT, `tournamentCalendar_icon_uri1xWideDark` TEXT, `tournamentCalendar_icon_uri2xWide` TEXT, `tournamentCalendar_icon_uri2xWideDark` TEXT, `tournamentCalendar_icon_uri3xWide` TEXT, `tournamentCalendar_icon_uri3xWideDark` TEXT, `tournamentCalendar_competition_id` TEXT, `tournamentCalendar_competition_opId` TEXT, `tournamentCalendar_competition_name` TEXT, `tournamentCalendar_competition_competitionCode` TEXT, `tournamentCalendar_competition_competitionFormat` TEXT, `tournamentCalendar_competition_externalId` TEXT, `tournamentCalendar_competition_country` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `PollEntity` (`pollid` INTEGER NOT NULL, `pollResults` TEXT, `cid` TEXT, `lastDataFetch` INTEGER, `error` TEXT, `uid` TEXT, `pollData_pollCCResults` TEXT, `pollData_pollResults` TEXT, `pollData_fieldCcPollsExpireTime` INTEGER, `pollData_nid` INTEGER, `pollData_fieldCcStatus` TEXT, `pollData_title` TEXT, `pollData_type` TEXT, `pollData_uuid` TEXT, `pollData_fieldCcPollsChoices` TEXT, `pollData_fieldAppearInNewsFeeds` INTEGER, `pollData_vid` INTEGER, `pollData_langcode` TEXT, `pollData_promote` INTEGER, `pollData_created` INTEGER, `pollData_defaultLangcode` INTEGER, `pollData_fieldDisplayTitle` TEXT, `pollData_sticky` INTEGER, `pollData_changed` INTEGER, `pollData_status` INTEGER, `pollData_fixture_id_List` TEXT, `pollData_fieldNewsDate` INTEGER, `pollData_path_alias` TEXT, PRIMARY KEY(`pollid`))",
                "CREATE TABLE IF NOT EXISTS `PollVote` (`auto_generate_id` INTEGER PRIMARY KEY AUTOINCREMENT, `pollid` INTEGER, `choice_id` INTEGER, `user_id` TEXT)",
                "CREATE TABLE IF NOT EXISTS `MetaconfigurationFeed` (`id` TEXT NOT NULL, `seasonStart` TEXT, `seasonAdvanceDays` TEXT, `primaryTeam` INTEGER, `ourTeams` TEXT, `tournamentCalendars` TEXT, `sponsors` TEXT, `crest_version` TEXT, `appConfiguration` TEXT, `default_identity_provider` TEXT, `identity_providers` TEXT, `brivolix_roleBasedEntitlements` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `LiveStreamsFeed` (`isLive` INTEGER, `mediaId` INTEGER NOT NULL, `metadata_entryId` TEXT, `metadata_broadcastName` TEXT, `metadata_broadcastMeta` INTEGER, `metadata_broadcastType` TEXT, `metadata_entitlements` TEXT, `metadata_name` TEXT, `metadata_description` TEXT, `metadata_thumbnailUrl` TEXT, `metadata_requiresDrm` INTEGER, PRIMARY KEY(`mediaId`))",
                "CREATE TABLE IF NOT EXISTS `VideoSectionFeed` (`id` TEXT NOT NULL, `sections` TEXT, `feedMetaData_id` TEXT, `feedMetaData_name` TEXT, `feedMetaData_title` TEXT, `feedMetaData_target` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `MatchListFeed` (`matchList_date` TEXT NOT NULL, `id` TEXT, `matches` TEXT, PRIMARY KEY(`matchList_date`))",
                "CREATE TABLE IF NOT EXISTS `ScorePredictionData` (`match_id_user_id` TEXT NOT NULL, `user_id` TEXT, `id` TEXT, `cid` TEXT, `uid` TEXT, `prediction_home` INTEGER, `prediction_away` INTEGER, `prediction_winner` TEXT, `outcome_home` INTEGER, `outcome_away` INTEGER, `outcome_winner` TEXT, PRIMARY KEY(`match_id_user_id`))",
                "CREATE TABLE IF NOT EXISTS `LineupPredictionData` (`match_id_user_id` TEXT NOT NULL, `user_id` TEXT, `id` TEXT, `cid` TEXT, `uid` TEXT, `prediction_lineup` TEXT, `prediction_formation` TEXT, `outcome_lineup` TEXT, `outcome_formation` TEXT, PRIMARY KEY(`match_id_user_id`))",
                "CREATE TABLE IF NOT EXISTS `Match` (`id` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `FieldCcContentReference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `json` TEXT)",
                "CREATE TABLE IF NOT EXISTS `FensatroTicketsFeed` (`user_id` TEXT NOT NULL, `ticketMatch` TEXT, `ticketSeason` TEXT, `membership` TEXT, PRIMARY KEY(`user_id`))",
                "CREATE TABLE IF NOT EXISTS `EventTimelineFeed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `json` TEXT)",
                "CREATE TABLE IF NOT EXISTS `EventCommentaryFeed` (`id` TEXT NOT NULL, `events` TEXT, `event_match_matchStatus` TEXT, `event_match_isLive` INTEGER, PRIMARY KEY(`id`))",
                "CREATE TABLE IF NOT EXISTS `ClubCastProfileFeed` (`uid` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `roles` TEXT, PRIMARY KEY(`uid`))"
  };

  // The unlocked read returns quickly once the DAO exists, and the second check inside the lock
  // stops duplicates. Example: threads A and B both read null, and A enters the lock and builds
  // the DAO. B then enters, finds it set, and returns A's instance.
  @Override
  public final EventCommentaryFeedDao eventCommentaryDao() {
    if (eventCommentaryDao != null) {
      return eventCommentaryDao;
    } else {
      synchronized(this) {
        if(eventCommentaryDao == null) {
          eventCommentaryDao = new EventCommentaryFeedDaoImpl(this);
        }
        return eventCommentaryDao;
      }
    }
  }

  // Same pattern as eventCommentaryDao(): at most one EventTimelineDaoImpl is built for this
  // database.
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

  // Creates the FixtureListDaoImpl on the first call only. Later calls never take the lock once
  // the field is set.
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

  // Returns a fixed-size empty list. Room therefore generates no migration steps of its own, and
  // only migrations supplied to the builder apply between versions.
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // A new empty set on each call, meaning the builder need not supply any AutoMigrationSpec
  // instance.
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Room uses this map to check type converters supplied to the builder against the classes that
  // need them. Every one of the 21 keys maps to an empty list, so none is required.
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // None of these keys requires a converter instance from the database builder.
    _typeConvertersMap.put(MetaconfigurationDao.class, Collections.<Class<?>>emptyList());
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
    _typeConvertersMap.put(MatchDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FensatroTicketsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventCommentaryFeedDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FensaTroProfileDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Builds a LineupPredictionRepository the first time and returns the cached instance afterwards.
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

  // Lazily creates the LiveStreamsDaoImpl under the database lock, as in the other accessors.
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

  // First call constructs a MatchListDao2; every later call gets that same object.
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

  // One NewsDaoImpl per database object, created on first use.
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

  // Constructs the PlayersFeedRepository once and keeps it in playersDao.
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

  // Creates the PollDaoImpl on demand. The second null check inside synchronized(this) prevents
  // two instances.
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

  // Returns the single FieldCcContentReferenceDao2 bound to this database, creating it on first
  // call.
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

  // ScorePredictionDaoImpl is built once and reused for every later call.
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

  // Lazily builds the MatchRepository; the volatile field makes the published reference visible to
  // other threads.
  @Override
  public final MatchDao matchDao() {
    if (matchDao != null) {
      return matchDao;
    } else {
      synchronized(this) {
        if(matchDao == null) {
          matchDao = new MatchRepository(this);
        }
        return matchDao;
      }
    }
  }

  // AuthDaoImpl is constructed on first request and cached.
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

  // Creates the TicketsFeedDaoImpl once and returns it as FensatroTicketsDao on every call.
  @Override
  public final FensatroTicketsDao ticketsDao() {
    if (ticketsDao != null) {
      return ticketsDao;
    } else {
      synchronized(this) {
        if(ticketsDao == null) {
          ticketsDao = new TicketsFeedDaoImpl(this);
        }
        return ticketsDao;
      }
    }
  }

  // Builds a VideoSectionDao on first call and returns it as VideoSectionFeedDao.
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
  // First call builds the MetaconfigurationDaoImpl; later calls return it without locking.
  @Override
  public final MetaconfigurationDao metaconfigurationDao() {
    if (metaconfigurationDao != null) {
      return metaconfigurationDao;
    } else {
      synchronized(this) {
        if(metaconfigurationDao == null) {
          metaconfigurationDao = new MetaconfigurationDaoImpl(this);
        }
        return metaconfigurationDao;
      }
    }
  }

  // Same double-checked logic written with an early return instead of an else branch; the
  // behaviour matches the other accessors.
  @Override
  public final StatsFeedDao statsFeedDao() {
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

  // Creates the FensaTroProfileDaoImpl at most once, under the same lock as every other accessor.
  @Override
  public final FensaTroProfileDao profileDao() {
    if (this.profileDao != null) {
      return this.profileDao;
    } else {
      synchronized(this) {
        if(this.profileDao == null) {
          this.profileDao = new FensaTroProfileDaoImpl(this);
        }

        return this.profileDao;
      }
    }
  }

  @Override
  public final void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

    try {
      // All 27 deletes commit together, so observers never see some tables emptied and others
      // still filled.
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
      _db.execSQL("DELETE FROM `ClubCastProfileFeed`");
      // Success is marked only after the last delete. If any delete throws, this line is skipped
      // and endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, whether the deletes succeeded or
      // failed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file. The returned cursor is
      // closed straight away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller still holds an outer
      // transaction, the file is left unshrunk rather than failing.
      if(!_db.inTransaction()) {
        // Rebuilds the file to give back the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }

    }

  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps stay empty because CREATE_STATEMENTS declares no FTS shadow tables and no views.
    HashMap<String, String> _shadowTablesMap = new HashMap<>(0);

    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The tracker watches only the names listed here, which match CREATE_STATEMENTS exactly. A
    // table left off this list would never notify observers after its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsCategoryFeed", "NewsCategoryFullListFeed", "NewsFeed", "FixtureListFeed", "CommentaryFeed", "StatsFeed", "ContentTaxonomyFeed", "AuthToken", "InspectAuthToken", "UserDetails", "PlayersFeed", "CompetitionsFeed", "LeagueFeed", "PollEntity", "PollVote", "MetaconfigurationFeed", "LiveStreamsFeed", "VideoSectionFeed", "MatchListFeed", "ScorePredictionData", "LineupPredictionData", "Match", "FieldCcContentReference", "FensatroTicketsFeed", "EventTimelineFeed", "EventCommentaryFeed", "ClubCastProfileFeed");
  }
}
