/*
 * Turns a player position name into its localized short label.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;

import uk.co.tribehive.fli.cardiff.R;

public final class PositionLabelResolver {
    public final Context context;

    public PositionLabelResolver(Context context2) {
        this.context = context2;
        new Handler();
    }

    /**
     * Matching is exact and case-sensitive: "Attacker" gives the position_fw string, while
     * "attacker", null or any other name gives an empty string. This static method uses its
     * context argument, not the instance's.
     */
    public static String getPositionLabel(Context context2, String position) {
        if (position == null) {
            return "";
        }
        int labelId;
        switch (position) {
            case "Midfielder":
                labelId = R.string.position_mf;
                break;
            case "Attacker":
                labelId = R.string.position_fw;
                break;
            case "Defender":
                labelId = R.string.position_df;
                break;
            case "Goalkeeper":
                labelId = R.string.position_gk;
                break;
            default:
                return "";
        }
        return context2.getString(labelId);
    }
}
