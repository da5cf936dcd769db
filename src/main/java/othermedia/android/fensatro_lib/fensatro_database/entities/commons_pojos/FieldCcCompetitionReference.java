/*
 * Data holder for a competition reference that Gson reads from JSON, each field bound to the key
 * in its @SerializedName, and shaped so Room can store it as columns. The coverage list goes
 * through StringListConverter to become a single column, and the Path object is flattened into
 * columns whose names start with path_. Every field is a boxed type or a reference, so a key
 * missing from the JSON leaves the field null rather than zero or false. The getters and setters
 * only read and write the fields, which Room needs because the fields are private.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldCcCompetitionReference {

    /**
     * Integer fields such as this one, tid and weight take JSON numbers only up to 2147483647; a
     * larger value makes Gson fail the whole parse instead of truncating it.
     */
    @SerializedName("changed")
    @Expose
    private Integer changed;
    @SerializedName("field_cc_competition_code")
    @Expose
    private String fieldCcCompetitionCode;
    @SerializedName("field_cc_competition_country")
    @Expose
    private String fieldCcCompetitionCountry;
    @SerializedName("field_cc_competition_format")
    @Expose
    private String fieldCcCompetitionFormat;
    @SerializedName("field_cc_external_id")
    @Expose
    private String fieldCcExternalId;
    @SerializedName("field_cc_legacy_id")
    @Expose
    private String fieldCcLegacyId;
    /**
     * Keeps its snake-case name, which is why the accessors are named getField_coverage and
     * setField_coverage.
     */
    @SerializedName("field_coverage")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> field_coverage;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The path_ prefix keeps Path's columns from colliding with same-named columns of the
     * enclosing object.
     */
    @SerializedName("path")
    @Expose
    @Embedded(prefix = "path_")
    private Path path;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("tid")
    @Expose
    private Integer tid;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("vid")
    @Expose
    private String vid;
    @SerializedName("weight")
    @Expose
    private Integer weight;


    public Integer getChanged() {
        return changed;
    }


    public String getFieldCcCompetitionCode() {
        return fieldCcCompetitionCode;
    }


    public String getFieldCcCompetitionCountry() {
        return fieldCcCompetitionCountry;
    }


    public String getFieldCcCompetitionFormat() {
        return fieldCcCompetitionFormat;
    }


    public String getFieldCcExternalId() {
        return fieldCcExternalId;
    }


    public String getFieldCcLegacyId() {
        return fieldCcLegacyId;
    }


    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<String> getField_coverage() {
        return field_coverage;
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


    public Integer getTid() {
        return tid;
    }


    public String getUuid() {
        return uuid;
    }


    public String getVid() {
        return vid;
    }


    public Integer getWeight() {
        return weight;
    }


    public void setChanged(Integer changed) {
        this.changed = changed;
    }


    public void setFieldCcCompetitionCode(String fieldCcCompetitionCode) {
        this.fieldCcCompetitionCode = fieldCcCompetitionCode;
    }


    public void setFieldCcCompetitionCountry(String fieldCcCompetitionCountry) {
        this.fieldCcCompetitionCountry = fieldCcCompetitionCountry;
    }


    public void setFieldCcCompetitionFormat(String fieldCcCompetitionFormat) {
        this.fieldCcCompetitionFormat = fieldCcCompetitionFormat;
    }


    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }


    public void setFieldCcLegacyId(String fieldCcLegacyId) {
        this.fieldCcLegacyId = fieldCcLegacyId;
    }


    public void setField_coverage(List<String> field_coverage) {
        this.field_coverage = field_coverage;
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


    public void setTid(Integer tid) {
        this.tid = tid;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    public void setVid(String vid) {
        this.vid = vid;
    }


    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
