/*
 * Holds one lineup as a list of long ids plus a formation string, in the same shape as Outcome,
 * embedded in LineupPredictionData under the prediction_ column prefix; LongListConverter stores
 * the list as one column.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction;

import androidx.room.Ignore;
import androidx.room.TypeConverters;

import app.converters.LongListConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prediction {

    @SerializedName("lineup")
    @Expose
    @TypeConverters(LongListConverter.class)
    private List<Long> lineup = null;
    @SerializedName("formation")
    @Expose
    private String formation;

    public Prediction() {
    }

    @Ignore
    public Prediction(List<Long> lineup, String formation) {
        this.lineup = lineup;
        this.formation = formation;
    }

    public String getFormation() {
        return formation;
    }

    public List<Long> getLineup() {
        return lineup;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public void setLineup(List<Long> lineup) {
        this.lineup = lineup;
    }

}
