/*
 * Keeps one Android Context in a final field for other code.
 */
package app.ui;

import android.content.Context;

public final class ContextHolder {

    public final Context context;
	
	public ContextHolder(Context context) {
        this.context = context;
    }	
	
}
