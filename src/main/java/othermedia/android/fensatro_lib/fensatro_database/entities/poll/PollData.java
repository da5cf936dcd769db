/*
 * Carries the content of one poll as Gson parses it from JSON, and Room stores it as columns
 * embedded in an owning row rather than as its own table. The nested Path is embedded with a path_
 * prefix. The lists of results, choices and fixture ids are each turned into a single column by
 * the named TypeConverters. Two result lists arrive under separate keys, and getPollCCResults
 * merges them by falling back from field_cc_results to results. Every instance field is private,
 * so Room and callers go through the getters and setters, and renaming a field renames its column.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import app.converters.FieldCcPollsChoiceListConverter;
import app.converters.PollResultListConverter;
import app.converters.StringListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;

public class PollData {

    /**
     * Expected values of fieldCcStatus. Nothing here checks them, so setFieldCcStatus accepts any
     * string, and comparisons against these constants need equals rather than ==.
     */
    public static final String POLL_STATUS_PENDING="pending";
    public static final String POLL_STATUS_ACTIVE="active";
    public static final String POLL_STATUS_COMPLETE="complete";

    /**
     * Boxed types throughout let a key that is missing from the JSON stay null instead of
     * defaulting to false or 0.
     */
    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;
    @SerializedName("nid")
    @Expose
    private Long nid;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("vid")
    @Expose
    private Integer vid;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Path's columns get the path_ prefix. Inside PollEntity, Room adds pollData_ in front of
     * that, so these columns start with pollData_path_.
     */
    @SerializedName("path")
    @Embedded(prefix = "path_")
    @Expose
    private Path path;
    @SerializedName("promote")
    @Expose
    private Boolean promote;
    @SerializedName("sticky")
    @Expose
    private Boolean sticky;
    @SerializedName("created")
    @Expose
    private Long created;
    @SerializedName("changed")
    @Expose
    private Long changed;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("field_cc_status")
    @Expose
    private String fieldCcStatus;

    /**
     * Both result lists use the same converter but live in separate columns. field_cc_results is
     * the preferred source, as getPollCCResults shows.
     */
    @SerializedName("field_cc_results")
    @Expose
    @TypeConverters(PollResultListConverter.class)
    private List<PollResult> pollCCResults = null;
    @SerializedName("results")
    @Expose
    @TypeConverters(PollResultListConverter.class)
    private List<PollResult> pollResults = null;

    @SerializedName("field_display_title")
    @Expose
    private String fieldDisplayTitle;
    @SerializedName("field_appear_in_news_feeds")
    @Expose
    private Boolean fieldAppearInNewsFeeds;
    @SerializedName("field_cc_polls_expire_time")
    @Expose
    private Long fieldCcPollsExpireTime;

    @SerializedName("field_cc_polls_choices")
    @Expose
    @TypeConverters(FieldCcPollsChoiceListConverter.class)
    private List<FieldCcPollsChoice> fieldCcPollsChoices = null;
    @SerializedName("field_news_date")
    @Expose
    private Long fieldNewsDate;

    /**
     * The JSON key fixtures maps to a list of strings that StringListConverter stores as one
     * column. The Java field name, not the JSON key, decides the column name.
     */
    @SerializedName("fixtures")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> fixture_id_List=null;

    /**
     * Gson and Room both need this no-argument constructor to create the class.
     */
    public PollData() {
    }

    public Long getChanged() {
        return this.changed;
    }

    public Long getCreated() {
        return this.created;
    }

    public Boolean getDefaultLangcode() {
        return this.defaultLangcode;
    }

    public Boolean getFieldAppearInNewsFeeds() {
        return this.fieldAppearInNewsFeeds;
    }

    public List<FieldCcPollsChoice> getFieldCcPollsChoices() {
        return this.fieldCcPollsChoices;
    }

    public Long getFieldCcPollsExpireTime() {
        return this.fieldCcPollsExpireTime;
    }

    public String getFieldCcStatus() {
        return this.fieldCcStatus;
    }

    public String getFieldDisplayTitle() {
        return this.fieldDisplayTitle;
    }

    public Long getFieldNewsDate() {
        return this.fieldNewsDate;
    }

    public List<String> getFixture_id_List() {
        return this.fixture_id_List;
    }

    public String getLangcode() {
        return this.langcode;
    }

    public Long getNid() {
        return this.nid;
    }

    public Path getPath() {
        return this.path;
    }

    /**
     * Returns field_cc_results when present and otherwise the plain results list. If the JSON had
     * only results, pollCCResults is null and this returns pollResults; if both are null it
     * returns null. A non-null empty list is returned as is, without falling back. Room reads
     * private fields through their getters, so saving while pollCCResults is null writes the
     * results list into this column as well.
     */
    public List<PollResult> getPollCCResults() {
        return this.pollCCResults!=null?pollCCResults:getPollResults();
    }

    public List<PollResult> getPollResults() {
        return this.pollResults;
    }

    public Boolean getPromote() {
        return this.promote;
    }

    public Boolean getStatus() {
        return this.status;
    }

    public Boolean getSticky() {
        return this.sticky;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUuid() {
        return this.uuid;
    }

    public Integer getVid() {
        return this.vid;
    }

    public void setChanged(Long changed) {
        this.changed = changed;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldAppearInNewsFeeds(Boolean fieldAppearInNewsFeeds) {
        this.fieldAppearInNewsFeeds = fieldAppearInNewsFeeds;
    }

    public void setFieldCcPollsChoices(List<FieldCcPollsChoice> fieldCcPollsChoices) {
        this.fieldCcPollsChoices = fieldCcPollsChoices;
    }

    public void setFieldCcPollsExpireTime(Long fieldCcPollsExpireTime) {
        this.fieldCcPollsExpireTime = fieldCcPollsExpireTime;
    }

    public void setFieldCcStatus(String fieldCcStatus) {
        this.fieldCcStatus = fieldCcStatus;
    }

    public void setFieldDisplayTitle(String fieldDisplayTitle) {
        this.fieldDisplayTitle = fieldDisplayTitle;
    }

    public void setFieldNewsDate(Long fieldNewsDate) {
        this.fieldNewsDate = fieldNewsDate;
    }

    public void setFixture_id_List(List<String> fixture_id_List) {
        this.fixture_id_List = fixture_id_List;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPollCCResults(List<PollResult> pollCCResults) {
        this.pollCCResults = pollCCResults;
    }

    public void setPollResults(List<PollResult> pollResults) {
        this.pollResults = pollResults;
    }

    public void setPromote(Boolean promote) {
        this.promote = promote;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setSticky(Boolean sticky) {
        this.sticky = sticky;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }
}
