/*
 * Writes a VideoSectionFeed as one row, replacing any existing row with the same key. Sections are
 * serialized to text through the VideoSectionDao's converters. The embedded FeedMetaData is spread
 * over four prefixed columns that VideoSectionFeedByIdCallable reads back.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.FeedMetaData;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class VideoSectionFeedInserter extends EntityInsertionAdapter<VideoSectionFeed> {
    public final VideoSectionDao dao;

    public VideoSectionFeedInserter(VideoSectionDao dao,
            CardiffDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // Placeholders 1 to 6 follow this column order, and bind uses the same indexes.
        return "INSERT OR REPLACE INTO `VideoSectionFeed` (`id`,`sections`,`feedMetaData_id`,`feedMetaData_name`,`feedMetaData_title`,`feedMetaData_target`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VideoSectionFeed value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        // If the converter returns null, the column is stored as NULL rather than as text.
        final String _tmp = dao.__converters.toJson6(value.getSections());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        final FeedMetaData _tmpFeedMetaData = value.getFeedMetaData();
        // Each metadata field is bound separately, so a null field becomes NULL while the others
        // keep their text.
        if (_tmpFeedMetaData != null) {
            if (_tmpFeedMetaData.getId() == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, _tmpFeedMetaData.getId());
            }
            if (_tmpFeedMetaData.getName() == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, _tmpFeedMetaData.getName());
            }
            if (_tmpFeedMetaData.getTitle() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, _tmpFeedMetaData.getTitle());
            }
            if (_tmpFeedMetaData.getTarget() == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, _tmpFeedMetaData.getTarget());
            }
        } else {
            // A null FeedMetaData writes NULL to all four columns, which the reader maps back to a
            // null FeedMetaData.
            stmt.bindNull(3);
            stmt.bindNull(4);
            stmt.bindNull(5);
            stmt.bindNull(6);
        }
    }
}
