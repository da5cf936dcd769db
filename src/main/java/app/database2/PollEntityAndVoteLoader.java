/*
 * Loads one poll together with its votes as a single PollEntityAndVote from a prepared Room query.
 * call runs the query inside a transaction. It first sweeps the cursor to gather every non-null
 * pollid, then asks the DAO to fill a vote list and a single vote for each of those ids in bulk.
 * Finally it maps only the first row into a PollEntity with its embedded PollData and Path. The
 * loader keeps the query until it is garbage-collected, so call can run more than once on the same
 * statement.
 */
package app.database2;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.converters.FieldCcPollsChoiceListConverter;
import converters.FixtureIdListConverter;
import app.converters.PollResultListConverter;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntity;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollEntityAndVote;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollVote;

/**
 * Each call builds new result objects from the current table contents; a query that yields no rows
 * gives null.
 */
public final class PollEntityAndVoteLoader implements Callable<PollEntityAndVote> {
  /**
   * Supplies the database handle __db and the two bulk vote loaders that call depends on.
   */
  public final PollDaoImpl dao;
  /**
   * Prepared query with its arguments already bound; it is read on every call and released only in
   * finalize.
   */
  public final RoomSQLiteQuery _statement;

  public PollEntityAndVoteLoader(PollDaoImpl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this._statement = _statement;
  }

  /**
   * Returns the statement to Room's pool only once the loader is unreachable; releasing it at the
   * end of call would leave later calls reading a statement that may already have been reused.
   */
  @Override
  public void finalize() {
    _statement.release();
  }

