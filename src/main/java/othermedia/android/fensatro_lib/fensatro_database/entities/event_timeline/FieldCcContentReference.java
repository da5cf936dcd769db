/*
 * Describes one timeline content item in two ways at once: Gson fills the fields from the JSON
 * keys named in each @SerializedName, and Room stores the same object as one table row. Plain
 * values get their own columns. Nested objects are spread over prefixed columns through @Embedded,
 * and lists are packed into single columns by the named converters. The type string says what kind
 * of item a row holds and is compared against the TYPE_ constants. The getters and setters only
 * read and write fields, with no checks and no copies, and Room reaches the private fields through
 * them.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.PollResultListConverter;
import app.converters.StringListConverter;
import app.converters.FieldCcQuestionListConverter;
import app.converters.FieldTagListConverter;
import app.converters.FieldCcPollsChoiceListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldCategory;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldHero;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldTag;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.FieldCcPollsChoice;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.submissionForm.SubmissionForm;
import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;
import othermedia.android.fensatro_lib.fensatro_database.entities.submissionForm.FieldCcSubmissionForm;

/**
 * One row holds a whole piece of timeline content. Nested objects are flattened into prefixed
 * columns and lists into single converted columns. A field whose JSON key is absent stays null in
 * the row.
 */
@Entity
public class FieldCcContentReference {

    /**
     * The four constants are the type values this class names. Gson and setType store any string
     * as given, so a row may hold a type that matches none of them. Since type may also be null,
     * compare as TYPE_ARTICLE.equals(getType()) rather than the other way round.
     */
    @Ignore
    public static final String TYPE_ARTICLE = "article";
    @Ignore
    public static final String TYPE_PLAYER_POLL = "cc_player_poll";
    @Ignore
    public static final String TYPE_POLLS = "cc_polls";
    @Ignore
    public static final String TYPE_QUIZ = "cc_quiz";

    /**
     * Timestamps are kept as Long and passed through exactly as the payload sends them; this class
     * does no unit conversion or range check.
     */
    @SerializedName("changed")
    @Expose
    private Long changed;
    @SerializedName("created")
    @Expose
    private Long created;
    /**
     * An embedded object is read back as null only when every one of its columns is null. An
     * object whose fields are all null is therefore read back as null rather than as an empty
     * object.
     */
    @SerializedName("field_category")
    @Expose
    @Embedded(prefix = "fieldCategory_")
    private FieldCategory fieldCategory;
    /**
     * Each embedded column is named by the prefix followed by the inner field's column name.
     * Changing a prefix therefore renames every column under it and changes the table schema.
     */
    @SerializedName("field_cc_cta")
    @Expose
    @Embedded(prefix = "fieldCcCta_")
    private FieldCcCta fieldCcCta;
    /**
     * Heading and summary are plain columns of this row and sit outside the embedded fieldCcCta
     * columns.
     */
    @SerializedName("field_cc_cta_heading")
    @Expose
    private String fieldCcCtaHeading;
    @SerializedName("field_cc_cta_summary")
    @Expose
    private String fieldCcCtaSummary;

    /**
     * The JSON key "field_cc_results" lands in pollResults. The Java name does not follow the key,
     * so search by key when tracing this data.
     */
    @SerializedName("field_cc_results")
    @Expose
    @TypeConverters(PollResultListConverter.class)
    private List<PollResult> pollResults = null;
    /**
     * Each list is written to a single column by its converter. It stays null, not empty, when its
     * JSON key is absent.
     */
    @SerializedName("field_cc_polls_choices")
    @Expose
    @TypeConverters(FieldCcPollsChoiceListConverter.class)
    private List<FieldCcPollsChoice> fieldCcPollsChoices = null;
    /**
     * Tags are packed into one column by FieldTagListConverter, so a query cannot match a single
     * tag by column equality. The list has to be read back and searched in Java.
     */
    @SerializedName("field_tags")
    @Expose
    @TypeConverters(FieldTagListConverter.class)
    private List<FieldTag> fieldTags = null;
    /**
     * Questions are stored as one converted column. Editing a single question means passing the
     * whole list back through the setter and writing the row again.
     */
    @SerializedName("field_cc_questions")
    @Expose
    @TypeConverters(FieldCcQuestionListConverter.class)
    private List<FieldCcQuestion> fieldCcQuestions = null;

