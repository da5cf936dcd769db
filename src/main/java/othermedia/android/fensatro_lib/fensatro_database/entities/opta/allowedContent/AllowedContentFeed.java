package othermedia.android.fensatro_lib.fensatro_database.entities.opta.allowedContent;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A table of FensatroDatabaseBase: which sport a content id belongs to. Nothing reads it yet, so
 * it holds its two columns and no accessors.
 */
@Entity
public class AllowedContentFeed {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    @NonNull
    private String id;
    @SerializedName("sport")
    @Expose
    private String sport;

}