  /**
   * Returns null when the query yields no rows; otherwise only the first row is mapped, and any
   * further rows only add their poll ids to the bulk vote loads.
   */
  @Override
  public PollEntityAndVote call() throws Exception {
    final PollEntityAndVote _result;
    // The transaction keeps the main query and the follow-up vote queries reading the same
    // database state, so a write landing between them cannot pair a poll with votes that do not
    // belong to it.
    this.dao.__db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(this.dao.__db, _statement, true, null);
      try {
        // Column positions are looked up by name once, so the query must return every column named
        // here or getColumnIndexOrThrow throws before any row is read; the pollData_ columns hold
        // the flattened embedded PollData.
        final int _cursorIndexOfPollid = CursorUtil.getColumnIndexOrThrow(_cursor, "pollid");
        final int _cursorIndexOfPollResults = CursorUtil.getColumnIndexOrThrow(_cursor, "pollResults");
        final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
        final int _cursorIndexOfLastDataFetch = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDataFetch");
        final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
        final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        final int _cursorIndexOfPollDataPollCCResults = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_pollCCResults");
        final int _cursorIndexOfPollDataPollResults = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_pollResults");
        final int _cursorIndexOfPollDataFieldCcPollsExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldCcPollsExpireTime");
        final int _cursorIndexOfPollDataNid = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_nid");
        final int _cursorIndexOfPollDataFieldCcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldCcStatus");
        final int _cursorIndexOfPollDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_title");
        final int _cursorIndexOfPollDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_type");
        final int _cursorIndexOfPollDataUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_uuid");
        final int _cursorIndexOfPollDataFieldCcPollsChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldCcPollsChoices");
        final int _cursorIndexOfPollDataFieldAppearInNewsFeeds = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldAppearInNewsFeeds");
        final int _cursorIndexOfPollDataVid = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_vid");
        final int _cursorIndexOfPollDataLangcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_langcode");
        final int _cursorIndexOfPollDataPromote = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_promote");
        final int _cursorIndexOfPollDataCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_created");
        final int _cursorIndexOfPollDataDefaultLangcode = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_defaultLangcode");
        final int _cursorIndexOfPollDataFieldDisplayTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldDisplayTitle");
        final int _cursorIndexOfPollDataSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_sticky");
        final int _cursorIndexOfPollDataChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_changed");
        final int _cursorIndexOfPollDataStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_status");
        final int _cursorIndexOfPollDataFixtureIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fixture_id_List");
        final int _cursorIndexOfPollDataFieldNewsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_fieldNewsDate");
        final int _cursorIndexOfPollDataPathAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "pollData_path_alias");
        // Keyed by poll id; each key maps to an empty list that is handed to loadVotesByPollIds,
        // and the list later read for the first row is whatever that call left under its key.
        final LongSparseArray<ArrayList<PollVote>> _collectionPollVote = new LongSparseArray<ArrayList<PollVote>>();
        // Also keyed by poll id, but every key starts mapped to null; after fillVotesByPollIds
        // runs, the value read for the first row is the single vote, and it stays null if nothing
        // was stored.
        final LongSparseArray<PollVote> _collectionPollVote_1 = new LongSparseArray<PollVote>();
        // collect every poll id first so the related votes can be loaded in bulk
        while (_cursor.moveToNext()) {
          // Rows with a NULL pollid are skipped because they have no key to look votes up by; a
          // poll id seen on a second row reuses the list made for its first row, so each id gets
          // one list.
          if (!_cursor.isNull(_cursorIndexOfPollid)) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfPollid);
            ArrayList<PollVote> _tmpPollVoteCollection = _collectionPollVote.get(_tmpKey);
            if (_tmpPollVoteCollection == null) {
              _tmpPollVoteCollection = new ArrayList<PollVote>();
              _collectionPollVote.put(_tmpKey, _tmpPollVoteCollection);
            }
          }
          if (!_cursor.isNull(_cursorIndexOfPollid)) {
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPollid);
            // Putting null only registers the key; a duplicate id just overwrites null with null.
            _collectionPollVote_1.put(_tmpKey_1, null);
          }
        }
        // Rewinds after the key sweep so the cursor can be read again from the start.
        _cursor.moveToPosition(-1);
        // Both bulk loads must run after the sweep, because they need the complete key sets, and
        // before the row is mapped, because the mapping reads what they stored.
        this.dao.loadVotesByPollIds(_collectionPollVote);
        this.dao.fillVotesByPollIds(_collectionPollVote_1);
        // An empty cursor skips the mapping and leaves the result null.
        if (_cursor.moveToFirst()) {
          final PollEntity _tmpPollEntity;
          // PollEntity is built only when at least one of its own or embedded columns is non-null;
          // a row that is NULL everywhere maps to a null entity, while the wrapper is still
          // created further down.
          if (! (_cursor.isNull(_cursorIndexOfPollid) && _cursor.isNull(_cursorIndexOfPollResults) && _cursor.isNull(_cursorIndexOfCid) && _cursor.isNull(_cursorIndexOfLastDataFetch) && _cursor.isNull(_cursorIndexOfError) && _cursor.isNull(_cursorIndexOfUid) && _cursor.isNull(_cursorIndexOfPollDataPollCCResults) && _cursor.isNull(_cursorIndexOfPollDataPollResults) && _cursor.isNull(_cursorIndexOfPollDataFieldCcPollsExpireTime) && _cursor.isNull(_cursorIndexOfPollDataNid) && _cursor.isNull(_cursorIndexOfPollDataFieldCcStatus) && _cursor.isNull(_cursorIndexOfPollDataTitle) && _cursor.isNull(_cursorIndexOfPollDataType) && _cursor.isNull(_cursorIndexOfPollDataUuid) && _cursor.isNull(_cursorIndexOfPollDataFieldCcPollsChoices) && _cursor.isNull(_cursorIndexOfPollDataFieldAppearInNewsFeeds) && _cursor.isNull(_cursorIndexOfPollDataVid) && _cursor.isNull(_cursorIndexOfPollDataLangcode) && _cursor.isNull(_cursorIndexOfPollDataPromote) && _cursor.isNull(_cursorIndexOfPollDataCreated) && _cursor.isNull(_cursorIndexOfPollDataDefaultLangcode) && _cursor.isNull(_cursorIndexOfPollDataFieldDisplayTitle) && _cursor.isNull(_cursorIndexOfPollDataSticky) && _cursor.isNull(_cursorIndexOfPollDataChanged) && _cursor.isNull(_cursorIndexOfPollDataStatus) && _cursor.isNull(_cursorIndexOfPollDataFixtureIdList) && _cursor.isNull(_cursorIndexOfPollDataFieldNewsDate) && _cursor.isNull(_cursorIndexOfPollDataPathAlias))) {
            final PollData _tmpPollData;
            // the embedded poll data stays null when all of its columns are null
            if (! (_cursor.isNull(_cursorIndexOfPollDataPollCCResults) && _cursor.isNull(_cursorIndexOfPollDataPollResults) && _cursor.isNull(_cursorIndexOfPollDataFieldCcPollsExpireTime) && _cursor.isNull(_cursorIndexOfPollDataNid) && _cursor.isNull(_cursorIndexOfPollDataFieldCcStatus) && _cursor.isNull(_cursorIndexOfPollDataTitle) && _cursor.isNull(_cursorIndexOfPollDataType) && _cursor.isNull(_cursorIndexOfPollDataUuid) && _cursor.isNull(_cursorIndexOfPollDataFieldCcPollsChoices) && _cursor.isNull(_cursorIndexOfPollDataFieldAppearInNewsFeeds) && _cursor.isNull(_cursorIndexOfPollDataVid) && _cursor.isNull(_cursorIndexOfPollDataLangcode) && _cursor.isNull(_cursorIndexOfPollDataPromote) && _cursor.isNull(_cursorIndexOfPollDataCreated) && _cursor.isNull(_cursorIndexOfPollDataDefaultLangcode) && _cursor.isNull(_cursorIndexOfPollDataFieldDisplayTitle) && _cursor.isNull(_cursorIndexOfPollDataSticky) && _cursor.isNull(_cursorIndexOfPollDataChanged) && _cursor.isNull(_cursorIndexOfPollDataStatus) && _cursor.isNull(_cursorIndexOfPollDataFixtureIdList) && _cursor.isNull(_cursorIndexOfPollDataFieldNewsDate) && _cursor.isNull(_cursorIndexOfPollDataPathAlias))) {
              // Path is created only when path_alias is non-null, so a poll that has other data
              // but no alias gets a null path.
              final Path _tmpPollData_path;
              if (! (_cursor.isNull(_cursorIndexOfPollDataPathAlias))) {
                _tmpPollData_path = new Path();
                final String _tmpAlias;
                if (_cursor.isNull(_cursorIndexOfPollDataPathAlias)) {
                  _tmpAlias = null;
                } else {
                  _tmpAlias = _cursor.getString(_cursorIndexOfPollDataPathAlias);
                }
                _tmpPollData_path.setAlias(_tmpAlias);
              }  else  {
                _tmpPollData_path = null;
              }
              _tmpPollData = new PollData();
              // JSON text columns go through converters; a NULL column passes null to the
              // converter, so the converter decides what the field then holds.
              _tmpPollData.setPollCCResults(PollResultListConverter.fromJson4(_cursor.isNull(_cursorIndexOfPollDataPollCCResults) ? null : _cursor.getString(_cursorIndexOfPollDataPollCCResults)));
              _tmpPollData.setPollResults(PollResultListConverter.fromJson4(_cursor.isNull(_cursorIndexOfPollDataPollResults) ? null : _cursor.getString(_cursorIndexOfPollDataPollResults)));
              // Numeric columns are checked for NULL before getLong is called, so an unset value
              // stays null instead of becoming a number.
              _tmpPollData.setFieldCcPollsExpireTime(_cursor.isNull(_cursorIndexOfPollDataFieldCcPollsExpireTime) ? null : _cursor.getLong(_cursorIndexOfPollDataFieldCcPollsExpireTime));
              _tmpPollData.setNid(_cursor.isNull(_cursorIndexOfPollDataNid) ? null : _cursor.getLong(_cursorIndexOfPollDataNid));
              _tmpPollData.setFieldCcStatus(_cursor.isNull(_cursorIndexOfPollDataFieldCcStatus) ? null : _cursor.getString(_cursorIndexOfPollDataFieldCcStatus));
              _tmpPollData.setTitle(_cursor.isNull(_cursorIndexOfPollDataTitle) ? null : _cursor.getString(_cursorIndexOfPollDataTitle));
              _tmpPollData.setType(_cursor.isNull(_cursorIndexOfPollDataType) ? null : _cursor.getString(_cursorIndexOfPollDataType));
              _tmpPollData.setUuid(_cursor.isNull(_cursorIndexOfPollDataUuid) ? null : _cursor.getString(_cursorIndexOfPollDataUuid));
              _tmpPollData.setFieldCcPollsChoices(FieldCcPollsChoiceListConverter.fromJson(_cursor.isNull(_cursorIndexOfPollDataFieldCcPollsChoices) ? null : _cursor.getString(_cursorIndexOfPollDataFieldCcPollsChoices)));
              final Integer _tmpPollData_fieldAppearInNewsFeeds;
              if (_cursor.isNull(_cursorIndexOfPollDataFieldAppearInNewsFeeds)) {
                _tmpPollData_fieldAppearInNewsFeeds = null;
              } else {
                _tmpPollData_fieldAppearInNewsFeeds = _cursor.getInt(_cursorIndexOfPollDataFieldAppearInNewsFeeds);
              }
              // Booleans are stored as integers: NULL stays null, 0 becomes false and any other
              // value becomes true, so a stored 1 or 2 both read as true.
              _tmpPollData.setFieldAppearInNewsFeeds(_tmpPollData_fieldAppearInNewsFeeds == null ? null : _tmpPollData_fieldAppearInNewsFeeds != 0);
              _tmpPollData.setVid(_cursor.isNull(_cursorIndexOfPollDataVid) ? null : _cursor.getInt(_cursorIndexOfPollDataVid));
              _tmpPollData.setLangcode(_cursor.isNull(_cursorIndexOfPollDataLangcode) ? null : _cursor.getString(_cursorIndexOfPollDataLangcode));
              final Integer _tmpPollData_promote;
              if (_cursor.isNull(_cursorIndexOfPollDataPromote)) {
                _tmpPollData_promote = null;
              } else {
                _tmpPollData_promote = _cursor.getInt(_cursorIndexOfPollDataPromote);
              }
              _tmpPollData.setPromote(_tmpPollData_promote == null ? null : _tmpPollData_promote != 0);
              _tmpPollData.setCreated(_cursor.isNull(_cursorIndexOfPollDataCreated) ? null : _cursor.getLong(_cursorIndexOfPollDataCreated));
              final Integer _tmpPollData_defaultLangcode;
              if (_cursor.isNull(_cursorIndexOfPollDataDefaultLangcode)) {
                _tmpPollData_defaultLangcode = null;
              } else {
                _tmpPollData_defaultLangcode = _cursor.getInt(_cursorIndexOfPollDataDefaultLangcode);
              }
              _tmpPollData.setDefaultLangcode(_tmpPollData_defaultLangcode == null ? null : _tmpPollData_defaultLangcode != 0);
              _tmpPollData.setFieldDisplayTitle(_cursor.isNull(_cursorIndexOfPollDataFieldDisplayTitle) ? null : _cursor.getString(_cursorIndexOfPollDataFieldDisplayTitle));
              final Integer _tmpPollData_sticky;
              if (_cursor.isNull(_cursorIndexOfPollDataSticky)) {
                _tmpPollData_sticky = null;
              } else {
                _tmpPollData_sticky = _cursor.getInt(_cursorIndexOfPollDataSticky);
              }
              _tmpPollData.setSticky(_tmpPollData_sticky == null ? null : _tmpPollData_sticky != 0);
              _tmpPollData.setChanged(_cursor.isNull(_cursorIndexOfPollDataChanged) ? null : _cursor.getLong(_cursorIndexOfPollDataChanged));
              final Integer _tmpPollData_status;
              if (_cursor.isNull(_cursorIndexOfPollDataStatus)) {
                _tmpPollData_status = null;
              } else {
                _tmpPollData_status = _cursor.getInt(_cursorIndexOfPollDataStatus);
              }
              _tmpPollData.setStatus(_tmpPollData_status == null ? null : _tmpPollData_status != 0);
              // The fixture id list is another JSON text column, decoded by FixtureIdListConverter
              // with the same null handling.
              _tmpPollData.setFixture_id_List(FixtureIdListConverter.fromJson(_cursor.isNull(_cursorIndexOfPollDataFixtureIdList) ? null : _cursor.getString(_cursorIndexOfPollDataFixtureIdList)));
              _tmpPollData.setFieldNewsDate(_cursor.isNull(_cursorIndexOfPollDataFieldNewsDate) ? null : _cursor.getLong(_cursorIndexOfPollDataFieldNewsDate));
              // The Path built above is attached last; it is null whenever path_alias was NULL.
              _tmpPollData.setPath(_tmpPollData_path);
            }  else  {
              _tmpPollData = null;
            }
            _tmpPollEntity = new PollEntity();
            // pollid goes into the entity as a boxed Long, so a NULL column stays null here even
            // though such rows were skipped when collecting keys.
            _tmpPollEntity.setPollid(_cursor.isNull(_cursorIndexOfPollid) ? null : _cursor.getLong(_cursorIndexOfPollid));
            _tmpPollEntity.setPollResults(PollResultListConverter.fromJson4(_cursor.isNull(_cursorIndexOfPollResults) ? null : _cursor.getString(_cursorIndexOfPollResults)));
            _tmpPollEntity.setCid(_cursor.isNull(_cursorIndexOfCid) ? null : _cursor.getString(_cursorIndexOfCid));
            _tmpPollEntity.setLastDataFetch(_cursor.isNull(_cursorIndexOfLastDataFetch) ? null : _cursor.getLong(_cursorIndexOfLastDataFetch));
            _tmpPollEntity.setError(_cursor.isNull(_cursorIndexOfError) ? null : _cursor.getString(_cursorIndexOfError));
            _tmpPollEntity.setUid(_cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getString(_cursorIndexOfUid));
            _tmpPollEntity.setPollData(_tmpPollData);
          } else {
            _tmpPollEntity = null;
          }
          // Looks up this row's vote list with the same pollid key used in the sweep; a NULL
          // pollid has no key and gets no lookup.
          ArrayList<PollVote> _tmpPollVoteCollection_1;
          if (!_cursor.isNull(_cursorIndexOfPollid)) {
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfPollid);
            _tmpPollVoteCollection_1 = _collectionPollVote.get(_tmpKey_2);
          } else {
            _tmpPollVoteCollection_1 = null;
          }
          // Falls back to an empty list so the result's vote list is never null, for example when
          // pollid is NULL or no list was stored under the key.
          if (_tmpPollVoteCollection_1 == null) {
            _tmpPollVoteCollection_1 = new ArrayList<PollVote>();
          }
          // The single vote is looked up the same way but has no fallback, so it may stay null.
          PollVote _tmpUsersVote;
          if (!_cursor.isNull(_cursorIndexOfPollid)) {
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfPollid);
            _tmpUsersVote = _collectionPollVote_1.get(_tmpKey_3);
          } else {
            _tmpUsersVote = null;
          }
          // The wrapper is created whenever a first row exists, even if its PollEntity is null.
          _result = new PollEntityAndVote();
          _result.setPollEntity(_tmpPollEntity);
          _result.setPollVoteList(_tmpPollVoteCollection_1);
          _result.setPollVote(_tmpUsersVote);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after mapping has finished; an exception
        // before this point makes endTransaction roll it back.
        this.dao.__db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed on both success and failure, before the outer finally ends the
        // transaction.
        _cursor.close();
      }
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
