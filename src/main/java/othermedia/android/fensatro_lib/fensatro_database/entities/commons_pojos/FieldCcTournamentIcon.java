/*
 * Data holder for an image file's metadata as delivered in JSON: file id, MIME type, name, size,
 * dimensions, focal point, a list of sizes and URIs at three fixed resolutions, each bound by Gson
 * to the key in its @SerializedName. For Room, the focal point is flattened into columns prefixed
 * focalPoint_ and the sizes list is stored as one column through SizeListConverter. The getters
 * and setters only read and write the private fields and do no conversion or checks.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import app.converters.SizeListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FocalPoint;

public class FieldCcTournamentIcon {

    @SerializedName("alt")
    @Expose
    private String alt;
    @SerializedName("changed")
    @Expose
    private Integer changed;
    /**
     * Created and changed are Integer, so a missing key leaves null rather than 0, and callers
     * must check before unboxing.
     */
    @SerializedName("created")
    @Expose
    private Integer created;
    @SerializedName("fid")
    @Expose
    private Integer fid;
    @SerializedName("filemime")
    @Expose
    private String filemime;
    @SerializedName("filename")
    @Expose
    private String filename;
    /**
     * Integer caps this at 2147483647 bytes, about 2 GiB; a larger size in the JSON makes Gson
     * parsing fail.
     */
    @SerializedName("filesize")
    @Expose
    private Integer filesize;
    /**
     * When every FocalPoint column of a stored row is null, Room reads this field back as null
     * rather than as an empty FocalPoint.
     */
    @SerializedName("focal_point")
    @Expose
    @Embedded(prefix = "focalPoint_")
    private FocalPoint focalPoint;
    /**
     * Height and width are strings. Gson also accepts a JSON number here and keeps its text, so
     * callers must parse the value before using it as a size.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("sizes")
    @Expose
    @TypeConverters(SizeListConverter.class)
    private List<Size> sizes = null;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("uri")
    @Expose
    private String uri;
    /**
     * The three sized URIs are read independently. Nothing here derives one from uri or from
     * another, so any of them can be null while uri is set.
     */
    @SerializedName("uri_cc_1280x720")
    @Expose
    private String uriCc1280x720;
    @SerializedName("uri_cc_640x360")
    @Expose
    private String uriCc640x360;
    @SerializedName("uri_cc_960x540")
    @Expose
    private String uriCc960x540;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("width")
    @Expose
    private String width;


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


    public Integer getFilesize() {
        return filesize;
    }


    public FocalPoint getFocalPoint() {
        return focalPoint;
    }


    public String getHeight() {
        return height;
    }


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


    public void setFilesize(Integer filesize) {
        this.filesize = filesize;
    }


    public void setFocalPoint(FocalPoint focalPoint) {
        this.focalPoint = focalPoint;
    }


    public void setHeight(String height) {
        this.height = height;
    }


    /**
     * Stores the given list reference itself, so later changes to that list show through getSizes.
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
