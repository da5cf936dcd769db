/*
 * Decodes the json column of the first matching row on the owner's database into a Match, giving
 * null when no row matches.
 */
package app.database2;

import androidx.room.RoomSQLiteQuery;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

/** Loads the Match that getMatchById's query selects. */
public final class MatchCallable extends JsonRowQuery<Match> {
    public MatchCallable(MatchRepository owner, RoomSQLiteQuery query) {
        super(owner.database, query, Match.class);
    }
}
