/*
 * Describes one media image file as mapped from JSON by Gson: a main uri plus three more uri
 * fields whose keys carry the sizes 640x360, 960x540 and 1280x720, file name and MIME type, title
 * and alt text, width and height, status, created and changed values, a uuid, a list of Size
 * entries and a focal point. The class is not a Room entity itself. Its Room annotations apply
 * when an entity embeds it: focalPoint is flattened into focalPoint_-prefixed columns and sizes is
 * stored through SizeListConverter.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import app.converters.SizeListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Size;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FocalPoint;

public class FieldMediaImage {

    @SerializedName("uri_cc_640x360")
    @Expose
    private String uriCc640x360;
    @SerializedName("uri_cc_1280x720")
    @Expose
    private String uriCc1280x720;
    @SerializedName("uri_cc_960x540")
    @Expose
    private String uriCc960x540;
    /**
     * Integer wrapper, so it stays null when the JSON has no fid key.
     */
    @SerializedName("fid")
    @Expose
    private Integer fid;
    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("filemime")
    @Expose
    private String filemime;
    @SerializedName("uri")
    @Expose
    private String uri;
    /**
     * SizeListConverter turns the list into one stored value and back, since Room has no List
     * column type; null when the key is absent.
     */
    @SerializedName("sizes")
    @Expose
    @TypeConverters(SizeListConverter.class)
    private List<Size> sizes = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("alt")
    @Expose
    private String alt;
    /**
     * The prefix keeps FocalPoint's own column names apart from this class's columns and from any
     * other embedded object.
     */
    @SerializedName("focal_point")
    @Expose
    @Embedded(prefix = "focalPoint_")
    private FocalPoint focalPoint;
    /**
     * Width and height arrive as strings, so numeric use needs parsing, which fails on text that
     * is not a number.
     */
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Integer wrappers, left null when the JSON omits the key; unboxing them needs a null check
     * first.
     */
    @SerializedName("created")
    @Expose
    private Integer created;
    @SerializedName("changed")
    @Expose
    private Integer changed;
    @SerializedName("uuid")
    @Expose
    private String uuid;

    public String getAlt() {
        return alt;
    }

    public Integer getChanged() {
        return changed;
    }

    public Integer getCreated() {
        return created;
    }

    public Integer getFid() {
        return fid;
    }

    public String getFilemime() {
        return filemime;
    }

    public String getFilename() {
        return filename;
    }

    public FocalPoint getFocalPoint() {
        return focalPoint;
    }

    public String getHeight() {
        return height;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<Size> getSizes() {
        return sizes;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getUriCc1280x720() {
        return uriCc1280x720;
    }

    public String getUriCc640x360() {
        return uriCc640x360;
    }

    public String getUriCc960x540() {
        return uriCc960x540;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWidth() {
        return width;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setChanged(Integer changed) {
        this.changed = changed;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setFid(Integer fid) {
        this.fid = fid;
    }

    public void setFilemime(String filemime) {
        this.filemime = filemime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFocalPoint(FocalPoint focalPoint) {
        this.focalPoint = focalPoint;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Stores the reference it is given, not a copy of the list.
     */
    public void setSizes(List<Size> sizes) {
        this.sizes = sizes;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUriCc1280x720(String uriCc1280x720) {
        this.uriCc1280x720 = uriCc1280x720;
    }

    public void setUriCc640x360(String uriCc640x360) {
        this.uriCc640x360 = uriCc640x360;
    }

    public void setUriCc960x540(String uriCc960x540) {
        this.uriCc960x540 = uriCc960x540;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
