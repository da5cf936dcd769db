/*
 * Extends MatchStatusIcons with two colors and three helpers, all built from one Context.
 */
package app.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.database.CrestLoader;
import app.database.DatabaseHelper;

import app.fixtures.MatchStatusIcons;

import uk.co.tribehive.fli.cardiff.R;

public final class MatchCardStyles extends MatchStatusIcons {

    public final int primaryColor;
    public final int secondaryColor;

    public final DatabaseHelper formatter;
    public final MatchViewBinder statusHelper;
    public final CrestLoader iconHelper;
	
	/**
	 * 
	 * @param context A reference to the app context to enable style access from colors.xml
	 */
    public MatchCardStyles(Context context) {
        // Each helper is created eagerly with the same Context that was passed in.
        this.formatter = new DatabaseHelper(context);
        this.statusHelper = new MatchViewBinder(context);
        this.iconHelper = new CrestLoader(context);
		
        // Both colors resolve the same resource, so primaryColor and secondaryColor hold the same
        // value.
        this.primaryColor = ContextCompat.getColor(context, R.color.cardiff_dark_grey);
        this.secondaryColor = ContextCompat.getColor(context, R.color.cardiff_dark_grey);
    }
}
