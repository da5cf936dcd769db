package othermedia.android.fensatro_lib.fensatro_database.entities.players;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A player's team with its sponsors, shown above and below the squad list. Serializable, because
 * Person writes it with Parcel.writeValue.
 */
public class FieldCcTeam implements Serializable {

    @SerializedName("primary_sponsor")
    @Expose
    private PrimarySponsor primarySponsor;

    @SerializedName("secondary_sponsors")
    @Expose
    private List<SecondarySponsor> secondarySponsors = null;

    public PrimarySponsor getPrimarySponsor() {
        return primarySponsor;
    }

    public List<SecondarySponsor> getSecondarySponsors() {
        return secondarySponsors;
    }

    public void setPrimarySponsor(PrimarySponsor primarySponsor) {
        this.primarySponsor = primarySponsor;
    }

    public void setSecondarySponsors(List<SecondarySponsor> secondarySponsors) {
        this.secondarySponsors = secondarySponsors;
    }
}
