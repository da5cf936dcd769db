/*
 * Click listener that ignores every click; the league table rows use it to absorb taps.
 */
package app.leaguetable;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
