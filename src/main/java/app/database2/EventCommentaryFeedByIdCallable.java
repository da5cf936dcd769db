/*
 * Runs a bound query for an EventCommentaryFeed and maps the first result row into the entity, or
 * returns null when there is no row. The DAO passes in itself and an already-bound
 * RoomSQLiteQuery. The callable uses the DAO's database to run the query and its events converter
 * to turn the stored events text back into a list. The embedded Event_Match is rebuilt from its
 * two prefixed columns. The query is only released in finalize, so repeated calls reuse the same
 * bound query.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.EventCommentaryFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event_Match;

public final class EventCommentaryFeedByIdCallable implements Callable<EventCommentaryFeed> {
    public final RoomSQLiteQuery query;

    public final EventCommentaryFeedDaoImpl dao;

    public EventCommentaryFeedByIdCallable(EventCommentaryFeedDaoImpl dao,
            RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public EventCommentaryFeed call() throws Exception {
        // The cursor is not copied and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each lookup throws if its column is absent from the result, so a schema without
            // these four columns fails here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfEvents = CursorUtil.getColumnIndexOrThrow(_cursor, "events");
            final int _cursorIndexOfMatchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_match_matchStatus");
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "event_match_isLive");
            final EventCommentaryFeed _result;
            // Only the first row is mapped, and any later rows are ignored.
            if(_cursor.moveToFirst()) {
                final Event_Match _tmpEvent_match;
                // Event_Match is left null only when both of its columns are NULL. If either
                // column has a value, the object is created and the other field may still be null.
                // This mirrors the inserter, which writes NULL to both columns for a null match.
                if (!(_cursor.isNull(_cursorIndexOfMatchStatus) && _cursor.isNull(_cursorIndexOfIsLive))) {
                    _tmpEvent_match = new Event_Match();
                    final String _tmpMatchStatus;
                    if (_cursor.isNull(_cursorIndexOfMatchStatus)) {
                        _tmpMatchStatus = null;
                    } else {
                        _tmpMatchStatus = _cursor.getString(_cursorIndexOfMatchStatus);
                    }
                    _tmpEvent_match.setMatchStatus(_tmpMatchStatus);
                    final Boolean _tmpIsLive;
                    final Integer _tmp;
                    if (_cursor.isNull(_cursorIndexOfIsLive)) {
                        _tmp = null;
                    } else {
                        // isLive is stored as an integer: NULL stays null, 0 becomes false and any
                        // other value becomes true (for example 1 gives true).
                        _tmp = _cursor.getInt(_cursorIndexOfIsLive);
                    }
                    if (_tmp == null) {
                        _tmpIsLive = null;
                    } else {
                        _tmpIsLive = _tmp != 0;
                    }
                    _tmpEvent_match.setIsLive(_tmpIsLive);
                } else {
                    _tmpEvent_match = null;
                }
                _result = new EventCommentaryFeed();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final List<Event> _tmpEvents;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfEvents)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEvents);
                }
                // The events text is what toJson11 on the same converter produced at insert time.
                // A NULL column passes null into fromJson11, and its result is set as is.
                _tmpEvents = dao.eventsConverter.fromJson11(_tmp_1);
                _result.setEvents(_tmpEvents);
                _result.setEvent_match(_tmpEvent_match);
            } else {
                // A null result makes the Maybe built with fromCallable complete empty rather than
                // emit.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is released even when a column lookup or the
            // converter throws.
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // Returns the acquired query to Room's shared pool once this callable is garbage
        // collected.
        query.release();
    }
}
