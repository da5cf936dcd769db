/*
 * Runs a bound query for a MatchListFeed and maps the first row into the entity, returning null
 * when no row matches. It reads the database and the converters from the MatchListDao2 it is
 * given. The matches column holds text that the converters' deserialize turns back into a value.
 * The query stays held until finalize, which returns it to Room's pool.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

public final class MatchListFeedByDateCallable implements Callable<MatchListFeed> {
    public final RoomSQLiteQuery query;
    public final MatchListDao2 dao;

    public MatchListFeedByDateCallable(MatchListDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public MatchListFeed call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Each lookup throws if its column is absent, so a missing column fails before any row
            // is read.
            final int _cursorIndexOfMatchListdate = CursorUtil.getColumnIndexOrThrow(_cursor, "matchList_date");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMatches = CursorUtil.getColumnIndexOrThrow(_cursor, "matches");
            final MatchListFeed _result;
            // Only the first row is used, and any later rows are ignored.
            if(_cursor.moveToFirst()) {
                _result = new MatchListFeed();
                final String _tmpMatchListdate;
                if (_cursor.isNull(_cursorIndexOfMatchListdate)) {
                    _tmpMatchListdate = null;
                } else {
                    _tmpMatchListdate = _cursor.getString(_cursorIndexOfMatchListdate);
                }
                _result.setMatchList_date(_tmpMatchListdate);
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfMatches)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfMatches);
                }
                // A NULL matches column passes null to deserialize, and its result is set as is.
                _result.setMatches(dao.__converters.deserialize(_tmp));
            } else {
                // Returning null makes a Maybe built with fromCallable complete empty.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is released even if a lookup or deserialize
            // throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.release();
    }
}
