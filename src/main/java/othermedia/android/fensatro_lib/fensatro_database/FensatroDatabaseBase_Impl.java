/*
 * Implements a Room database over ten SQLite tables. createOpenHelper wires a RoomOpenHelper
 * delegate that creates the tables in a new file and drops them on a destructive migration. After
 * creation or migration, the delegate compares each table's real columns with an expected
 * TableInfo before the database is used. Each open stores the connection and starts the
 * invalidation tracker, whose table names let observers of writes be notified. clearAllTables
 * deletes every row in one transaction, then checkpoints and vacuums the file. getFeedDao lazily
 * builds one FensatroDaoImpl bound to this database and returns it to every caller; the last
 * overrides report no type converters, auto-migrations or migration specs.
 */
package othermedia.android.fensatro_lib.fensatro_database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database3.FensatroDao;
import app.database3.FensatroDaoImpl;
import app.database2.EventCommentaryFeedDao;
import app.database3.MetaconfigurationDao;
import app.database2.PollDao;
import app.database3.ScheduleDao;
import app.database3.SeasonDao;
import app.database3.TeamDao;
import app.database2.VideoSectionFeedDao;
import app.database2.FensatroTicketsDao;

/**
 * Room database holding ten tables. This class builds the schema, checks it on open, clears it on
 * request and hands out the single FensatroDaoImpl. The table list appears in several places:
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables.
 * All of them must change together.
 */
public final class FensatroDatabaseBase_Impl extends FensatroDatabaseBase {
    /**
     * Holds the one DAO instance after the first getFeedDao call and stays null until then. It is
     * volatile so that the unlocked read in getFeedDao sees a fully constructed object written by
     * another thread, not a stale null or a half-built reference.
     */
    public volatile FensatroDaoImpl daoImpl;

