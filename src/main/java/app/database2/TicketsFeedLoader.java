/*
 * Reads at most one FensatroTicketsFeed from a prepared Room query. call maps the first row's
 * user_id and decodes the ticketMatch, ticketSeason and membership columns from JSON text through
 * their list converters. A query that yields no rows gives null, and the statement is released
 * only in finalize so repeated calls can reuse it.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.converters.MembershipListConverter;
import app.converters.TicketMatchListConverter;
import app.converters.TicketSeasonListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed;

public final class TicketsFeedLoader implements Callable<FensatroTicketsFeed> {
  public final TicketsFeedDaoImpl dao;
  public final RoomSQLiteQuery _statement;

  public TicketsFeedLoader(TicketsFeedDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public FensatroTicketsFeed call() throws Exception {
    final Cursor _cursor = DBUtil.query(this.dao.__db, _statement, false, null);
    try {
      // Columns are resolved by name, so the query must select all four or getColumnIndexOrThrow
      // throws.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTicketMatch = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketMatch");
      final int _cursorIndexOfTicketSeason = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketSeason");
      final int _cursorIndexOfMembership = CursorUtil.getColumnIndexOrThrow(_cursor, "membership");
      final FensatroTicketsFeed _result;
      if(_cursor.moveToFirst()) {
        _result = new FensatroTicketsFeed();
        _result.setUser_id(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
        // A NULL column passes null to its converter, so the converter decides what the field
        // holds in that case.
        _result.setTicketMatch(TicketMatchListConverter.fromJson(_cursor.isNull(_cursorIndexOfTicketMatch) ? null : _cursor.getString(_cursorIndexOfTicketMatch)));
        _result.setTicketSeason(TicketSeasonListConverter.fromJson(_cursor.isNull(_cursorIndexOfTicketSeason) ? null : _cursor.getString(_cursorIndexOfTicketSeason)));
        _result.setMembership(MembershipListConverter.fromJson(_cursor.isNull(_cursorIndexOfMembership) ? null : _cursor.getString(_cursorIndexOfMembership)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed whether the mapping succeeds or throws.
      _cursor.close();
    }
  }
}
