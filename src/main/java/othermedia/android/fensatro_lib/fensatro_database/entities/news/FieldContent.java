/*
 * Describes one block of news content as received in JSON: a type string plus optional payloads
 * such as accordions, headings, media, quote text and a poll reference. Gson fills the @Expose
 * fields by their JSON keys. The Room annotations decide how the block is flattened into columns
 * when a Room entity embeds it. The type field is compared against the FIELD_CONTENT_TYPE_*
 * constants, but nothing in this class checks that the filled payload fields match the type, so
 * readers must null-check each getter.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.news;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.TypeConverters;

import converters.ListTypeConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

public class FieldContent {

    @Ignore
    public static final String FIELD_CONTENT_TYPE_FULLIMAGE = "full_image";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_FULLMEDIA = "full_media";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_ACCORDION = "accordions";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_ADVERTISEMENT = "advertisement";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_BLOCK_QUOTE = "block_quote";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_CTA_BUTTON_BUILDER = "cta_button_builder";

    /**
     * Matching against the JSON type string is exact, so any change of case or spelling here stops
     * blocks of that type from matching.
     */
    @Ignore
    public static final String FIELD_CONTENT_TYPE_NEXTMATCH="next_match";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_POLL_REFERENCE = "cc_poll_reference";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_TEXTAREA = "textarea";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_SOCIALBAR = "social_bar";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_BRIGHTCOVE_MEDIA = "brightcove_media";

    @Ignore
    public static final String FIELD_CONTENT_TYPE_VIDEO = "video";

    /**
     * Gson reads this as an int, so a JSON number beyond the int range makes the parse fail
     * instead of wrapping.
     */
    @Expose
    @SerializedName("created")
    private Integer created;

    @Expose
    @SerializedName("default_langcode")
    private Boolean defaultLangcode;

    /**
     * ListTypeConverter writes the whole list into one column; the field stays null when the JSON
     * has no field_accordion key, so a missing list and an empty one differ.
     */
    @Expose
    @TypeConverters(ListTypeConverter.class)
    @SerializedName("field_accordion")
    private List<FieldAccordion> fieldAccordion = null;

    /**
     * Room flattens the embedded object's columns under this prefix so that same-named inner
     * fields of different embedded types don't collide; changing a prefix renames columns in every
     * entity that embeds this class, which changes its schema.
     */
    @Expose
    @SerializedName("field_brightcove_reference")
    @Embedded(prefix = "field_brightcove_reference_")
    private FieldBrightcoveReference fieldBrightcoveReference;

    @Expose
    @SerializedName("field_cc_button")
    @Embedded(prefix = "field_cc_button_")
    private FieldCcButton fieldCcButton;

    /**
     * This prefix uses camel case, unlike the snake-case prefixes around it, so these column names
     * start with fieldHeading_.
     */
    @Expose
    @SerializedName("field_heading")
    @Embedded(prefix = "fieldHeading_")
    private FieldHeading fieldHeading;

    /**
     * Declared as Object, so Gson fills it with whatever the JSON value is (a String, a Double, a
     * Boolean, a List, a map, or null); callers must check the runtime type before casting.
     */
    @Expose
    @SerializedName("field_image_caption")
    private Object fieldImageCaption;

    @Expose
    @SerializedName("field_image_media")
    private FieldImageMedia fieldImageMedia;

    @Expose
    @SerializedName("field_main_text")
    private FieldMainText fieldMainText;

    @Expose
    @SerializedName("field_media")
    private FieldMedia fieldMedia;

    @Expose
    @SerializedName("field_quote_text")
    private String fieldQuoteText;

    /**
     * Named in snake case unlike its neighbours, and its getter and setter carry the same name, so
     * renaming the field also touches callers.
     */
    @Expose
    @SerializedName("field_quote_author")
    private String field_quote_author;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("langcode")
    private String langcode;

    /**
     * Gson matches the JSON key field_cc_poll_content, not the Java name, and the prefix sets the
     * Room column names, so the field can be renamed without changing either.
     */
    @Expose
    @SerializedName("field_cc_poll_content")
    @Embedded(prefix = "field_cc_poll_content_")
    private FieldCcContentReference pollcontentReference;

    @Expose
    @SerializedName("status")
    private Boolean status;

    /**
     * A String even though id is an Integer; Gson's string reading accepts a JSON number here and
     * keeps its text, so 42 becomes "42".
     */
    @Expose
    @SerializedName("target_revision_id")
    private String targetRevisionId;

    /**
     * Kept exactly as sent, e.g. "textarea"; a value that matches none of the constants is stored
     * without any check.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    public Integer getCreated() {
        return created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public List<FieldAccordion> getFieldAccordion() {
        return fieldAccordion;
    }

    public FieldBrightcoveReference getFieldBrightcoveReference() {
        return fieldBrightcoveReference;
    }

    public FieldCcButton getFieldCcButton() {
        return fieldCcButton;
    }

    public FieldHeading getFieldHeading() {
        return fieldHeading;
    }

    public Object getFieldImageCaption() {
        return fieldImageCaption;
    }

    public FieldImageMedia getFieldImageMedia() {
        return fieldImageMedia;
    }

    public FieldMainText getFieldMainText() {
        return fieldMainText;
    }

    public FieldMedia getFieldMedia() {
        return fieldMedia;
    }

    public String getFieldQuoteText() {
        return fieldQuoteText;
    }

    public String getField_quote_author() {
        return field_quote_author;
    }

    public Integer getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    public FieldCcContentReference getPollcontentReference() {
        return pollcontentReference;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getTargetRevisionId() {
        return targetRevisionId;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldAccordion(List<FieldAccordion> fieldAccordion) {
        this.fieldAccordion = fieldAccordion;
    }

    public void setFieldBrightcoveReference(FieldBrightcoveReference fieldBrightcoveReference) {
        this.fieldBrightcoveReference = fieldBrightcoveReference;
    }

    public void setFieldCcButton(FieldCcButton fieldCcButton) {
        this.fieldCcButton = fieldCcButton;
    }

    public void setFieldHeading(FieldHeading fieldHeading) {
        this.fieldHeading = fieldHeading;
    }

    public void setFieldImageCaption(Object fieldImageCaption) {
        this.fieldImageCaption = fieldImageCaption;
    }

    public void setFieldImageMedia(FieldImageMedia fieldImageMedia) {
        this.fieldImageMedia = fieldImageMedia;
    }

    public void setFieldMainText(FieldMainText fieldMainText) {
        this.fieldMainText = fieldMainText;
    }

    public void setFieldMedia(FieldMedia fieldMedia) {
        this.fieldMedia = fieldMedia;
    }

    public void setFieldQuoteText(String fieldQuoteText) {
        this.fieldQuoteText = fieldQuoteText;
    }

    public void setField_quote_author(String field_quote_author) {
        this.field_quote_author = field_quote_author;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setPollcontentReference(FieldCcContentReference pollcontentReference) {
        this.pollcontentReference = pollcontentReference;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setTargetRevisionId(String targetRevisionId) {
        this.targetRevisionId = targetRevisionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
