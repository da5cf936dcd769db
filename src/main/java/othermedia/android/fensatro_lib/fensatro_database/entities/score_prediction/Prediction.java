/*
 * Carries a predicted home score, away score and winner as boxed values that Gson fills from JSON
 * and Room stores as columns, so any of the three may be null.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction;

import androidx.room.Ignore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user's predicted score for a match. Embedded into ScorePredictionData with the "prediction_"
 * column prefix.
 */
public class Prediction {

    @SerializedName("home")
    @Expose
    private Integer home;
    @SerializedName("away")
    @Expose
    private Integer away;
    @SerializedName("winner")
    @Expose
    private String winner;

    public Prediction() {
    }

    @Ignore
    public Prediction(Integer home, Integer away, String winner) {
        this.home = home;
        this.away = away;
        this.winner = winner;
    }

    public Integer getHome() {
        return home;
    }

    public void setHome(Integer home) {
        this.home = home;
    }

    public Integer getAway() {
        return away;
    }

    public void setAway(Integer away) {
        this.away = away;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }
}