    /**
     * The expiry is stored as sent. Nothing in this class compares it with the current time, so
     * whether a poll is still open is not decided here.
     */
    @SerializedName("field_cc_polls_expire_time")
    @Expose
    private Long fieldCcPollsExpireTime;
    @SerializedName("field_cc_quiz_hero")
    @Expose
    @Embedded(prefix = "fieldCcQuizHero_")
    private FieldCcQuizHero fieldCcQuizHero;
    /**
     * Both Sponsor fields embed the same set of columns. Their prefixes must differ, or the column
     * names collide and Room rejects the entity.
     */
    @SerializedName("field_cc_quiz_sponsor")
    @Expose
    @Embedded(prefix = "field_cc_quiz_sponsor_")
    private Sponsor fieldCcQuizSponsor;

    /**
     * This prefix ends in two underscores, so its columns begin with fieldCcQuizThumbnail__. A raw
     * query must spell it exactly that way.
     */
    @SerializedName("field_cc_quiz_thumbnail")
    @Expose
    @Embedded(prefix = "fieldCcQuizThumbnail__")
    private FieldCcQuizThumbnail fieldCcQuizThumbnail;
    /**
     * Prefixes in this class mix snake_case and camelCase, for example field_cc_sponsor_ against
     * fieldHero_. Column names cannot be inferred from one pattern and must be copied from the
     * annotation.
     */
    @SerializedName("field_cc_sponsor")
    @Expose
    @Embedded(prefix = "field_cc_sponsor_")
    private Sponsor fieldCcSponsor;
    /**
     * fieldCcStatus is a free string, separate from the Boolean status column further down. The
     * two are never reconciled here.
     */
    @SerializedName("field_cc_status")
    @Expose
    private String fieldCcStatus;

    @SerializedName("field_cc_submission_cta")
    @Expose
    private String fieldCcSubmissionCta;
    /**
     * Two separate submission-form shapes are kept. This one comes from
     * "field_cc_submission_form", and SubmissionForm comes from "submission_form", each under its
     * own prefix.
     */
    @SerializedName("field_cc_submission_form")
    @Expose
    @Embedded(prefix = "fieldCcSubmissionForm_")
    private FieldCcSubmissionForm fieldCcSubmissionForm;
    @SerializedName("field_cc_submission_subtext")
    @Expose
    private String fieldCcSubmissionSubtext;
    @SerializedName("field_cc_submission_title")
    @Expose
    private String fieldCcSubmissionTitle;

    /**
     * fieldDisplayTitle and title come from separate keys. Either may be null without the other,
     * and nothing falls back from one to the other.
     */
    @SerializedName("field_display_title")
    @Expose
    private String fieldDisplayTitle;
    @SerializedName("field_hero")
    @Expose
    @Embedded(prefix = "fieldHero_")
    private FieldHero fieldHero;
    @SerializedName("field_image")
    @Expose
    @Embedded(prefix = "fieldImage_")
    private FieldImage fieldImage;
    @SerializedName("field_news_date")
    @Expose
    private Long fieldNewsDate;
    /**
     * These flags are boxed Booleans that stay null when their key is missing. Unboxing a null, as
     * in if (getFieldPromoteOnApp()), throws NullPointerException, so test for null or use
     * Boolean.TRUE.equals.
     */
    @SerializedName("field_promote_on_app")
    @Expose
    private Boolean fieldPromoteOnApp;
    @SerializedName("field_show_related_cisu")
    @Expose
    private Boolean fieldShowRelatedCisu;
    @SerializedName("field_show_related_news")
    @Expose
    private Boolean fieldShowRelatedNews;
    @SerializedName("field_show_social_share_block")
    @Expose
    private Boolean fieldShowSocialShareBlock;
    @SerializedName("field_summary")
    @Expose
    private String fieldSummary;

    /**
     * Fixture ids from "fixtures" are kept as strings in one column via StringListConverter. Room
     * reaches this private field through getFixture_id_List and setFixture_id_List, so renaming
     * the field means renaming both.
     */
    @SerializedName("fixtures")
    @Expose
    @TypeConverters(StringListConverter.class)
    private List<String> fixture_id_List;

    /**
     * The key is a boxed Long with autoGenerate, so a null id at insert lets Room assign the next
     * row id. An id parsed from the payload is written as given, so two items with the same
     * payload id target the same row.
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    @Expose
    private Long id;
    /**
     * nid is stored as plain data next to the row key id; nothing here ties the two together.
     */
    @SerializedName("nid")
    @Expose
    private Long nid;

