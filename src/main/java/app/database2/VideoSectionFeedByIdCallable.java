/*
 * Maps the first row of a bound VideoSectionFeed query into an entity, or returns null when the
 * query yields no row. It takes a VideoSectionDao, using its database to run the query and its
 * converters to turn the sections text back into a list of Section. The four feedMetaData_
 * prefixed columns are folded into an embedded FeedMetaData, matching how VideoSectionFeedInserter
 * flattens it. The query is held until finalize, which returns it to Room's pool.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.FeedMetaData;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.Section;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

public final class VideoSectionFeedByIdCallable implements Callable<VideoSectionFeed> {
    public final RoomSQLiteQuery query;
    public final VideoSectionDao dao;

    public VideoSectionFeedByIdCallable(VideoSectionDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public VideoSectionFeed call() throws Exception {
        // The cursor is not copied and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Each lookup throws if its column is absent, so a schema missing any of these six
            // columns fails before a row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
            final int _cursorIndexOfFeedMetaDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMetaData_id");
            final int _cursorIndexOfFeedMetaDataName = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMetaData_name");
            final int _cursorIndexOfFeedMetaDataTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMetaData_title");
            final int _cursorIndexOfFeedMetaDataTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMetaData_target");
            final VideoSectionFeed _result;
            // Only the first row is mapped, and any later rows are ignored.
            if(_cursor.moveToFirst()) {
                final FeedMetaData _tmpFeedMetaData;
                // FeedMetaData is null only if all four of its columns are NULL. A row with only
                // feedMetaData_title set still gets an object, with the other three fields null.
                // This is the inverse of the inserter, which writes four NULLs for a null
                // FeedMetaData.
                if (!(_cursor.isNull(_cursorIndexOfFeedMetaDataId) && _cursor.isNull(_cursorIndexOfFeedMetaDataName) && _cursor.isNull(_cursorIndexOfFeedMetaDataTitle) && _cursor.isNull(_cursorIndexOfFeedMetaDataTarget))) {
                    _tmpFeedMetaData = new FeedMetaData();
                    // This _tmpId is the metadata id taken from feedMetaData_id; the feed's own id
                    // is read later into _tmpId_1.
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfFeedMetaDataId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfFeedMetaDataId);
                    }
                    _tmpFeedMetaData.setId(_tmpId);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfFeedMetaDataName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfFeedMetaDataName);
                    }
                    _tmpFeedMetaData.setName(_tmpName);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfFeedMetaDataTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfFeedMetaDataTitle);
                    }
                    _tmpFeedMetaData.setTitle(_tmpTitle);
                    final String _tmpTarget;
                    if (_cursor.isNull(_cursorIndexOfFeedMetaDataTarget)) {
                        _tmpTarget = null;
                    } else {
                        _tmpTarget = _cursor.getString(_cursorIndexOfFeedMetaDataTarget);
                    }
                    _tmpFeedMetaData.setTarget(_tmpTarget);
                } else {
                    _tmpFeedMetaData = null;
                }
                _result = new VideoSectionFeed();
                final String _tmpId_1;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId_1 = null;
                } else {
                    _tmpId_1 = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId_1);
                final List<Section> _tmpSections;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfSections)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfSections);
                }
                // The sections text comes from toJson6 on the same converters at insert time. A
                // NULL column passes null into fromJson6, and its result is set as is.
                _tmpSections = dao.__converters.fromJson6(_tmp);
                _result.setSections(_tmpSections);
                // The metadata is attached after the feed object is created because it was built
                // from the row first.
                _result.setFeedMetaData(_tmpFeedMetaData);
            } else {
                // A null result makes the Maybe built with fromCallable complete empty.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is released even when a lookup or the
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
