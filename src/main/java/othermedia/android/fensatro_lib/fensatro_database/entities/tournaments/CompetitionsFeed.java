/*
 * Stores a competitions feed as a Room row keyed by id. ListTypeConverter packs the competition
 * list into one column, and the lastUpdated string is kept as given. The hash combines the id with
 * each competition's own hash, so it depends on Competition.hashCode.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.tournaments;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import converters.ListTypeConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

@Entity
public class CompetitionsFeed {


    @SerializedName("competition")
    @Expose
    @TypeConverters(ListTypeConverter.class)
    private List<Competition> competition = null;
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    @SerializedName("id")
    @Expose
    @NonNull
    @PrimaryKey
    private String id;


    public List<Competition> getCompetition() {
        return competition;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        // Uses the same builder as Competition, starting at 17 with multiplier 37. lastUpdated is
        // never appended, so two feeds that differ only in that timestamp hash alike.
        hcb.append(1);
        if (id != null) {
            hcb.append(id.hashCode());
        }

        if (competition != null) {
            int calecalHashCode = 1;
            // An empty list leaves the fold at 1 and still appends it, which differs from a null
            // list, which appends nothing.
            for (Competition element : competition) {
                calecalHashCode = 31 * calecalHashCode + element.hashCode();
            }
            hcb.append(calecalHashCode);
        }


        return hcb.toHashCode();
    }

    public void setCompetition(List<Competition> competition) {
        this.competition = competition;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;

    }


}
