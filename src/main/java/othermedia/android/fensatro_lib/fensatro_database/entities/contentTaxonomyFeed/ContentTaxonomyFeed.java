package othermedia.android.fensatro_lib.fensatro_database.entities.contentTaxonomyFeed;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Room table of the content taxonomy, keyed by id. Nothing reads a row yet, so it holds only its
 * key.
 */
@Entity
public class ContentTaxonomyFeed {

    @SerializedName("id")
    @Expose
    @NonNull
    @PrimaryKey
    private String id;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }
}
