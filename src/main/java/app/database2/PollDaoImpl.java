/*
 * Implements poll storage. Polls and votes are each inserted in their own transaction, and two
 * reads return Maybes that run loader callables on subscription. Two batch methods fill a caller's
 * map, keyed by poll id, with the votes stored for those ids: one appends every vote to a list per
 * id, the other keeps a single vote per id. Both split large maps into batches of 999 keys. The
 * converters are not read in this class; the poll entity adapter and the loaders receive this
 * instance.
 */
package app.database2;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import app.converters.FieldCcPollsChoiceListConverter;
import app.converters.PollResultListConverter;
import app.converters.StringListConverter;

import java.util.ArrayList;

import io.reactivex.Maybe;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class PollDaoImpl implements PollDao {
    public final RoomDatabase __db;

    public final PollResultListConverter __pollResultListConverter = new PollResultListConverter();

    public final FieldCcPollsChoiceListConverter __fieldCcPollsChoiceListConverter = new FieldCcPollsChoiceListConverter();

    public final StringListConverter __stringListConverter = new StringListConverter();

    public final PollEntityInsertionAdapter __insertionAdapterOfPollEntity;

    public final PollVoteInsertionAdapter __insertionAdapterOfPollVote;

    public PollDaoImpl(CardiffDatabase __db) {
        this.__db = __db;
        // Only the poll entity adapter is given this DAO; the vote adapter gets just the database.
        __insertionAdapterOfPollEntity = new PollEntityInsertionAdapter(this, __db);
        __insertionAdapterOfPollVote = new PollVoteInsertionAdapter( __db);
        new DeletePollEntityStatement(__db);
    }

    @Override
    public void insertPoll(PollEntity pollEntity) {
        // Guards against running this blocking write inside a suspending transaction. The
        // transaction commits only if the insert returns without throwing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPollEntity.insert(pollEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertVote(PollVote pollVote) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPollVote.insert(pollVote);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Maybe getPollWithVote(final String user_id, final Long pollId) {
        // The inner join returns a poll only together with the given user's vote on it, so a poll
        // that user has not voted on yields no row.
        final String _sql = "SELECT *   FROM PollEntity JOIN PollVote ON PollEntity.pollid  = PollVote.pollid WHERE PollEntity.pollid = (?) AND PollVote.user_id = (?) ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments are bound in SQL order: the poll id at index 1 and the user id at index 2. A
        // null binds NULL, which these equality tests never match.
        if (pollId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pollId);
        }
        _argIndex = 2;
        if (user_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, user_id);
        }
        // The loader receives this DAO and the bound statement, and the query runs only when the
        // Maybe is subscribed.
        return io.reactivex.Maybe.fromCallable(new PollEntityAndVoteLoader(this, _statement));
    }

    @Override
    public Maybe getVotesByPollId(final Long pollid) {
        final String _sql = "SELECT * FROM PollVote WHERE pollid = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pollid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, pollid);
        }
        // As with getPollWithVote, nothing is queried until subscription.
        return io.reactivex.Maybe.fromCallable(new PollVoteLoader(this, _statement));
    }

    /**
     * Fills each list in the map with the PollVote rows whose pollid equals that list's key. Lists
     * are only appended to, so existing entries are kept, and a key with no stored votes keeps its
     * list unchanged. An empty map returns at once without a query.
     */
    public void loadVotesByPollIds(final LongSparseArray<ArrayList<PollVote>> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Split into batches so one query stays under SQLite's bind-parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // For example, 2500 keys are sent in batches of 999, 999 and 502. The inner maps hold
            // the caller's own list objects, so rows added during a batch land in the caller's
            // lists with no copy back.
            LongSparseArray<ArrayList<PollVote>> _tmpInnerMap = new LongSparseArray<>(999);
            int _mapIndex = 0;
            final int _limit = _map.size();
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadVotesByPollIds(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial batch; without it the trailing keys, 502 in the example
            // above, would never be queried.
            if (_tmpIndex > 0) {
                loadVotesByPollIds(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are selected in a fixed order, which the hard-coded cursor indexes below
        // rely on.
        _stringBuilder.append("SELECT `auto_generate_id`,`pollid`,`choice_id`,`user_id` FROM `PollVote` WHERE `pollid` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key, so three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, starting at parameter 1.
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pollid");
            // Without a pollid column no row can be matched to a key, so nothing is added. The
            // return still runs the finally, so the cursor is closed.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These indexes follow the column order in the SELECT above; changing that list means
            // changing them too.
            final int _cursorIndexOfAutoGenerateId = 0;
            final int _cursorIndexOfPollid = 1;
            final int _cursorIndexOfChoiceId = 2;
            final int _cursorIndexOfUserId = 3;
            while (_cursor.moveToNext()) {
                // A row with a NULL pollid cannot belong to any key and is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<PollVote> _tmpRelation = _map.get(_tmpKey);
                    // A key whose value is a null list gets no votes; the row is skipped instead
                    // of creating a list.
                    if (_tmpRelation != null) {
                        final PollVote _item_1;
                        _item_1 = new PollVote();
                        final Long _tmpAuto_generate_id;
                        if (_cursor.isNull(_cursorIndexOfAutoGenerateId)) {
                            _tmpAuto_generate_id = null;
                        } else {
                            _tmpAuto_generate_id = _cursor.getLong(_cursorIndexOfAutoGenerateId);
                        }
                        _item_1.setAuto_generate_id(_tmpAuto_generate_id);
                        final Long _tmpPollid;
                        if (_cursor.isNull(_cursorIndexOfPollid)) {
                            _tmpPollid = null;
                        } else {
                            _tmpPollid = _cursor.getLong(_cursorIndexOfPollid);
                        }
                        _item_1.setPollid(_tmpPollid);
                        final Long _tmpChoice_id;
                        if (_cursor.isNull(_cursorIndexOfChoiceId)) {
                            _tmpChoice_id = null;
                        } else {
                            _tmpChoice_id = _cursor.getLong(_cursorIndexOfChoiceId);
                        }
                        _item_1.setChoice_id(_tmpChoice_id);
                        final String _tmpUser_id;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUser_id = null;
                        } else {
                            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item_1.setUser_id(_tmpUser_id);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Sets each key in the map to a PollVote read from a row with that pollid. When several rows
     * share a pollid, each one replaces the previous, so the key ends up with the last row the
     * cursor returns. Keys with no row keep their current value, and an empty map returns at once.
     */
    public void fillVotesByPollIds(final LongSparseArray<PollVote> _map) {
        if (_map.isEmpty()) {
            return;
        }
        // Split into batches so one query stays under SQLite's bind-parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            LongSparseArray<PollVote> _tmpInnerMap = new LongSparseArray<>(999);
            int _mapIndex = 0;
            final int _limit = _map.size();
            int _tmpIndex = 0;
            while (_mapIndex < _limit) {
                // Batch keys start with null values, and after each query the inner map is copied
                // back with putAll. This is needed because the found votes are stored in the inner
                // map rather than in the caller's.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillVotesByPollIds(_tmpInnerMap);
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                fillVotesByPollIds(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The same fixed column order as in loadVotesByPollIds, which the hard-coded indexes below
        // depend on.
        _stringBuilder.append("SELECT `auto_generate_id`,`pollid`,`choice_id`,`user_id` FROM `PollVote` WHERE `pollid` IN (");
        final int _inputSize = _map.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "pollid");
            // Without a pollid column nothing can be matched; the finally still closes the cursor.
            if (_itemKeyIndex == -1) {
                return;
            }
            final int _cursorIndexOfAutoGenerateId = 0;
            final int _cursorIndexOfPollid = 1;
            final int _cursorIndexOfChoiceId = 2;
            final int _cursorIndexOfUserId = 3;
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey;
                    _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // containsKey is used rather than a null check, because batch keys start with
                    // null values and must still match.
                    if (_map.containsKey(_tmpKey)) {
                        final PollVote _item_1;
                        _item_1 = new PollVote();
                        final Long _tmpAuto_generate_id;
                        if (_cursor.isNull(_cursorIndexOfAutoGenerateId)) {
                            _tmpAuto_generate_id = null;
                        } else {
                            _tmpAuto_generate_id = _cursor.getLong(_cursorIndexOfAutoGenerateId);
                        }
                        _item_1.setAuto_generate_id(_tmpAuto_generate_id);
                        final Long _tmpPollid;
                        if (_cursor.isNull(_cursorIndexOfPollid)) {
                            _tmpPollid = null;
                        } else {
                            _tmpPollid = _cursor.getLong(_cursorIndexOfPollid);
                        }
                        _item_1.setPollid(_tmpPollid);
                        final Long _tmpChoice_id;
                        if (_cursor.isNull(_cursorIndexOfChoiceId)) {
                            _tmpChoice_id = null;
                        } else {
                            _tmpChoice_id = _cursor.getLong(_cursorIndexOfChoiceId);
                        }
                        _item_1.setChoice_id(_tmpChoice_id);
                        final String _tmpUser_id;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUser_id = null;
                        } else {
                            _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
                        }
                        _item_1.setUser_id(_tmpUser_id);
                        // Overwrites the value for this key, so with duplicate pollids the last
                        // row wins.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
