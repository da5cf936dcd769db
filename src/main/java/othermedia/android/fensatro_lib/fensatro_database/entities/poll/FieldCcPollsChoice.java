package othermedia.android.fensatro_lib.fensatro_database.entities.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer a poll offers, under the id its results use.
 */
public class FieldCcPollsChoice {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("field_cc_poll_label")
    @Expose
    private String fieldCcPollLabel;

    public Long getId() {
        return id;
    }

    public String getFieldCcPollLabel() {
        return fieldCcPollLabel;
    }
}
