package othermedia.android.fensatro_lib.fensatro_database.entities.live_stream;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the live streams feed, keyed by its media id. Its Metadata is flattened into
 * metadata_ columns; broadcast_type there tells an audio stream from a video one.
 */
@Entity
public class LiveStreamsFeed {

    @SerializedName("media_id")
    @Expose
    @PrimaryKey
    private long mediaId;
    @SerializedName("is_live")
    @Expose
    private Boolean isLive;
    @SerializedName("metadata")
    @Expose
    @Embedded(prefix = "metadata_")
    private Metadata metadata;

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
