/*
 * Holds one commentary event parsed by Gson, each field filled from the JSON key named in its
 * @SerializedName. When Room stores the class, the media and poll-reference objects are flattened
 * into prefixed columns through @Embedded. EventCommentaryFeed keeps a list of these events and
 * persists that list through EventListConverter. The static strings give fixed action and type
 * names that code can compare with the raw fieldCcTypeOfAction and type values. equals and
 * hashCode both work from the same eighteen fields and leave out fieldCcPollReference.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import androidx.room.Embedded;
import androidx.room.Ignore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Class object to store event entity data.
 * It is kept inside {@link EventCommentaryFeed} as a list.
 */
public class Event {

	@Expose
    @SerializedName("created")
    private Integer created;

	@Expose
    @SerializedName("status")
    private Boolean status;

	/**
	 * Declared as Object, so Gson fills it with whatever generic structure the JSON holds (map,
	 * list, string or number), and its part in equals depends on that runtime object's own equals.
	 */
	@Expose
    @SerializedName("metatag")
    private Object metatag;

	@Expose
    @SerializedName("field_cc_image")
    private FieldImage fieldCcImage;

	@Expose
    @SerializedName("name")
    private String name;

	@Expose
    @SerializedName("field_cc_text")
    private String fieldCcText;

	/**
	 * Kept as a String, unlike fieldCcTime, which is an Integer, so the two time fields cannot be
	 * compared directly without conversion.
	 */
	@Expose
    @SerializedName("field_cc_match_time")
    private String fieldCcMatchTime;

	@Expose
    @SerializedName("field_cc_type_of_action")
    private String fieldCcTypeOfAction;

	@Expose
    @SerializedName("id")
    private Integer id;

	@Expose
    @SerializedName("type")
    private String type;

	@Expose
    @SerializedName("user_id")
    private String userId;

	@Expose
    @SerializedName("uuid")
    private String uuid;

	@Expose
    @SerializedName("field_cc_time")
    private Integer fieldCcTime;

	@Expose
    @SerializedName("langcode")
    private String langcode;

	/**
	 * Nested object whose equals and hashCode compare format and value, so events with the same
	 * text body match on this field.
	 */
	@Expose
    @SerializedName("field_cc_event_text")
    private FieldCcEventText fieldCcEventText;

	@Expose
    @SerializedName("changed")
    private Integer changed;

	@Expose
    @SerializedName("default_langcode")
    private Boolean defaultLangcode;

	/**
	 * Room puts "fieldCcMedia_" before each nested column name, so FieldCcMedia's columns cannot
	 * collide with this class's own columns or with the poll reference's columns.
	 */
	@Expose
    @SerializedName("field_cc_media")
	@Embedded(prefix = "fieldCcMedia_")
    private FieldCcMedia fieldCcMedia;

	/**
	 * Embedded with its own "fieldCcPollReference_" prefix for the same reason; it is the one
	 * field that neither equals nor hashCode reads, so two events that differ only here count as
	 * equal.
	 */
	@Expose
    @SerializedName("field_cc_poll_reference")
	@Embedded(prefix = "fieldCcPollReference_")
    private FieldCcContentReference fieldCcPollReference;

	@Ignore
	public static final String TYPE_OF_ACTION_GOAL = "Goal";
	@Ignore
	public static final String TYPE_OF_ACTION_RED_CARD = "Red Card";
	@Ignore
	public static final String TYPE_OF_ACTION_YELLOW_CARD = "Yellow Card";
	@Ignore
	public static final String TYPE_OF_ACTION_HALF_TIME = "Half Time";
	@Ignore
	public static final String TYPE_OF_ACTION_CORNER = "Corner";
	@Ignore
	public static final String TYPE_OF_ACTION_OFFSIDE = "Offside";
	/**
	 * The stored value is "Substitute", not "Substitution", so comparisons should use this
	 * constant rather than a string retyped from its name.
	 */
	@Ignore
	public static final String TYPE_OF_ACTION_SUBSTITUTION = "Substitute";
	@Ignore public static final String TYPE_OF_ACTION_PERIOD_END = "Period End";
	@Ignore public static final String TYPE_OF_ACTION_PERIOD_START = "Period Start";
	/**
	 * Unlike the TYPE_OF_ACTION_ group, this is a lowercase snake_case value, matching the style
	 * of a type code rather than the display names above.
	 */
	@Ignore
	public static final String TYPE_MATCH_ACTION = "match_action";

	public Integer getChanged() {
        return changed;
    }

	public void setChanged(Integer changed) {
        this.changed = changed;
    }

	public Integer getCreated() {
        return created;
    }

	public void setCreated(Integer created) {
        this.created = created;
    }

	public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

	public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

	public FieldCcEventText getFieldCcEventText() {
        return fieldCcEventText;
    }

	public void setFieldCcEventText(FieldCcEventText fieldCcEventText) {
        this.fieldCcEventText = fieldCcEventText;
    }

	public FieldImage getFieldCcImage() {
        return fieldCcImage;
    }

	public void setFieldCcImage(FieldImage fieldCcImage) {
        this.fieldCcImage = fieldCcImage;
    }

