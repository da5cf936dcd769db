/*
 * Holds the metadata of one uploaded file as parsed from JSON: identity, MIME type, size,
 * dimensions, the main uri, three fixed-size rendition URLs and a list of further sizes. The
 * getters and setters only pass values through, with no parsing, defaults or checks, so every
 * field may come back null when its key was absent.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import androidx.room.TypeConverters;

import app.converters.SizeListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Size;

/**
 * Plain JSON model with no table of its own; only its sizes list names a converter.
 */
public class Poster {
    /**
     * Timestamps are Integer here, unlike the Long timestamps of FieldCcContentReference, so a
     * value above 2,147,483,647 fails the parse.
     */
    @SerializedName("changed")
    @Expose
    private Integer changed;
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
     * Integer caps the size at 2,147,483,647 bytes, just under 2 GiB. A larger number in the
     * payload makes Gson fail the whole parse.
     */
    @SerializedName("filesize")
    @Expose
    private Integer filesize;
    /**
     * Height and width arrive as text while filesize is a number. Parse them before any
     * arithmetic, and expect null when a key is missing.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    /**
     * Null, not empty, when "sizes" is absent.
     */
    @SerializedName("sizes")
    @Expose
    @TypeConverters(SizeListConverter.class)
    private List<Size> sizes = null;
    /**
     * status is boxed and stays null when the key is missing, so unboxing it needs a null check
     * first.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("uri")
    @Expose
    private String uri;
    /**
     * Fixed renditions, all 16:9: 1280/720 = 960/540 = 640/360 ≈ 1.78. Each is null when its key
     * is absent, independently of uri.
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

    /**
     * Returns a boxed Integer that is null when filesize was absent. Unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer getFilesize() {
        return filesize;
    }

    /**
     * Returns the raw text. Integer.parseInt("720") gives 720, but null or non-numeric text makes
     * parseInt throw NumberFormatException, so guard before converting.
     */
    public String getHeight() {
        return height;
    }

    public String getLangcode() {
        return langcode;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * uri and the three rendition URLs are independent of each other. A caller that wants a
     * rendition has to fall back to uri itself when that rendition is null.
     */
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

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    /**
     * Keeps the given list reference, so later changes to that list are seen through getSizes.
     */
    public void setSizes(List<Size> sizes) {
        this.sizes = sizes;
    }

    public void setStatus(Boolean status) {
        this.status = status;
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