    /**
     * Called by Room when the database is first built. It returns the SQLite helper that owns the
     * file named in the configuration and routes every lifecycle event to the delegate defined
     * inline below.
     */
    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 9 given to the delegate is the schema version that RoomOpenHelper compares with the
        // file's stored version to choose between creating, migrating or just opening. The first
        // hash string after the delegate must equal the one that createAllTables writes into
        // room_master_table. The second is an alternative value that the stored hash may also
        // match. If the stored hash matches neither, opening fails with an exception instead of
        // running against an unknown schema.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
            // Runs only when the database file has no tables yet, or right after dropAllTables
            // during a destructive migration. Every column type, NOT NULL flag and primary key
            // written here must agree exactly with the TableInfo built for the same table in
            // onValidateSchema, otherwise the check after creation rejects the schema.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase database) {
                // Uses IF NOT EXISTS so that a table already present is left untouched instead of
                // raising an error. In PollEntity, pollid is the only NOT NULL column, and every
                // other column accepts null.
                execSQL(database,
                        "CREATE TABLE IF NOT EXISTS `VideoSearch` (`id` TEXT NOT NULL, `itemData` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `VideoSectionFeed` (`id` TEXT NOT NULL, `sections` TEXT, `feedMetaData_id` TEXT, `feedMetaData_name` TEXT, `feedMetaData_title` TEXT, `feedMetaData_target` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `FensatroTicketsFeed` (`user_id` TEXT NOT NULL, `ticketMatch` TEXT, `ticketSeason` TEXT, `membership` TEXT, PRIMARY KEY(`user_id`))",
                        "CREATE TABLE IF NOT EXISTS `PollEntity` (`pollid` INTEGER NOT NULL, `pollResults` TEXT, `cid` TEXT, `lastDataFetch` INTEGER, `error` TEXT, `uid` TEXT, `pollData_pollCCResults` TEXT, `pollData_pollResults` TEXT, `pollData_fieldCcPollsExpireTime` INTEGER, `pollData_nid` INTEGER, `pollData_fieldCcStatus` TEXT, `pollData_title` TEXT, `pollData_type` TEXT, `pollData_uuid` TEXT, `pollData_fieldCcPollsChoices` TEXT, `pollData_fieldAppearInNewsFeeds` INTEGER, `pollData_vid` INTEGER, `pollData_langcode` TEXT, `pollData_promote` INTEGER, `pollData_created` INTEGER, `pollData_defaultLangcode` INTEGER, `pollData_fieldDisplayTitle` TEXT, `pollData_sticky` INTEGER, `pollData_changed` INTEGER, `pollData_status` INTEGER, `pollData_fixture_id_List` TEXT, `pollData_fieldNewsDate` INTEGER, `pollData_path_alias` TEXT, PRIMARY KEY(`pollid`))");
                // PollVote declares auto_generate_id as INTEGER PRIMARY KEY AUTOINCREMENT without
                // NOT NULL, so SQLite fills in the next row id when an insert supplies null.
                // MatchesByPlayerFeed keys on playerExternalId but also marks id NOT NULL, so an
                // insert with a null id fails even though id is not the key.
                execSQL(database,
                        "CREATE TABLE IF NOT EXISTS `PollVote` (`auto_generate_id` INTEGER PRIMARY KEY AUTOINCREMENT, `pollid` INTEGER, `choice_id` INTEGER, `user_id` TEXT)",
                        "CREATE TABLE IF NOT EXISTS `EventCommentaryFeed` (`id` TEXT NOT NULL, `events` TEXT, `event_match_matchStatus` TEXT, `event_match_isLive` INTEGER, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `LeagueFeed` (`id` TEXT NOT NULL, `stage` TEXT, `lastUpdated` TEXT, `competition_id` TEXT, `competition_opId` TEXT, `competition_name` TEXT, `competition_competitionCode` TEXT, `competition_competitionFormat` TEXT, `competition_externalId` TEXT, `competition_country` TEXT, `tournamentCalendar_id` TEXT, `tournamentCalendar_includesVenues` TEXT, `tournamentCalendar_ocId` TEXT, `tournamentCalendar_name` TEXT, `tournamentCalendar_startDate` TEXT, `tournamentCalendar_endDate` TEXT, `tournamentCalendar_active` TEXT, `tournamentCalendar_lastUpdated` TEXT, `tournamentCalendar_includesStandings` TEXT, `tournamentCalendar_weight` INTEGER, `tournamentCalendar_tid` TEXT, `tournamentCalendar_externalId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_changed` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId` TEXT, `tournamentCalendar_fieldCcCompetitionReference_field_coverage` TEXT, `tournamentCalendar_fieldCcCompetitionReference_name` TEXT, `tournamentCalendar_fieldCcCompetitionReference_status` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_tid` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_uuid` TEXT, `tournamentCalendar_fieldCcCompetitionReference_vid` TEXT, `tournamentCalendar_fieldCcCompetitionReference_weight` INTEGER, `tournamentCalendar_fieldCcCompetitionReference_path_alias` TEXT, `tournamentCalendar_fieldCcTournamentIcon_alt` TEXT, `tournamentCalendar_fieldCcTournamentIcon_changed` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_created` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_fid` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_filemime` TEXT, `tournamentCalendar_fieldCcTournamentIcon_filename` TEXT, `tournamentCalendar_fieldCcTournamentIcon_filesize` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_height` TEXT, `tournamentCalendar_fieldCcTournamentIcon_sizes` TEXT, `tournamentCalendar_fieldCcTournamentIcon_status` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_title` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uri` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc640x360` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uriCc960x540` TEXT, `tournamentCalendar_fieldCcTournamentIcon_uuid` TEXT, `tournamentCalendar_fieldCcTournamentIcon_width` TEXT, `tournamentCalendar_fieldCcTournamentIcon_focalPoint_x` INTEGER, `tournamentCalendar_fieldCcTournamentIcon_focalPoint_y` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_alt` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_changed` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_created` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_fid` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_filemime` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_filename` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_filesize` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_height` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_sizes` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_status` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_title` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uri` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_uuid` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_width` TEXT, `tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x` INTEGER, `tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y` INTEGER, `tournamentCalendar_icon_uri1x` TEXT, `tournamentCalendar_icon_uri2x` TEXT, `tournamentCalendar_icon_uri3x` TEXT, `tournamentCalendar_icon_uri1x_dark` TEXT, `tournamentCalendar_icon_uri2x_dark` TEXT, `tournamentCalendar_icon_uri3x_dark` TEXT, `tournamentCalendar_icon_uri1xShield` TEXT, `tournamentCalendar_icon_uri1xShieldDark` TEXT, `tournamentCalendar_icon_uri2xShield` TEXT, `tournamentCalendar_icon_uri2xShieldDark` TEXT, `tournamentCalendar_icon_uri3xShield` TEXT, `tournamentCalendar_icon_uri3xShieldDark` TEXT, `tournamentCalendar_icon_uri1xWide` TEXT, `tournamentCalendar_icon_uri1xWideDark` TEXT, `tournamentCalendar_icon_uri2xWide` TEXT, `tournamentCalendar_icon_uri2xWideDark` TEXT, `tournamentCalendar_icon_uri3xWide` TEXT, `tournamentCalendar_icon_uri3xWideDark` TEXT, `tournamentCalendar_competition_id` TEXT, `tournamentCalendar_competition_opId` TEXT, `tournamentCalendar_competition_name` TEXT, `tournamentCalendar_competition_competitionCode` TEXT, `tournamentCalendar_competition_competitionFormat` TEXT, `tournamentCalendar_competition_externalId` TEXT, `tournamentCalendar_competition_country` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS `MatchesByPlayerFeed` (`playerExternalId` TEXT NOT NULL, `matchList_date` TEXT, `id` TEXT NOT NULL, `matches` TEXT, PRIMARY KEY(`playerExternalId`))");
                // room_master_table keeps a single row with the identity hash. INSERT OR REPLACE
                // overwrites that row instead of adding a second one when the statements run again
                // after a destructive migration. The hash literal must stay identical to the first
                // hash handed to RoomOpenHelper below.
                execSQL(database,
                        "CREATE TABLE IF NOT EXISTS `ClubCastProfileFeed` (`uid` INTEGER NOT NULL, `name` TEXT, `email` TEXT, `roles` TEXT, PRIMARY KEY(`uid`))",
                        "CREATE TABLE IF NOT EXISTS `AllowedContentFeed` (`id` TEXT NOT NULL, `sport` TEXT, PRIMARY KEY(`id`))",
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7a7b1f2d090537f8d626e9bb9d45254')");
            }

