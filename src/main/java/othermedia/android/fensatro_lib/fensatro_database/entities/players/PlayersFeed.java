/*
 * Stores a players feed as a Room row keyed by its id, keeping the person list in one column
 * through PersonListConverter, while Gson maps the "id" and "person" JSON keys onto the same
 * fields. Parcelling writes id then the list, and the Parcel constructor reads them back in that
 * order.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.converters.PersonListConverter;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Entity
public class PlayersFeed implements Parcelable {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    @NonNull
    private String id;
    /**
     * Stays null until a setter, Gson or unparcelling assigns it.
     */
    @SerializedName("person")
    @TypeConverters(PersonListConverter.class)
    @Expose
    private List<Person> person = null;

    public PlayersFeed() {
    }


    /**
     * Reads fields in the order writeToParcel writes them, filling a new ArrayList.
     */
    public PlayersFeed(Parcel in) {
        id = in.readString();
        person = new ArrayList<>();
        in.readList(person, (Person.class.getClassLoader()));

    }

    @Override
    public int describeContents() {
        return 0;

    }

    @NonNull
    public String getId() {
        return id;
    }

    public List<Person> getPerson() {
        return person;
    }

    public void setId(@NonNull  String id) {
        this.id = id;
    }

    public void setPerson(List<Person> person) {
        this.person = person;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeList(person);

    }

    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(1);

        // A null field is skipped rather than appended, so the hash rests on the seed 1 plus
        // whichever fields are set.
        if(id != null)
        {
            builder.append(id.hashCode());
        }

        if (person != null){
            builder.append(person.hashCode());
        }

        return builder.toHashCode();
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<PlayersFeed> CREATOR = new Creator<PlayersFeed>() {
        @Override
        public PlayersFeed createFromParcel(Parcel in) {
            return new PlayersFeed(in);

        }

        @Override
        public PlayersFeed[] newArray(int size) {
            return new PlayersFeed[size];

        }
    };

}
