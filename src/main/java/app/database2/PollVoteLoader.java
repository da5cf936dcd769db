/*
 * Reads at most one PollVote from a prepared Room query. call maps the first row's
 * auto_generate_id, pollid, choice_id and user_id columns, and returns null when the query yields
 * no rows. The statement is kept until garbage collection, so call can run more than once.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;

public final class PollVoteLoader implements Callable<PollVote> {
  public final PollDaoImpl dao;
  public final RoomSQLiteQuery _statement;

  public PollVoteLoader(PollDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Returns the statement to Room's pool only when the loader is collected, because every call
   * reuses it.
   */
  @Override
  public void finalize() {
    _statement.release();
  }

  @Override
  public PollVote call() throws Exception {
    // No transaction is opened here, unlike the poll-with-votes loader, since no follow-up queries
    // are issued.
    final Cursor _cursor = DBUtil.query(this.dao.__db, _statement, false, null);
    try {
      // Columns are resolved by name, so the query must select all four or getColumnIndexOrThrow
      // throws.
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_generate_id");
      final int _cursorIndexOfPollid = CursorUtil.getColumnIndexOrThrow(_cursor, "pollid");
      final int _cursorIndexOfChoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "choice_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final PollVote _result;
      // Only the first row is read; any later rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PollVote();
        final Long _tmpAuto_generate_id;
        // NULL numeric columns become null rather than being read as numbers.
        if (_cursor.isNull(_cursorIndexOfAutoGenerateId)) {
          _tmpAuto_generate_id = null;
        } else {
          _tmpAuto_generate_id = _cursor.getLong(_cursorIndexOfAutoGenerateId);
        }
        _result.setAuto_generate_id(_tmpAuto_generate_id);
        final Long _tmpPollid;
        if (_cursor.isNull(_cursorIndexOfPollid)) {
          _tmpPollid = null;
        } else {
          _tmpPollid = _cursor.getLong(_cursorIndexOfPollid);
        }
        _result.setPollid(_tmpPollid);
        final Long _tmpChoice_id;
        if (_cursor.isNull(_cursorIndexOfChoiceId)) {
          _tmpChoice_id = null;
        } else {
          _tmpChoice_id = _cursor.getLong(_cursorIndexOfChoiceId);
        }
        _result.setChoice_id(_tmpChoice_id);
        _result.setUser_id(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