            // Used when Room rebuilds the schema by discarding data. Every table created in
            // createAllTables is dropped here except room_master_table, whose row createAllTables
            // replaces afterwards. None of the tables declares foreign keys, so the drop order
            // does not matter.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase database) {
                // IF EXISTS keeps each drop from failing when a table was never created, for
                // example in a file from an older schema that lacked some of these tables.
                execSQL(database, "DROP TABLE IF EXISTS `VideoSearch`", "DROP TABLE IF EXISTS `VideoSectionFeed`",
                        "DROP TABLE IF EXISTS `FensatroTicketsFeed`", "DROP TABLE IF EXISTS `PollEntity`");
                execSQL(database, "DROP TABLE IF EXISTS `PollVote`", "DROP TABLE IF EXISTS `EventCommentaryFeed`",
                        "DROP TABLE IF EXISTS `LeagueFeed`", "DROP TABLE IF EXISTS `MatchesByPlayerFeed`");
                // These last two drops call the database directly instead of the helper; the
                // effect is the same single statement each.
                database.execSQL("DROP TABLE IF EXISTS `ClubCastProfileFeed`");
                database.execSQL("DROP TABLE IF EXISTS `AllowedContentFeed`");
                // mCallbacks is null when no RoomDatabase.Callback was registered, so the null
                // check skips notification entirely. The size is read once before the loop, so the
                // loop runs exactly that many times. Callbacks receive onDestructiveMigration only
                // after all tables are gone.
                List list = FensatroDatabaseBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0, size = FensatroDatabaseBase_Impl.this.mCallbacks.size(); i < size; i++) {
                        ((RoomDatabase.Callback) FensatroDatabaseBase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(database);
                    }
                }
            }

            // Runs after createAllTables on a newly created file. It only forwards onCreate to
            // each registered callback, in registration order, with the same null guard as
            // dropAllTables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase database) {
                List list = FensatroDatabaseBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0, size = FensatroDatabaseBase_Impl.this.mCallbacks.size(); i < size; i++) {
                        ((RoomDatabase.Callback) FensatroDatabaseBase_Impl.this.mCallbacks.get(i)).onCreate(database);
                    }
                }
            }

            // Runs each time the file is opened, after any creation, migration and identity check
            // have finished.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase database) {
                // The connection is stored before the tracker is initialised and before callbacks
                // run, so that code called from either step can already reach the open database
                // through this instance.
                FensatroDatabaseBase_Impl.this.mDatabase = database;
                // Prepares change tracking on this connection for the tables listed in
                // createInvalidationTracker. Callbacks are notified only afterwards, so writes
                // they make are already tracked.
                FensatroDatabaseBase_Impl.this.internalInitInvalidationTracker(database);
                List list = FensatroDatabaseBase_Impl.this.mCallbacks;
                if (list != null) {
                    for (int i = 0, size = FensatroDatabaseBase_Impl.this.mCallbacks.size(); i < size; i++) {
                        ((RoomDatabase.Callback) FensatroDatabaseBase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            // Runs before any migration step. It removes Room's FTS content-sync triggers so that
            // migrations do not run against stale triggers.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            // Left empty: no table here needs anything rebuilt once migrations finish, so this
            // hook has nothing to restore.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            // Builds the expected column set for each of the ten tables, reads the real structure
            // from the file with TableInfo.read, and compares the two. It returns a failure for
            // the first table that differs, so later tables are not checked. Success is returned
            // only when all ten match. In each Column the third argument is the NOT NULL flag, the
            // fourth is the position within the primary key (0 for columns outside the key) and
            // the fifth is the default value, null for every column here.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // The initial capacity only sizes the map; it matches the column count but imposes
                // no limit.
                HashMap hashMap = new HashMap(2);
                // Mirrors `id` TEXT NOT NULL with PRIMARY KEY(`id`): notNull is true and key
                // position 1 because id is the sole key column.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("itemData", new TableInfo.Column("itemData", "TEXT", false, 0, null, 1));
                // The table has no foreign keys, and the empty set passed after it declares no
                // indices. Adding either to the CREATE statement would require the matching
                // entries here, or validation would fail.
                HashSet foreignKeys = new HashSet(0);
                TableInfo tableInfo = new TableInfo("VideoSearch", hashMap, foreignKeys, new HashSet(0));
                // Reads the table as it exists in the file. A table that is absent yields no
                // columns, so the comparison below fails and reports an empty found list.
                TableInfo read = TableInfo.read(database, "VideoSearch");
                // TableInfo equality covers the table name, every column's type, nullability and
                // key position, and the foreign keys, so a change to any of these in only one
                // place breaks the match.
                if (!tableInfo.equals(read)) {
                    // The message names the table and its entity class, then prints expected and
                    // found structures for comparison. RoomOpenHelper turns a false result into an
                    // exception, so the database never opens with a mismatched table.
                    return new RoomOpenHelper.ValidationResult(false, "VideoSearch(othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // The four feedMetaData_ columns are stored as ordinary nullable columns of this
                // table, so each one needs its own entry here.
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("sections", new TableInfo.Column("sections", "TEXT", false, 0, null, 1));
                hashMap2.put("feedMetaData_id", new TableInfo.Column("feedMetaData_id", "TEXT", false, 0, null, 1));
                hashMap2.put("feedMetaData_name", new TableInfo.Column("feedMetaData_name", "TEXT", false, 0, null, 1));
                hashMap2.put("feedMetaData_title", new TableInfo.Column("feedMetaData_title", "TEXT", false, 0, null, 1));
                hashMap2.put("feedMetaData_target", new TableInfo.Column("feedMetaData_target", "TEXT", false, 0, null, 1));
                HashSet foreignKeys2 = new HashSet(0);
                TableInfo tableInfo2 = new TableInfo("VideoSectionFeed", hashMap2, foreignKeys2, new HashSet(0));
                TableInfo read2 = TableInfo.read(database, "VideoSectionFeed");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "VideoSectionFeed(othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                // FensatroTicketsFeed is keyed by user_id, so each user_id holds at most one row.
                HashMap hashMap3 = new HashMap(4);
                hashMap3.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                hashMap3.put("ticketMatch", new TableInfo.Column("ticketMatch", "TEXT", false, 0, null, 1));
                hashMap3.put("ticketSeason", new TableInfo.Column("ticketSeason", "TEXT", false, 0, null, 1));
                hashMap3.put("membership", new TableInfo.Column("membership", "TEXT", false, 0, null, 1));
                HashSet foreignKeys3 = new HashSet(0);
                TableInfo tableInfo3 = new TableInfo("FensatroTicketsFeed", hashMap3, foreignKeys3, new HashSet(0));
                TableInfo read3 = TableInfo.read(database, "FensatroTicketsFeed");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "FensatroTicketsFeed(othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                // Twenty-eight entries follow, one per column in the CREATE statement. pollid is
                // the only non-null column and the sole key.
                HashMap hashMap4 = new HashMap(28);
                hashMap4.put("pollid", new TableInfo.Column("pollid", "INTEGER", true, 1, null, 1));
                hashMap4.put("pollResults", new TableInfo.Column("pollResults", "TEXT", false, 0, null, 1));
                hashMap4.put("cid", new TableInfo.Column("cid", "TEXT", false, 0, null, 1));
                hashMap4.put("lastDataFetch", new TableInfo.Column("lastDataFetch", "INTEGER", false, 0, null, 1));
                hashMap4.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
                hashMap4.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_pollCCResults", new TableInfo.Column("pollData_pollCCResults", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_pollResults", new TableInfo.Column("pollData_pollResults", "TEXT", false, 0, null, 1));
                // Columns declared INTEGER in the CREATE statement must be listed as INTEGER here
                // too. Swapping this one to TEXT in only one place would make the comparison fail.
                hashMap4.put("pollData_fieldCcPollsExpireTime", new TableInfo.Column("pollData_fieldCcPollsExpireTime", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_nid", new TableInfo.Column("pollData_nid", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_fieldCcStatus", new TableInfo.Column("pollData_fieldCcStatus", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_title", new TableInfo.Column("pollData_title", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_type", new TableInfo.Column("pollData_type", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_uuid", new TableInfo.Column("pollData_uuid", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_fieldCcPollsChoices", new TableInfo.Column("pollData_fieldCcPollsChoices", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_fieldAppearInNewsFeeds", new TableInfo.Column("pollData_fieldAppearInNewsFeeds", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_vid", new TableInfo.Column("pollData_vid", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_langcode", new TableInfo.Column("pollData_langcode", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_promote", new TableInfo.Column("pollData_promote", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_created", new TableInfo.Column("pollData_created", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_defaultLangcode", new TableInfo.Column("pollData_defaultLangcode", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_fieldDisplayTitle", new TableInfo.Column("pollData_fieldDisplayTitle", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_sticky", new TableInfo.Column("pollData_sticky", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_changed", new TableInfo.Column("pollData_changed", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_status", new TableInfo.Column("pollData_status", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_fixture_id_List", new TableInfo.Column("pollData_fixture_id_List", "TEXT", false, 0, null, 1));
                hashMap4.put("pollData_fieldNewsDate", new TableInfo.Column("pollData_fieldNewsDate", "INTEGER", false, 0, null, 1));
                hashMap4.put("pollData_path_alias", new TableInfo.Column("pollData_path_alias", "TEXT", false, 0, null, 1));
                HashSet foreignKeys4 = new HashSet(0);
                TableInfo tableInfo4 = new TableInfo("PollEntity", hashMap4, foreignKeys4, new HashSet(0));
                TableInfo read4 = TableInfo.read(database, "PollEntity");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "PollEntity(othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                HashMap hashMap5 = new HashMap(4);
                // notNull is false even though this is the primary key, because the CREATE
                // statement omits NOT NULL for this column. Adding NOT NULL on only one side would
                // make this entry disagree with the table read from the file.
                hashMap5.put("auto_generate_id", new TableInfo.Column("auto_generate_id", "INTEGER", false, 1, null, 1));
                // pollid here is a plain nullable column with key position 0. Nothing at the
                // schema level ties it to PollEntity, because the foreign key set below is empty.
                hashMap5.put("pollid", new TableInfo.Column("pollid", "INTEGER", false, 0, null, 1));
                hashMap5.put("choice_id", new TableInfo.Column("choice_id", "INTEGER", false, 0, null, 1));
                hashMap5.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                HashSet foreignKeys5 = new HashSet(0);
                TableInfo tableInfo5 = new TableInfo("PollVote", hashMap5, foreignKeys5, new HashSet(0));
                TableInfo read5 = TableInfo.read(database, "PollVote");
                if (!tableInfo5.equals(read5)) {
                    return new RoomOpenHelper.ValidationResult(false, "PollVote(othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
                }
                // EventCommentaryFeed stores the live flag event_match_isLive as an INTEGER column
                // and the event list in a single TEXT column.
                HashMap hashMap6 = new HashMap(4);
                hashMap6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap6.put("events", new TableInfo.Column("events", "TEXT", false, 0, null, 1));
                hashMap6.put("event_match_matchStatus", new TableInfo.Column("event_match_matchStatus", "TEXT", false, 0, null, 1));
                hashMap6.put("event_match_isLive", new TableInfo.Column("event_match_isLive", "INTEGER", false, 0, null, 1));
                HashSet foreignKeys6 = new HashSet(0);
                TableInfo tableInfo6 = new TableInfo("EventCommentaryFeed", hashMap6, foreignKeys6, new HashSet(0));
                TableInfo read6 = TableInfo.read(database, "EventCommentaryFeed");
                if (!tableInfo6.equals(read6)) {
                    return new RoomOpenHelper.ValidationResult(false, "EventCommentaryFeed(othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
                }
                // LeagueFeed has ninety-nine columns, one entry per put call below. Only id is
                // non-null and the key; every other column is nullable.
                HashMap hashMap7 = new HashMap(99);
                hashMap7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap7.put("stage", new TableInfo.Column("stage", "TEXT", false, 0, null, 1));
                hashMap7.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, 1));
                // These top-level competition_ columns are separate from the
                // tournamentCalendar_competition_ columns further down. Their distinct prefixes
                // keep the names from colliding.
                hashMap7.put("competition_id", new TableInfo.Column("competition_id", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_opId", new TableInfo.Column("competition_opId", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_name", new TableInfo.Column("competition_name", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_competitionCode", new TableInfo.Column("competition_competitionCode", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_competitionFormat", new TableInfo.Column("competition_competitionFormat", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_externalId", new TableInfo.Column("competition_externalId", "TEXT", false, 0, null, 1));
                hashMap7.put("competition_country", new TableInfo.Column("competition_country", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_id", new TableInfo.Column("tournamentCalendar_id", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_includesVenues", new TableInfo.Column("tournamentCalendar_includesVenues", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_ocId", new TableInfo.Column("tournamentCalendar_ocId", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_name", new TableInfo.Column("tournamentCalendar_name", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_startDate", new TableInfo.Column("tournamentCalendar_startDate", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_endDate", new TableInfo.Column("tournamentCalendar_endDate", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_active", new TableInfo.Column("tournamentCalendar_active", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_lastUpdated", new TableInfo.Column("tournamentCalendar_lastUpdated", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_includesStandings", new TableInfo.Column("tournamentCalendar_includesStandings", "TEXT", false, 0, null, 1));
                // tournamentCalendar_weight is INTEGER while the neighbouring tid is TEXT. Each
                // entry must repeat exactly the type written for that column in the CREATE
                // statement.
                hashMap7.put("tournamentCalendar_weight", new TableInfo.Column("tournamentCalendar_weight", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_tid", new TableInfo.Column("tournamentCalendar_tid", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_externalId", new TableInfo.Column("tournamentCalendar_externalId", "TEXT", false, 0, null, 1));
                // The fieldCcCompetitionReference_ group stores tid as INTEGER, unlike the TEXT
                // tournamentCalendar_tid above. Both types are copied from the CREATE statement as
                // written.
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_changed", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_changed", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCode", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionCountry", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_fieldCcCompetitionFormat", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_fieldCcExternalId", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_fieldCcLegacyId", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_field_coverage", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_field_coverage", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_name", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_name", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_status", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_status", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_tid", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_tid", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_uuid", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_uuid", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_vid", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_vid", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_weight", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_weight", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcCompetitionReference_path_alias", new TableInfo.Column("tournamentCalendar_fieldCcCompetitionReference_path_alias", "TEXT", false, 0, null, 1));
                // The fieldCcTournamentIcon_ group stores width and height as TEXT, but the focal
                // point x and y as INTEGER, all as given in the CREATE statement.
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_alt", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_alt", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_changed", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_changed", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_created", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_created", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_fid", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_fid", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_filemime", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_filemime", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_filename", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_filename", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_filesize", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_filesize", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_height", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_height", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_sizes", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_sizes", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_status", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_status", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_title", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_title", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_uri", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_uri", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_uriCc1280x720", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_uriCc640x360", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_uriCc640x360", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_uriCc960x540", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_uriCc960x540", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_uuid", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_uuid", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_width", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_width", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_focalPoint_x", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_focalPoint_x", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIcon_focalPoint_y", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIcon_focalPoint_y", "INTEGER", false, 0, null, 1));
                // The fieldCcTournamentIconDark_ group repeats the fieldCcTournamentIcon_ columns
                // one for one with the same types. A column added to one group of the CREATE
                // statement needs its own entry here as well.
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_alt", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_alt", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_changed", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_changed", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_created", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_created", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_fid", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_fid", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_filemime", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_filemime", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_filename", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_filename", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_filesize", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_filesize", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_height", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_height", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_sizes", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_sizes", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_status", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_status", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_title", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_title", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_uri", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_uri", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_uriCc1280x720", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_uriCc640x360", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_uriCc960x540", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_uuid", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_uuid", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_width", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_width", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_focalPoint_x", "INTEGER", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y", new TableInfo.Column("tournamentCalendar_fieldCcTournamentIconDark_focalPoint_y", "INTEGER", false, 0, null, 1));
                // The icon_ columns hold eighteen nullable TEXT values covering three scale
                // factors in plain, shield and wide variants, each with a dark counterpart.
                hashMap7.put("tournamentCalendar_icon_uri1x", new TableInfo.Column("tournamentCalendar_icon_uri1x", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2x", new TableInfo.Column("tournamentCalendar_icon_uri2x", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3x", new TableInfo.Column("tournamentCalendar_icon_uri3x", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri1x_dark", new TableInfo.Column("tournamentCalendar_icon_uri1x_dark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2x_dark", new TableInfo.Column("tournamentCalendar_icon_uri2x_dark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3x_dark", new TableInfo.Column("tournamentCalendar_icon_uri3x_dark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri1xShield", new TableInfo.Column("tournamentCalendar_icon_uri1xShield", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri1xShieldDark", new TableInfo.Column("tournamentCalendar_icon_uri1xShieldDark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2xShield", new TableInfo.Column("tournamentCalendar_icon_uri2xShield", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2xShieldDark", new TableInfo.Column("tournamentCalendar_icon_uri2xShieldDark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3xShield", new TableInfo.Column("tournamentCalendar_icon_uri3xShield", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3xShieldDark", new TableInfo.Column("tournamentCalendar_icon_uri3xShieldDark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri1xWide", new TableInfo.Column("tournamentCalendar_icon_uri1xWide", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri1xWideDark", new TableInfo.Column("tournamentCalendar_icon_uri1xWideDark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2xWide", new TableInfo.Column("tournamentCalendar_icon_uri2xWide", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri2xWideDark", new TableInfo.Column("tournamentCalendar_icon_uri2xWideDark", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3xWide", new TableInfo.Column("tournamentCalendar_icon_uri3xWide", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_icon_uri3xWideDark", new TableInfo.Column("tournamentCalendar_icon_uri3xWideDark", "TEXT", false, 0, null, 1));
                // Competition fields nested under tournamentCalendar repeat the seven top-level
                // competition_ columns under a longer prefix.
                hashMap7.put("tournamentCalendar_competition_id", new TableInfo.Column("tournamentCalendar_competition_id", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_opId", new TableInfo.Column("tournamentCalendar_competition_opId", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_name", new TableInfo.Column("tournamentCalendar_competition_name", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_competitionCode", new TableInfo.Column("tournamentCalendar_competition_competitionCode", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_competitionFormat", new TableInfo.Column("tournamentCalendar_competition_competitionFormat", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_externalId", new TableInfo.Column("tournamentCalendar_competition_externalId", "TEXT", false, 0, null, 1));
                hashMap7.put("tournamentCalendar_competition_country", new TableInfo.Column("tournamentCalendar_competition_country", "TEXT", false, 0, null, 1));
                HashSet foreignKeys7 = new HashSet(0);
                TableInfo tableInfo7 = new TableInfo("LeagueFeed", hashMap7, foreignKeys7, new HashSet(0));
                TableInfo read7 = TableInfo.read(database, "LeagueFeed");
                if (!tableInfo7.equals(read7)) {
                    return new RoomOpenHelper.ValidationResult(false, "LeagueFeed(othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LeagueFeed).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
                }
                // MatchesByPlayerFeed has four columns and is keyed by playerExternalId.
                HashMap hashMap8 = new HashMap(4);
                hashMap8.put("playerExternalId", new TableInfo.Column("playerExternalId", "TEXT", true, 1, null, 1));
                hashMap8.put("matchList_date", new TableInfo.Column("matchList_date", "TEXT", false, 0, null, 1));
                // id is non-null but outside the primary key (position 0), matching `id` TEXT NOT
                // NULL in the CREATE statement without appearing in PRIMARY KEY.
                hashMap8.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
                hashMap8.put("matches", new TableInfo.Column("matches", "TEXT", false, 0, null, 1));
                HashSet foreignKeys8 = new HashSet(0);
                TableInfo tableInfo8 = new TableInfo("MatchesByPlayerFeed", hashMap8, foreignKeys8, new HashSet(0));
                TableInfo read8 = TableInfo.read(database, "MatchesByPlayerFeed");
                if (!tableInfo8.equals(read8)) {
                    return new RoomOpenHelper.ValidationResult(false, "MatchesByPlayerFeed(othermedia.android.fensatro_lib.fensatro_database.entities.matchStatsByPlayer.MatchesByPlayerFeed).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
                }
                // ClubCastProfileFeed uses an INTEGER key, uid, unlike the TEXT keys of most other
                // tables here.
                HashMap hashMap9 = new HashMap(4);
                hashMap9.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                hashMap9.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap9.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                hashMap9.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, 1));
                HashSet foreignKeys9 = new HashSet(0);
                TableInfo tableInfo9 = new TableInfo("ClubCastProfileFeed", hashMap9, foreignKeys9, new HashSet(0));
                TableInfo read9 = TableInfo.read(database, "ClubCastProfileFeed");
                if (!tableInfo9.equals(read9)) {
                    return new RoomOpenHelper.ValidationResult(false, "ClubCastProfileFeed(othermedia.android.fensatro_lib.fensatro_database.entities.clubcast_profile.ClubCastProfileFeed).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
                }
                // AllowedContentFeed has just a TEXT key and one nullable sport column.
                HashMap hashMap10 = new HashMap(2);
                hashMap10.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap10.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, 1));
                HashSet foreignKeys10 = new HashSet(0);
                TableInfo tableInfo10 = new TableInfo("AllowedContentFeed", hashMap10, foreignKeys10, new HashSet(0));
                TableInfo read10 = TableInfo.read(database, "AllowedContentFeed");
                if (!tableInfo10.equals(read10)) {
                    return new RoomOpenHelper.ValidationResult(false, "AllowedContentFeed(othermedia.android.fensatro_lib.fensatro_database.entities.opta.allowedContent.AllowedContentFeed).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
                }
                // Reached only when all ten tables matched. The null message is never shown
                // because validation succeeded.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f7a7b1f2d090537f8d626e9bb9d45254", "88dc1fd8b327946eb970dfc50e1f9a7d")).build());
    }

    /**
     * Lists the tables whose writes are tracked for observers. The two empty maps mean no shadow
     * tables and no views need extra mapping. A table left out of this list still works, but
     * observers receive no change notifications for it.
     */
    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Every name must be spelled exactly as in the CREATE statements, so that writes to that
        // table are matched to it.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "VideoSearch", "VideoSectionFeed", "FensatroTicketsFeed", "PollEntity", "PollVote", "EventCommentaryFeed", "LeagueFeed", "MatchesByPlayerFeed", "ClubCastProfileFeed", "AllowedContentFeed");
    }

    /**
     * Empties every table but keeps the schema, so the identity hash in room_master_table and the
     * stored version stay valid for the next open.
     */
    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries, because the deletes and VACUUM below can take long.
        super.assertNotMainThread();
        // Opening the writable database here may first run creation or migration, so the tables
        // exist before the deletes run.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        // All ten deletes share one transaction: if any statement throws, setTransactionSuccessful
        // is never reached and endTransaction rolls back every delete, leaving the data unchanged.
        try {
            // The transaction goes through RoomDatabase rather than straight to the connection, so
            // the invalidation tracker can report the cleared tables once it ends.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `VideoSearch`");
            writableDatabase.execSQL("DELETE FROM `VideoSectionFeed`");
            writableDatabase.execSQL("DELETE FROM `FensatroTicketsFeed`");
            writableDatabase.execSQL("DELETE FROM `PollEntity`");
            writableDatabase.execSQL("DELETE FROM `PollVote`");
            writableDatabase.execSQL("DELETE FROM `EventCommentaryFeed`");
            writableDatabase.execSQL("DELETE FROM `LeagueFeed`");
            writableDatabase.execSQL("DELETE FROM `MatchesByPlayerFeed`");
            writableDatabase.execSQL("DELETE FROM `ClubCastProfileFeed`");
            writableDatabase.execSQL("DELETE FROM `AllowedContentFeed`");
            // Marks the transaction for commit only after the last delete has succeeded.
            super.setTransactionSuccessful();
        } finally {
            // Commits when marked successful and rolls back otherwise. It runs even when a delete
            // throws, so the transaction is always closed before the exception leaves.
            super.endTransaction();
            // A full checkpoint copies pages from the write-ahead log back into the main file. The
            // cursor is closed at once because only the side effect matters. This runs after a
            // rollback as well.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller had an outer transaction
            // still open, inTransaction is true and VACUUM is skipped, so the file keeps its size
            // until a later call.
            if (!writableDatabase.inTransaction()) {
                // VACUUM rebuilds the file without the space freed by the deletes, shrinking it on
                // disk.
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the same FensatroDaoImpl to every caller for the life of this database object. The
     * instance is created on first use and bound to this database.
     */
    @Override // FensatroDatabaseBase
    public final FensatroDao getFeedDao() {
        FensatroDaoImpl fensatroDaoImpl;
        // Fast path without locking: once daoImpl is set, later calls return it without touching
        // the monitor.
        if (this.daoImpl != null) {
            return this.daoImpl;
        }
        // Locking on this instance ensures only one thread constructs the DAO. For example, if two
        // threads both read null above, the first to enter creates the instance, and the second
        // then sees it set and returns that same object.
        synchronized (this) {
            // Checked again inside the lock because another thread may have set the field between
            // the unlocked read and acquiring the monitor.
            if (this.daoImpl == null) {
                this.daoImpl = new FensatroDaoImpl(this);
            }
            // Copied into a local so the value returned is the one read under the lock, with no
            // second volatile read after it.
            fensatroDaoImpl = this.daoImpl;
        }
        return fensatroDaoImpl;
    }

    /**
     * Maps each listed DAO class to the type converter classes it requires. Every list is empty,
     * so Room requires no converters for any of these nine DAOs.
     */
    @Override // androidx.room.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(TeamDao.class, Collections.emptyList());
        hashMap.put(FensatroTicketsDao.class, Collections.emptyList());
        hashMap.put(SeasonDao.class, Collections.emptyList());
        hashMap.put(ScheduleDao.class, Collections.emptyList());
        hashMap.put(PollDao.class, Collections.emptyList());
        hashMap.put(VideoSectionFeedDao.class, Collections.emptyList());
        hashMap.put(FensatroDao.class, Collections.emptyList());
        hashMap.put(EventCommentaryFeedDao.class, Collections.emptyList());
        hashMap.put(MetaconfigurationDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * No automatic migrations exist, so the spec map passed in is ignored and an empty fixed-size
     * list is returned.
     */
    @Override // androidx.room.RoomDatabase
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Returns a new empty set on each call, telling Room that no AutoMigrationSpec instances must
     * be supplied when the database is built.
     */
    @Override // androidx.room.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /** Runs the given statements in order. */
    private static void execSQL(SupportSQLiteDatabase database, String... statements) {
        // Statements run in array order. If one throws, the exception propagates and the
        // statements after it in the same call are not run.
        for (String sql : statements) {
            database.execSQL(sql);
        }
    }
}
