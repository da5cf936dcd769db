package othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer of a quiz question. fieldCcIsCorrect holds "yes" for the right answer; the id also
 * serves as the view id of the answer button.
 */
public class FieldCcChoice {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("field_cc_choice")
    @Expose
    private String fieldCcChoice;

    @SerializedName("field_cc_is_correct")
    @Expose
    private String fieldCcIsCorrect;

    public Integer getId() {
        return id;
    }

    public String getFieldCcChoice() {
        return fieldCcChoice;
    }

    public String getFieldCcIsCorrect() {
        return fieldCcIsCorrect;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setFieldCcChoice(String fieldCcChoice) {
        this.fieldCcChoice = fieldCcChoice;
    }

    public void setFieldCcIsCorrect(String fieldCcIsCorrect) {
        this.fieldCcIsCorrect = fieldCcIsCorrect;
    }
}
