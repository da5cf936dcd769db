/*
 * Models a media item nested in news content as Gson parses it from JSON: ids, language and
 * publishing flags, one image, a list of images, a video entity, an oEmbed video string and a
 * path. Beyond plain getters and setters there is no logic. The Room annotations set the column
 * layout when a Room entity embeds this object. A media item may fill only some of these fields,
 * so any getter can return null.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import converters.ListTypeConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldMediaImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;

public class FieldMedia {

    /**
     * Gson reads this and the other Integer fields as int, so a JSON number outside the int range
     * fails the whole parse.
     */
    @Expose
    @SerializedName("mid")
    private Integer mid;

    @Expose
    @SerializedName("bundle")
    private String bundle;

    @Expose
    @SerializedName("changed")
    private Integer changed;

    @Expose
    @SerializedName("created")
    private Integer created;

    @Expose
    @SerializedName("default_langcode")
    private Boolean defaultLangcode;

    /**
     * Room flattens this single image's columns under the fieldMediaImage_ prefix; the list below
     * uses the same type but is stored through a converter, so the two never share columns.
     */
    @Expose
    @SerializedName("field_media_image")
    @Embedded(prefix="fieldMediaImage_")
    private FieldMediaImage fieldMediaImage;

    /**
     * The JSON key field_media_image_1 maps here, not to fieldMediaImage; ListTypeConverter writes
     * the whole list into one column, and the field stays null when the key is absent, which
     * differs from an empty list.
     */
    @Expose
    @SerializedName("field_media_image_1")
    @TypeConverters(ListTypeConverter.class)
    private List<FieldMediaImage> fieldMediaImageList = null;


    /**
     * The prefix keeps the video entity's columns apart from the image and path columns, which may
     * share inner field names.
     */
    @Expose
    @SerializedName("field_media_cc_video_entity")
    @Embedded(prefix="fieldMediaCcVideoEntity_")
    private FieldMediaCcVideoEntity fieldMediaCcVideoEntity;

    /**
     * Holds the raw string from the JSON with no parsing.
     */
    @Expose
    @SerializedName("field_media_oembed_video")
    private String fieldMediaOembedVideo;

    @Expose
    @SerializedName("langcode")
    private String langcode;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * The path_ prefix keeps the Path columns apart from this class's own columns such as name or
     * status.
     */
    @Expose
    @SerializedName("path")
    @Embedded(prefix="path_")
    private Path path;

    @Expose
    @SerializedName("status")
    private Boolean status;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("vid")
    private Integer vid;

    public String getBundle() {
        return bundle;
    }

    public Integer getChanged() {
        return changed;
    }

    public Integer getCreated() {
        return created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public FieldMediaCcVideoEntity getFieldMediaCcVideoEntity() {
        return fieldMediaCcVideoEntity;
    }

    public FieldMediaImage getFieldMediaImage() {
        return fieldMediaImage;
    }

    public List<FieldMediaImage> getFieldMediaImageList() {
        return fieldMediaImageList;
    }

    public String getFieldMediaOembedVideo() {
        return fieldMediaOembedVideo;
    }

    public String getLangcode() {
        return langcode;
    }

    public Integer getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public Path getPath() {
        return path;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getVid() {
        return vid;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldMediaCcVideoEntity(FieldMediaCcVideoEntity fieldMediaCcVideoEntity) {
        this.fieldMediaCcVideoEntity = fieldMediaCcVideoEntity;
    }

    public void setFieldMediaImage(FieldMediaImage fieldMediaImage) {
        this.fieldMediaImage = fieldMediaImage;
    }

    public void setFieldMediaImageList(List<FieldMediaImage> fieldMediaImageList) {
        this.fieldMediaImageList = fieldMediaImageList;
    }

    public void setFieldMediaOembedVideo(String fieldMediaOembedVideo) {
        this.fieldMediaOembedVideo = fieldMediaOembedVideo;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setMid(Integer mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }
}