	public FieldCcMedia getFieldCcMedia() {
        return fieldCcMedia;
    }

	public void setFieldCcMedia(FieldCcMedia fieldCcMedia) {
        this.fieldCcMedia = fieldCcMedia;
    }

	public FieldCcContentReference getFieldCcPollReference() {
        return fieldCcPollReference;
    }

	public void setFieldCcPollReference(FieldCcContentReference fieldCcPollReference) {
        this.fieldCcPollReference = fieldCcPollReference;
    }

	public String getFieldCcText() {
        return fieldCcText;
    }

	public void setFieldCcText(String fieldCcText) {
        this.fieldCcText = fieldCcText;
    }

	public Integer getFieldCcTime() {
        return fieldCcTime;
    }

	public void setFieldCcTime(Integer fieldCcTime) {
        this.fieldCcTime = fieldCcTime;
    }

	public String getFieldCcTypeOfAction() {
        return fieldCcTypeOfAction;
    }

	public void setFieldCcTypeOfAction(String fieldCcTypeOfAction) {
        this.fieldCcTypeOfAction = fieldCcTypeOfAction;
    }

	public String getFieldCcMatchTime() {
		return fieldCcMatchTime;
	}

	public void setFieldCcMatchTime(String fieldCcMatchTime) {
		this.fieldCcMatchTime = fieldCcMatchTime;
	}

	public Integer getId() {
        return id;
    }

	public void setId(Integer id) {
        this.id = id;
    }

	public String getLangcode() {
        return langcode;
    }

	public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

	public Object getMetatag() {
        return metatag;
    }

	public void setMetatag(Object metatag) {
        this.metatag = metatag;
    }

	public String getName() {
        return name;
    }

	public void setName(String name) {
        this.name = name;
    }

	public Boolean getStatus() {
        return status;
    }

	public void setStatus(Boolean status) {
        this.status = status;
    }

	public String getType() {
        return type;
    }

	public void setType(String type) {
        this.type = type;
    }

	public String getUserId() {
        return userId;
    }

	public void setUserId(String userId) {
        this.userId = userId;
    }

	public String getUuid() {
        return uuid;
    }

	public void setUuid(String uuid) {
        this.uuid = uuid;
    }

	/**
	 * Uses HashCodeBuilder's default seed 17 and multiplier 37 over the same eighteen fields, in
	 * the same order that equals compares them. A null field only multiplies the running total by
	 * 37, so two events with equal fields give equal hashes. Any field added to or removed from
	 * equals must be changed here as well.
	 */
	@Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(this.metatag);
		hashCodeBuilder.append(this.fieldCcTypeOfAction);
		hashCodeBuilder.append(this.created);
		hashCodeBuilder.append(this.type);
		hashCodeBuilder.append(this.fieldCcImage);
		hashCodeBuilder.append(this.fieldCcMatchTime);
		hashCodeBuilder.append(this.userId);
		hashCodeBuilder.append(this.uuid);
		hashCodeBuilder.append(this.langcode);
		hashCodeBuilder.append(this.fieldCcEventText);
		hashCodeBuilder.append(this.name);
		hashCodeBuilder.append(this.fieldCcTime);
		hashCodeBuilder.append(this.id);
		hashCodeBuilder.append(this.fieldCcText);
		hashCodeBuilder.append(this.changed);
		hashCodeBuilder.append(this.defaultLangcode);
		hashCodeBuilder.append(this.status);
		hashCodeBuilder.append(this.fieldCcMedia);
        return hashCodeBuilder.toHashCode();
    }

	/**
	 * The identity check returns early, and the instanceof test rejects null and other types.
	 * EqualsBuilder then compares each pair through its equals, treats two nulls as equal, and
	 * ignores the remaining pairs once one pair differs.
	 */
	@Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Event) == false) {
            return false;
        }
        Event rhs = ((Event) other);
        EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.metatag, rhs.metatag);
		equalsBuilder.append(this.fieldCcTypeOfAction, rhs.fieldCcTypeOfAction);
		equalsBuilder.append(this.created, rhs.created);
		equalsBuilder.append(this.type, rhs.type);
		equalsBuilder.append(this.fieldCcImage, rhs.fieldCcImage);
		equalsBuilder.append(this.fieldCcMatchTime, rhs.fieldCcMatchTime);
		equalsBuilder.append(this.userId, rhs.userId);
		equalsBuilder.append(this.uuid, rhs.uuid);
		equalsBuilder.append(this.langcode, rhs.langcode);
		equalsBuilder.append(this.fieldCcEventText, rhs.fieldCcEventText);
		equalsBuilder.append(this.name, rhs.name);
		equalsBuilder.append(this.fieldCcTime, rhs.fieldCcTime);
		equalsBuilder.append(this.id, rhs.id);
		equalsBuilder.append(this.fieldCcText, rhs.fieldCcText);
		equalsBuilder.append(this.changed, rhs.changed);
		equalsBuilder.append(this.defaultLangcode, rhs.defaultLangcode);
		equalsBuilder.append(this.status, rhs.status);
		equalsBuilder.append(this.fieldCcMedia, rhs.fieldCcMedia);
        return equalsBuilder.isEquals();
    }

}
