/*
 * Reads the first FixtureListFeed row from a query prepared by FixtureListDaoImpl and maps it to
 * an entity, turning the stored matches text into a match list with MatchListConverter. It holds
 * the owning DAO, which supplies the database and converter, and the pooled query. It returns that
 * query to the pool only when the loader is garbage collected. When the query finds no row, call
 * returns null.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.MatchListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

public final class FixtureListFeedLoader implements Callable<FixtureListFeed> {
    public final FixtureListDaoImpl owner;

    @Override
    public void finalize() { query.release(); }

    public final RoomSQLiteQuery query;

    @Override
    public final FixtureListFeed call() throws Exception {
        String string = null;
        FixtureListFeed fixtureListFeed;
        // From here the local cursor shadows the field: this.query is the pooled statement, and
        // query is the result cursor.
        Cursor query = DBUtil.query(this.owner.database, this.query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "contestant_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "current");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "currentExternalId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "currentLegacyId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "matches");
            if (query.moveToFirst()) {
                fixtureListFeed = new FixtureListFeed();
                fixtureListFeed.setContestant_id(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                fixtureListFeed.setCurrent(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                fixtureListFeed.setCurrentExternalId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                Object legacy = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                fixtureListFeed.setCurrentLegacyId((String) legacy);
                // A NULL matches column leaves string as null, and that null is still passed to
                // the converter.
                if (!query.isNull(columnIndexOrThrow5)) {
                    string = query.getString(columnIndexOrThrow5);
                }
                // Throws NullPointerException if the owner's converter field is null; deserialize
                // itself is called statically.
                this.owner.converter.getClass();
                fixtureListFeed.setMatches(MatchListConverter.deserialize(string));
            } else {
                fixtureListFeed = null;
            }
            return fixtureListFeed;
        } finally {
            query.close();
        }
    }

    public FixtureListFeedLoader(FixtureListDaoImpl fixtureListDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.owner = fixtureListDaoImpl;
        this.query = roomSQLiteQuery;
    }
}
