/*
 * Room row for one user's score prediction on one match, which Gson also parses from JSON.
 * Prediction and Outcome are embedded with the prediction_ and outcome_ prefixes so their columns
 * cannot clash. The primary key match_id_user_id comes either straight from the JSON key of that
 * name or from initMatch_id_user_id, which concatenates id and user_id. Callers taking the second
 * route must set both fields before calling it and before inserting the row.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction;


import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class ScorePredictionData {

         @SerializedName("cid")
        @Expose
        private String cid;
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("uid")
    @Expose
    private String uid;
    @SerializedName("user_id")
    @Expose
    private String user_id;

    @Embedded(prefix = "prediction_")
    @SerializedName("prediction")
    @Expose
    private Prediction prediction;

    @Embedded(prefix = "outcome_")
    @SerializedName("outcome")
    @Expose
    private Outcome outcome;

    @NonNull
    @PrimaryKey
    @SerializedName("match_id_user_id")
    @Expose
    private String match_id_user_id;

    public ScorePredictionData() {
    }

    public String getCid() {
            return this.cid;
        }

    public String getId() {
            return this.id;
        }

    public @NonNull
    String getMatch_id_user_id() {
        return this.match_id_user_id;
    }

    public Outcome getOutcome() {
            return this.outcome;
        }

    public Prediction getPrediction() {
            return this.prediction;
        }

    public String getUid() {
            return this.uid;
        }

    public String getUser_id() {
            return this.user_id;
        }

    /**
     * Plain string concatenation with no separator: "M1" and "U7" give "M1U7". A null argument
     * becomes the text null, so two nulls give "nullnull".
     */
    public String makeMatch_id_userId(String matchId,String userId){
    return matchId + userId;
}
        public void setCid(String cid) {
            this.cid = cid;
        }

    /**
     * Treats id as the match id. Later changes to id or user_id do not update the key until this
     * is called again.
     */
    public void initMatch_id_user_id() {
        setMatch_id_user_id(makeMatch_id_userId(getId(),getUser_id()));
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