    @SerializedName("path")
    @Expose
    @Embedded(prefix = "path_")
    private Path path;

    @SerializedName("promote")
    @Expose
    private Boolean promote;

    /**
     * Like the flags above, a missing status key leaves this boxed Boolean null.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("sticky")
    @Expose
    private Boolean sticky;

    /**
     * This prefix also ends in two underscores, so these columns begin with submissionForm__ and
     * must be spelled that way in raw queries.
     */
    @SerializedName("submission_form")
    @Expose
    @Embedded(prefix = "submissionForm__")
    private SubmissionForm submissionForm;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    /**
     * vid is an Integer while id and nid are Long. A value above 2,147,483,647 in the payload
     * would fail the Gson parse.
     */
    @SerializedName("vid")
    @Expose
    private Integer vid;

    public Long getChanged() {
        return changed;
    }

    public Long getCreated() {
        return created;
    }

    public FieldCategory getFieldCategory() {
        return fieldCategory;
    }

    public FieldCcCta getFieldCcCta() {
        return fieldCcCta;
    }

    public String getFieldCcCtaHeading() {
        return fieldCcCtaHeading;
    }

    public String getFieldCcCtaSummary() {
        return fieldCcCtaSummary;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object. The
     * database row changes only when the object is written again.
     */
    public List<FieldCcPollsChoice> getFieldCcPollsChoices() {
        return fieldCcPollsChoices;
    }

    public Long getFieldCcPollsExpireTime() {
        return fieldCcPollsExpireTime;
    }

    public List<FieldCcQuestion> getFieldCcQuestions() {
        return fieldCcQuestions;
    }

    public FieldCcQuizHero getFieldCcQuizHero() {
        return fieldCcQuizHero;
    }

    public Sponsor getFieldCcQuizSponsor() {
        return fieldCcQuizSponsor;
    }

    public FieldCcQuizThumbnail getFieldCcQuizThumbnail() {
        return fieldCcQuizThumbnail;
    }

    public Sponsor getFieldCcSponsor() {
        return fieldCcSponsor;
    }

    public String getFieldCcStatus() {
        return fieldCcStatus;
    }

    public String getFieldCcSubmissionCta() {
        return fieldCcSubmissionCta;
    }

    public FieldCcSubmissionForm getFieldCcSubmissionForm() {
        return fieldCcSubmissionForm;
    }

    public String getFieldCcSubmissionSubtext() {
        return fieldCcSubmissionSubtext;
    }

    public String getFieldCcSubmissionTitle() {
        return fieldCcSubmissionTitle;
    }

    public String getFieldDisplayTitle() {
        return fieldDisplayTitle;
    }

    public FieldHero getFieldHero() {
        return fieldHero;
    }

    public FieldImage getFieldImage() {
        return fieldImage;
    }

    public Long getFieldNewsDate() {
        return fieldNewsDate;
    }

    public Boolean getFieldPromoteOnApp() {
        return fieldPromoteOnApp;
    }

    public Boolean getFieldShowRelatedCisu() {
        return fieldShowRelatedCisu;
    }

    public Boolean getFieldShowRelatedNews() {
        return fieldShowRelatedNews;
    }

    public Boolean getFieldShowSocialShareBlock() {
        return fieldShowSocialShareBlock;
    }

    public String getFieldSummary() {
        return fieldSummary;
    }

    public List<FieldTag> getFieldTags() {
        return fieldTags;
    }

    public List<String> getFixture_id_List() {
        return fixture_id_List;
    }

    public Long getId() {
        return id;
    }

    public Long getNid() {
        return nid;
    }

    public Path getPath() {
        return path;
    }

    public List<PollResult> getPollResults() {
        return pollResults;
    }

    public Boolean getPromote() {
        return promote;
    }

    public Boolean getStatus() {
        return status;
    }

    public Boolean getSticky() {
        return sticky;
    }

    public SubmissionForm getSubmissionForm() {
        return submissionForm;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public Integer getVid() {
        return vid;
    }

    public void setChanged(Long changed) {
        this.changed = changed;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setFieldCategory(FieldCategory fieldCategory) {
        this.fieldCategory = fieldCategory;
    }

    public void setFieldCcCta(FieldCcCta fieldCcCta) {
        this.fieldCcCta = fieldCcCta;
    }

    public void setFieldCcCtaHeading(String fieldCcCtaHeading) {
        this.fieldCcCtaHeading = fieldCcCtaHeading;
    }

    public void setFieldCcCtaSummary(String fieldCcCtaSummary) {
        this.fieldCcCtaSummary = fieldCcCtaSummary;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list show up
     * here.
     */
    public void setFieldCcPollsChoices(List<FieldCcPollsChoice> fieldCcPollsChoices) {
        this.fieldCcPollsChoices = fieldCcPollsChoices;
    }


    public void setFieldCcPollsExpireTime(Long fieldCcPollsExpireTime) {
        this.fieldCcPollsExpireTime = fieldCcPollsExpireTime;
    }

    public void setFieldCcQuestions(List<FieldCcQuestion> fieldCcQuestions) {
        this.fieldCcQuestions = fieldCcQuestions;
    }

    public void setFieldCcQuizHero(FieldCcQuizHero fieldCcQuizHero) {
        this.fieldCcQuizHero = fieldCcQuizHero;
    }

    public void setFieldCcQuizSponsor(Sponsor fieldCcQuizSponsor) {
        this.fieldCcQuizSponsor = fieldCcQuizSponsor;
    }

    public void setFieldCcQuizThumbnail(FieldCcQuizThumbnail fieldCcQuizThumbnail) {
        this.fieldCcQuizThumbnail = fieldCcQuizThumbnail;
    }

    public void setFieldCcSponsor(Sponsor fieldCcSponsor) {
        this.fieldCcSponsor = fieldCcSponsor;
    }

    public void setFieldCcStatus(String fieldCcStatus) {
        this.fieldCcStatus = fieldCcStatus;
    }

    public void setFieldCcSubmissionCta(String fieldCcSubmissionCta) {
        this.fieldCcSubmissionCta = fieldCcSubmissionCta;
    }

    public void setFieldCcSubmissionForm(FieldCcSubmissionForm fieldCcSubmissionForm) {
        this.fieldCcSubmissionForm = fieldCcSubmissionForm;
    }

    public void setFieldCcSubmissionSubtext(String fieldCcSubmissionSubtext) {
        this.fieldCcSubmissionSubtext = fieldCcSubmissionSubtext;
    }

    public void setFieldCcSubmissionTitle(String fieldCcSubmissionTitle) {
        this.fieldCcSubmissionTitle = fieldCcSubmissionTitle;
    }

    public void setFieldDisplayTitle(String fieldDisplayTitle) {
        this.fieldDisplayTitle = fieldDisplayTitle;
    }

    public void setFieldHero(FieldHero fieldHero) {
        this.fieldHero = fieldHero;
    }

    public void setFieldImage(FieldImage fieldImage) {
        this.fieldImage = fieldImage;
    }

    public void setFieldNewsDate(Long fieldNewsDate) {
        this.fieldNewsDate = fieldNewsDate;
    }

    public void setFieldPromoteOnApp(Boolean fieldPromoteOnApp) {
        this.fieldPromoteOnApp = fieldPromoteOnApp;
    }

    public void setFieldShowRelatedCisu(Boolean fieldShowRelatedCisu) {
        this.fieldShowRelatedCisu = fieldShowRelatedCisu;
    }

    public void setFieldShowRelatedNews(Boolean fieldShowRelatedNews) {
        this.fieldShowRelatedNews = fieldShowRelatedNews;
    }

    public void setFieldShowSocialShareBlock(Boolean fieldShowSocialShareBlock) {
        this.fieldShowSocialShareBlock = fieldShowSocialShareBlock;
    }

    public void setFieldSummary(String fieldSummary) {
        this.fieldSummary = fieldSummary;
    }

    public void setFieldTags(List<FieldTag> fieldTags) {
        this.fieldTags = fieldTags;
    }

    public void setFixture_id_List(List<String> fixture_id_List) {
        this.fixture_id_List = fixture_id_List;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public void setNid(Long nid) {
        this.nid = nid;
    }

    public void setPath(Path path) {
        this.path = path;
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

    public void setSubmissionForm(SubmissionForm submissionForm) {
        this.submissionForm = submissionForm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Nothing here checks the value against the TYPE_ constants, so any string, including null, is
     * accepted.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * A null vid is accepted and is stored as a NULL column.
     */
    public void setVid(Integer vid) {
        this.vid = vid;
    }


}
