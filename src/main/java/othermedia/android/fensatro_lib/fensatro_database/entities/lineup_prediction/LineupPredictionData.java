/*
 * Stores one user's lineup prediction for a match as a Room table row, mapped from JSON by Gson
 * through the @SerializedName keys. The primary key match_id_user_id can arrive in the JSON or be
 * rebuilt by initMatch_id_user_id from id and user_id, so those two must be set before that call.
 * The predicted and actual lineups sit in Prediction and Outcome objects, which Room flattens into
 * columns prefixed prediction_ and outcome_.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction;


import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class LineupPredictionData {

    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("match_id_user_id")
    @Expose
    @PrimaryKey
    @NonNull
    private String match_id_user_id;
    @SerializedName("outcome")
    @Expose
    @Embedded(prefix = "outcome_")
    private Outcome outcome;
    @SerializedName("prediction")
    @Expose
    @Embedded(prefix = "prediction_")
    private Prediction prediction;
    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("user_id")
    @Expose
    private String user_id;

    public String getCid() {
        return cid;
    }

    public String getId() {
        return id;
    }

    @NonNull
    public String getMatch_id_user_id() {
        return match_id_user_id;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public Prediction getPrediction() {
        return prediction;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Reads id and user_id through their getters when called, so a later change to either is not
     * reflected in the key until this runs again.
     */
    public void initMatch_id_user_id() {
        setMatch_id_user_id(makeMatch_id_userId(getId(), getUser_id()));
    }

    /**
     * Joins the two with no separator: id "12" and user_id "7" give "127"; a null part becomes the
     * text "null" under Java string concatenation.
     */
    public String makeMatch_id_userId(String id, String user_id) {
        return id + user_id;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatch_id_user_id(@NonNull String match_id_user_id) {
        this.match_id_user_id = match_id_user_id;
    }

    public void setOutcome(Outcome outcome) {
        this.outcome = outcome;
    }

    public void setPrediction(Prediction prediction) {
        this.prediction = prediction;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
