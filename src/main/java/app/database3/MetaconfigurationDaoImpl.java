/*
 * Persists the club configuration feed, one row per id. List and object fields are flattened to
 * JSON text by static converter methods. loadFeed reads the rows back lazily through
 * MetaconfigurationFeedCallable inside a Maybe. deleteAll clears the table with a pooled DELETE
 * statement. Both the insert and the delete run in their own transaction.
 */
package app.database3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.FieldCcTournamentCalendarListConverter;
import app.converters.JsonObjectConverter;
import app.converters.OurTeamListConverter;
import app.converters.RoleBasedEntitlementListConverter;
import app.converters.SponsorListConverter;
import app.converters.StringListConverter;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;

/**
 * Stores the club's configuration feed in the columns MetaconfigurationFeedCallable reads back.
 */
public final class MetaconfigurationDaoImpl implements MetaconfigurationDao {
    /**
     * Public fields, so code outside the DAO, such as the callable that receives this instance,
     * can reach the database and the converter instances.
     */
    public final RoomDatabase roomDatabase;
    public final RoleBasedEntitlementListConverter roleBasedEntitlementsConverter = new RoleBasedEntitlementListConverter();
    public final OurTeamListConverter ourTeamsConverter = new OurTeamListConverter();
    public final FieldCcTournamentCalendarListConverter tournamentCalendarsConverter = new FieldCcTournamentCalendarListConverter();
    public final SponsorListConverter sponsorsConverter = new SponsorListConverter();
    public final JsonObjectConverter appConfigurationConverter = new JsonObjectConverter();
    public final StringListConverter identityProvidersConverter = new StringListConverter();
    /**
     * Built once in the constructor. It maps the feed to twelve columns, with the column order in
     * createQuery matching the bind indices.
     */
    private final EntityInsertionAdapter<MetaconfigurationFeed> insertAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public MetaconfigurationDaoImpl(RoomDatabase database) {
        this.roomDatabase = database;
        // INSERT OR REPLACE rewrites every column, so a field that is null in a new feed
        // overwrites the stored value with NULL.
        this.insertAdapter = new EntityInsertionAdapter<MetaconfigurationFeed>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `MetaconfigurationFeed` (`id`,`seasonStart`,`seasonAdvanceDays`,`primaryTeam`,"
                        + "`ourTeams`,`tournamentCalendars`,`sponsors`,`crest_version`,`appConfiguration`,"
                        + "`default_identity_provider`,`identity_providers`,`brivolix_roleBasedEntitlements`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetaconfigurationFeed value) {
                bindText(stmt, 1, value.getId());
                bindText(stmt, 2, value.getSeasonStart());
                bindText(stmt, 3, value.getSeasonAdvanceDays());
                // primaryTeam is read as a nullable boxed number. Null binds NULL, and any other
                // value is unboxed into bindLong.
                if (value.getPrimaryTeam() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPrimaryTeam());
                }
                // Columns 5, 6, 7, 9 and 11 hold JSON text from the converters' static methods,
                // and bindText turns a null result into NULL.
                bindText(stmt, 5, OurTeamListConverter.serialize(value.getOurTeams()));
                bindText(stmt, 6, FieldCcTournamentCalendarListConverter.serialize(value.getTournamentCalendars()));
                bindText(stmt, 7, SponsorListConverter.toJson10(value.getSponsors()));
                bindText(stmt, 8, value.getCrest_version());
                bindText(stmt, 9, JsonObjectConverter.serialize(value.getAppConfiguration()));
                bindText(stmt, 10, value.getDefault_identity_provider());
                bindText(stmt, 11, StringListConverter.toJson14(value.getIdentity_providers()));
                // Only the role-based entitlements of the nested brivolix object are stored. They
                // go in as JSON when brivolix is present, and column 12 is NULL when it is absent.
                bindText(stmt, 12, value.getBrivolix() == null ? null
                        : RoleBasedEntitlementListConverter.toJson5(value.getBrivolix().getRoleBasedEntitlements()));
            }
        };
        // A shared statement, so the compiled DELETE is reused across calls through acquire and
        // release.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MetaconfigurationFeed";
            }
        };
    }

    /**
     * Android's bindString does not accept null, so a null string must go through bindNull.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Maybe<MetaconfigurationFeed> loadFeed() {
        // Acquires a query with no parameters; nothing is read until the Maybe is subscribed.
        return Maybe.fromCallable(new MetaconfigurationFeedCallable(this,
                RoomSQLiteQuery.acquire("SELECT * FROM MetaconfigurationFeed", 0)));
    }

    @Override
    public void deleteAll() {
        // Blocking write, so Room checks it is not made inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool before the transaction opens and returned in
        // finally after endTransaction, so a failed delete still rolls back and gives the
        // statement back.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void insert(MetaconfigurationFeed feed) {
        // Same transaction pattern as deleteAll: commit only if the adapter returns, otherwise
        // roll back.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            insertAdapter.insert(feed);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
