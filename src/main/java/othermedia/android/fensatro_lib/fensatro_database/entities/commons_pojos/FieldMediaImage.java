/*
 * Holds one image's metadata as Gson reads it from JSON, where each @SerializedName gives the JSON
 * key. Its Room annotations let the same object be stored: the focal point is flattened into
 * columns prefixed "focalPoint_", and the size list goes through SizeListConverter. Besides the
 * main uri, it keeps a separate URI string for each fixed pixel size, such as 640x360 or
 * 1280x1280. Every field has a plain getter and setter with no checks, so any value may be null
 * when its JSON key is missing.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import app.converters.SizeListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FocalPoint;

/**
 * No constructor is declared, so Gson and Room build instances through the implicit no-argument
 * constructor and fill the fields afterwards.
 */
public class FieldMediaImage {
    @Expose
    @SerializedName("filename")
    private String filename;
    /**
     * Boxed Integer, so a missing "filesize" leaves null, and unboxing that into an int would
     * throw a NullPointerException.
     */
    @Expose
    @SerializedName("filesize")
    private Integer filesize;
    /**
     * The prefix keeps FocalPoint's column names from clashing with this class's own columns: a
     * FocalPoint field named f becomes the column focalPoint_f.
     */
    @SerializedName("focal_point")
    @Expose
    @Embedded(prefix = "focalPoint_")
    private FocalPoint focalPoint;
    /**
     * Height and width are kept as strings exactly as received, so callers that need numbers must
     * parse them.
     */
    @Expose
    @SerializedName("height")
    private String height;
    /**
     * A Boolean object, so it has three states: true, false, or null when the key is absent.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("uri")
    private String uri;
    /**
     * Each of these uriCc fields holds its own URI for one pixel size, and nothing here ties them
     * to the width, height or sizes fields.
     */
    @Expose
    @SerializedName("uri_cc_1280x1280")
    private String uriCc1280x1280;
    @Expose
    @SerializedName("uri_cc_1280x720")
    private String uriCc1280x720;
    @Expose
    @SerializedName("uri_cc_320x424")
    private String uriCc320x424;
    @Expose
    @SerializedName("uri_cc_640x360")
    private String uriCc640x360;
    @Expose
    @SerializedName("uri_cc_640x640")
    private String uriCc640x640;
    @Expose
    @SerializedName("uri_cc_640x852")
    private String uriCc640x852;
    @Expose
    @SerializedName("uri_cc_960x1280")
    private String uriCc960x1280;
    @Expose
    @SerializedName("uri_cc_960x540")
    private String uriCc960x540;
    @Expose
    @SerializedName("uri_cc_960x960")
    private String uriCc960x960;
    @Expose
    @SerializedName("uuid")
    private String uuid;
    @Expose
    @SerializedName("width")
    private String width;
    /**
     * Starts as null rather than an empty list and stays null if the JSON has no "sizes" key, so
     * callers of getSizes must check for null before iterating.
     */
    @Expose
    @SerializedName("sizes")
    @TypeConverters(SizeListConverter.class)
    private List<Size> sizes = null;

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

    public String getUriCc1280x1280() {
        return uriCc1280x1280;
    }

    public String getUriCc1280x720() {
        return uriCc1280x720;
    }

    public String getUriCc320x424() {
        return uriCc320x424;
    }

    public String getUriCc640x360() {
        return uriCc640x360;
    }

    public String getUriCc640x640() {
        return uriCc640x640;
    }

    public String getUriCc640x852() {
        return uriCc640x852;
    }

    public String getUriCc960x1280() {
        return uriCc960x1280;
    }

    public String getUriCc960x540() {
        return uriCc960x540;
    }

    public String getUriCc960x960() {
        return uriCc960x960;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWidth() {
        return width;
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
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSizes.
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

    public void setUriCc1280x1280(String uriCc1280x1280) {
        this.uriCc1280x1280 = uriCc1280x1280;
    }

    public void setUriCc1280x720(String uriCc1280x720) {
        this.uriCc1280x720 = uriCc1280x720;
    }

    public void setUriCc320x424(String uriCc320x424) {
        this.uriCc320x424 = uriCc320x424;
    }

    public void setUriCc640x360(String uriCc640x360) {
        this.uriCc640x360 = uriCc640x360;
    }

    public void setUriCc640x640(String uriCc640x640) {
        this.uriCc640x640 = uriCc640x640;
    }

    public void setUriCc640x852(String uriCc640x852) {
        this.uriCc640x852 = uriCc640x852;
    }

    public void setUriCc960x1280(String uriCc960x1280) {
        this.uriCc960x1280 = uriCc960x1280;
    }

    public void setUriCc960x540(String uriCc960x540) {
        this.uriCc960x540 = uriCc960x540;
    }

    public void setUriCc960x960(String uriCc960x960) {
        this.uriCc960x960 = uriCc960x960;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
