/*
 * Inflates one partial-score item with a label and optional home and away scores, for the caller
 * to add to its own layout.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.database.DatabaseHelper;

import uk.co.tribehive.fli.cardiff.R;

public final class PartialScoreFactory {

    public final Context context;

    public final DatabaseHelper rowHelper;

    public PartialScoreFactory(Context context) {
        this.context = context;

        this.rowHelper = new DatabaseHelper(context);
    }

    public final View createPartialScoreView(Integer homeScore, Integer awayScore, String partialScoreLabel) {
        // Inflated with a null root, so the item's root layout params are left to the parent the
        // caller adds it to.
        View partScoreView = LayoutInflater.from(this.context).inflate(R.layout.view_bottomsheet_partialscore_item, null);

        final TextView homeView = partScoreView.findViewById(R.id.lv_home_score);
        final TextView awayView = partScoreView.findViewById(R.id.lv_away_score);
        final TextView labelView = partScoreView.findViewById(R.id.lv_label);

        labelView.setText(partialScoreLabel);

        // A null score leaves that TextView with the text the layout gives it, while a score of 0
        // is shown as "0".
        if(homeScore != null) {
            homeView.setText(String.valueOf(homeScore));
        }
        if(awayScore != null) {
            awayView.setText(String.valueOf(awayScore));
        }
        return partScoreView;
    }
}
