/*
 * Hands the owner DAO's database, the prepared findById query and the StatsFeed class to the
 * JSON-row query base, which loads the feed.
 */
package app.database3;

import androidx.room.RoomSQLiteQuery;

import app.database2.JsonRowQuery;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

/** Loads the stats feed that findById's query selects. */
public final class StatsFeedFindByIdCallable extends JsonRowQuery<StatsFeed> {
    public StatsFeedFindByIdCallable(StatsFeedDaoImpl owner, RoomSQLiteQuery query) {
        super(owner.database, query, StatsFeed.class);
    }
}
