/*
 * Room entity that stores one commentary feed per string id. The Gson-parsed event list is saved
 * in a column through EventListConverter, and the match object is flattened into columns prefixed
 * with "event_match_". The id must not be null because it is the primary key.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.events;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.EventListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class EventCommentaryFeed {

	@Expose
    @NonNull
    @SerializedName("id")
    @PrimaryKey
    private String id;

	@Expose
    @SerializedName("events")
    @TypeConverters(EventListConverter.class)
    private List<Event> events = null;

	@Expose
    @SerializedName("match")
    @Embedded( prefix = "event_match_")
    private Event_Match event_match;

	public Event_Match getEvent_match() {
        return event_match;
    }

	public List<Event> getEvents() {
        return events;
    }

	public String getId() {
        return id;
    }

	public void setEvent_match(Event_Match event_match) {
        this.event_match = event_match;
    }

	public void setEvents(List<Event> events) {
        this.events = events;
    }

	public void setId(String id) {
        this.id = id;
    }

	/**
	 * Starts by appending the constant 1, so a feed whose three fields are all null hashes to
	 * 17×37+1 = 630. Each non-null field then adds its own hash, and the list's hash combines
	 * every Event.hashCode in list order, so reordering the events changes the result.
	 */
	@Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append( 1 );
        if(this.id != null) hashCodeBuilder.append(this.id.hashCode());
        if(this.event_match != null) hashCodeBuilder.append(this.event_match.hashCode());
        if(this.events != null) hashCodeBuilder.append(this.events.hashCode());
        return hashCodeBuilder.toHashCode();
    }
}
