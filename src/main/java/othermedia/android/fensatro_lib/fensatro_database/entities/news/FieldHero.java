/*
 * Holds the hero block of an article as two nested parts. Gson fills them from JSON, and Room
 * flattens them into the owning row. Each part's columns carry their own prefix, so both parts fit
 * in one table without name clashes.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Embedded;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hero block of an article: an image, or a media entity that may hold a video.
 */
public class FieldHero implements Serializable {

    @Expose
    @SerializedName("field_hero_image")
    @Embedded(prefix = "fieldHeroImage_")
    private FieldImageMedia fieldHeroImage;

    /**
     * Gson leaves either part null when its key is missing from the JSON, and Room reads a part
     * back as null when all of its columns are null.
     */
    @Expose
    @SerializedName("field_hero_media")
    @Embedded(prefix = "fieldHeroMedia_")
    private FieldMedia fieldHeroMedia;

    public FieldImageMedia getFieldHeroImage() {
        return fieldHeroImage;
    }

    public FieldMedia getFieldHeroMedia() {
        return fieldHeroMedia;
    }

    public void setFieldHeroImage(FieldImageMedia fieldHeroImage) {
        this.fieldHeroImage = fieldHeroImage;
    }

    public void setFieldHeroMedia(FieldMedia fieldHeroMedia) {
        this.fieldHeroMedia = fieldHeroMedia;
    }
}
