/*
 * Binds a LiveStreamsFeed, including its embedded Metadata, to an INSERT OR REPLACE statement
 * whose eleven placeholders follow the column list in createQuery. Top-level fields fill
 * placeholders 1 and 2, and metadata fields are flattened into 3 through 11. Booleans are stored
 * as 1 or 0, and the entitlements list is stored as JSON text through the owning DAO
 * implementation's StringListConverter.
 */
package app.database2;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.converters.StringListConverter;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.Metadata;

import uk.co.cylavio.cardiff_database.CardiffDatabase;

public final class LiveStreamsFeedInsertion extends EntityInsertionAdapter<LiveStreamsFeed> {
    public final LiveStreamsDaoImpl owner;

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `LiveStreamsFeed` (`isLive`,`mediaId`,`metadata_entryId`,`metadata_broadcastName`,`metadata_broadcastMeta`,`metadata_broadcastType`,`metadata_entitlements`,`metadata_name`,`metadata_description`,`metadata_thumbnailUrl`,`metadata_requiresDrm`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
     public void bind(SupportSQLiteStatement supportSQLiteStatement, LiveStreamsFeed liveStreamsFeed) {
        // num holds requiresDrm as 1 or 0. It stays null when there is no metadata or no flag, and
        // that sends control to the bindNull at the end.
        Integer num = null;
        if (liveStreamsFeed.getIsLive() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            // A null isLive is stored as NULL, and true and false become 1 and 0, so the column
            // keeps all three states apart.
            supportSQLiteStatement.bindLong(1, liveStreamsFeed.getIsLive().booleanValue() ? 1 : 0);
        }
        // mediaId has no NULL branch and is always bound as an integer.
        supportSQLiteStatement.bindLong(2, liveStreamsFeed.getMediaId());
        Metadata metadata = liveStreamsFeed.getMetadata();
        // When metadata is present, each of its fields is bound to its own placeholder; when it is
        // absent, every metadata column becomes NULL.
        if (metadata != null) {
            if (metadata.getEntryId() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, metadata.getEntryId());
            }
            if (metadata.getBroadcastName() == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindString(4, metadata.getBroadcastName());
            }
            if (metadata.getBroadcastMeta() == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindLong(5, metadata.getBroadcastMeta().booleanValue() ? 1 : 0);
            }
            if (metadata.getBroadcastType() == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindString(6, metadata.getBroadcastType());
            }
            StringListConverter stringListConverter = this.owner.stringListConverter;
            List<String> entitlements = metadata.getEntitlements();
            stringListConverter.getClass();
            // The entitlements list becomes JSON text through toJson14, and a null result is
            // stored as NULL.
            String json14 = StringListConverter.toJson14(entitlements);
            if (json14 == null) {
                supportSQLiteStatement.bindNull(7);
            } else {
                supportSQLiteStatement.bindString(7, json14);
            }
            if (metadata.getName() == null) {
                supportSQLiteStatement.bindNull(8);
            } else {
                supportSQLiteStatement.bindString(8, metadata.getName());
            }
            if (metadata.getDescription() == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindString(9, metadata.getDescription());
            }
            if (metadata.getThumbnailUrl() == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindString(10, metadata.getThumbnailUrl());
            }
            // requiresDrm true gives num 1 and false gives num 0; either way placeholder 11 is
            // bound and the method returns early. requiresDrm null leaves num null and falls
            // through to the final bindNull.
            if (metadata.getRequiresDrm() != null) {
                num = Integer.valueOf(metadata.getRequiresDrm().booleanValue() ? 1 : 0);
            }
            if (num != null) {
                supportSQLiteStatement.bindLong(11, num.intValue());
                return;
            }
        } else {
            // Without metadata, placeholders 3 to 10 are set to NULL here, and 11 by the shared
            // bindNull after the if/else.
            supportSQLiteStatement.bindNull(3);
            supportSQLiteStatement.bindNull(4);
            supportSQLiteStatement.bindNull(5);
            supportSQLiteStatement.bindNull(6);
            supportSQLiteStatement.bindNull(7);
            supportSQLiteStatement.bindNull(8);
            supportSQLiteStatement.bindNull(9);
            supportSQLiteStatement.bindNull(10);
        }
        // Reached only when placeholder 11 was not bound above, meaning metadata is null or its
        // requiresDrm is null.
        supportSQLiteStatement.bindNull(11);
    }

    public LiveStreamsFeedInsertion(LiveStreamsDaoImpl liveStreamsDaoImpl, CardiffDatabase cardiffDatabase) {
        super(cardiffDatabase);
        this.owner = liveStreamsDaoImpl;
    }
}
