/*
 * Groups the press entries and live entries of one JSON configuration object into two lists. Gson
 * fills both through their serialized names. equals and hashCode delegate to the lists, which in
 * turn compare each Press or Live element with its own equals.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class LiveConfig {

    @SerializedName("press")
    @Expose
    private List<Press> press = new ArrayList<Press>();

    @SerializedName("live")
    @Expose
    private List<Live> live = new ArrayList<Live>();

    public List<Press> getPress() {
        return press;
    }

    public void setPress(List<Press> press) {
        this.press = press;
    }

    public List<Live> getLive() {
        return live;
    }

    public void setLive(List<Live> live) {
        this.live = live;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LiveConfig)) {
            return false;
        }
        LiveConfig rhs = ((LiveConfig) other);
        EqualsBuilder equality = new EqualsBuilder();
        equality.append(press, rhs.press);
        equality.append(live, rhs.live);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(press);
        hash.append(live);
        return hash.toHashCode();
    }

}
