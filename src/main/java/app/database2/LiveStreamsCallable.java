/*
 * Reads every LiveStreamsFeed row into a list when an RxJava Maybe built by
 * LiveStreamsDaoImpl.getAll is subscribed. It runs the prepared query against the DAO's database,
 * finds each column index once, then maps each cursor row to a feed plus an embedded Metadata
 * stored in metadata_ prefixed columns. Integer columns become nullable Booleans, and the
 * entitlements JSON is decoded by the DAO's string list converter.
 */
package app.database2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.Metadata;

public final class LiveStreamsCallable implements Callable<List<LiveStreamsFeed>> {
    public LiveStreamsCallable(LiveStreamsDaoImpl __dataSource, RoomSQLiteQuery query) {
        this.__dataSource = __dataSource;
        this._statement = query;
    }

    /**
     * Gives access to the DAO's database and its stringListConverter.
     */
    public final LiveStreamsDaoImpl __dataSource;

    public final RoomSQLiteQuery _statement;

    /**
     * The statement is released only when this callable is garbage collected, not after call, so
     * the same query can be run again if the Maybe is subscribed more than once.
     */
    @Override
    public void finalize() {
        _statement.release();
    }

    @Override
    public List<LiveStreamsFeed> call() throws Exception {
        // The false argument asks for the live cursor rather than a copy, which is why it is
        // closed in the finally block.
        final Cursor _cursor = DBUtil.query(__dataSource.__db, _statement, false, null);
        try {
            // Each index is looked up once before the loop; a missing column throws here rather
            // than inside the row mapping.
            final int _cursorIndexOfIsLive = CursorUtil.getColumnIndexOrThrow(_cursor, "isLive");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfMetadataEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_entryId");
            final int _cursorIndexOfMetadataBroadcastName = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastName");
            final int _cursorIndexOfMetadataBroadcastMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastMeta");
            final int _cursorIndexOfMetadataBroadcastType = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_broadcastType");
            final int _cursorIndexOfMetadataEntitlements = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_entitlements");
            final int _cursorIndexOfMetadataName = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_name");
            final int _cursorIndexOfMetadataDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_description");
            final int _cursorIndexOfMetadataThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_thumbnailUrl");
            final int _cursorIndexOfMetadataRequiresDrm = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata_requiresDrm");
            // Sized to the row count; an empty table yields an empty list, not null, so the Maybe
            // still emits a value.
            final List<LiveStreamsFeed> _result = new ArrayList<LiveStreamsFeed>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LiveStreamsFeed _item;
                final Metadata _tmpMetadata;
                // A Metadata object is built only if at least one of the nine metadata columns is
                // non-null; for example a row with only metadata_name set gets a Metadata whose
                // other fields are null, while a row with all nine NULL gets null metadata.
                if (!(_cursor.isNull(_cursorIndexOfMetadataEntryId) && _cursor.isNull(_cursorIndexOfMetadataBroadcastName) && _cursor.isNull(_cursorIndexOfMetadataBroadcastMeta) && _cursor.isNull(_cursorIndexOfMetadataBroadcastType) && _cursor.isNull(_cursorIndexOfMetadataEntitlements) && _cursor.isNull(_cursorIndexOfMetadataName) && _cursor.isNull(_cursorIndexOfMetadataDescription) && _cursor.isNull(_cursorIndexOfMetadataThumbnailUrl) && _cursor.isNull(_cursorIndexOfMetadataRequiresDrm))) {
                    _tmpMetadata = new Metadata();
                    _tmpMetadata.setEntryId(_cursor.isNull(_cursorIndexOfMetadataEntryId) ? null : _cursor.getString(_cursorIndexOfMetadataEntryId));
                    _tmpMetadata.setBroadcastName(_cursor.isNull(_cursorIndexOfMetadataBroadcastName) ? null : _cursor.getString(_cursorIndexOfMetadataBroadcastName));
                    final Integer _tmp;
                    // SQLite stores the flag as an integer: NULL stays null, 0 becomes false, and
                    // any other value, such as 1, becomes true.
                    if (_cursor.isNull(_cursorIndexOfMetadataBroadcastMeta)) {
                        _tmp = null;
                    } else {
                        _tmp = _cursor.getInt(_cursorIndexOfMetadataBroadcastMeta);
                    }
                    _tmpMetadata.setBroadcastMeta(_tmp == null ? null : _tmp != 0);
                    _tmpMetadata.setBroadcastType(_cursor.isNull(_cursorIndexOfMetadataBroadcastType) ? null : _cursor.getString(_cursorIndexOfMetadataBroadcastType));
                    // The column string, or null when the column is NULL, is handed to the DAO's
                    // converter, which produces the entitlements list.
                    _tmpMetadata.setEntitlements(__dataSource.stringListConverter.fromJson14(_cursor.isNull(_cursorIndexOfMetadataEntitlements) ? null : _cursor.getString(_cursorIndexOfMetadataEntitlements)));
                    _tmpMetadata.setName(_cursor.isNull(_cursorIndexOfMetadataName) ? null : _cursor.getString(_cursorIndexOfMetadataName));
                    _tmpMetadata.setDescription(_cursor.isNull(_cursorIndexOfMetadataDescription) ? null : _cursor.getString(_cursorIndexOfMetadataDescription));
                    _tmpMetadata.setThumbnailUrl(_cursor.isNull(_cursorIndexOfMetadataThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfMetadataThumbnailUrl));
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfMetadataRequiresDrm)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfMetadataRequiresDrm);
                    }
                    _tmpMetadata.setRequiresDrm(_tmp_1 == null ? null : _tmp_1 != 0);
                } else {
                    _tmpMetadata = null;
                }
                _item = new LiveStreamsFeed();
                final Boolean _tmpIsLive;
                final Integer _tmp_2;
                // Same integer-to-Boolean mapping as for the metadata flags: NULL gives null, 0
                // gives false, anything else true.
                if (_cursor.isNull(_cursorIndexOfIsLive)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfIsLive);
                }
                _tmpIsLive = _tmp_2 == null ? null : _tmp_2 != 0;
                _item.setIsLive(_tmpIsLive);
                // mediaId is read as a primitive long without the null check used for the other
                // columns.
                _item.setMediaId(_cursor.getLong(_cursorIndexOfMediaId));
                _item.setMetadata(_tmpMetadata);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when a mapping step throws.
            _cursor.close();
        }
    }
}
