package credits;

import android.view.View;

/** A long press on the developer row shows the credits, and another hides them. */
public final class CreditsLongClickListener implements View.OnLongClickListener {
    public final View credits;

    public CreditsLongClickListener(View credits) {
        this.credits = credits;
    }

    @Override
    public boolean onLongClick(View view) {
        credits.setVisibility(credits.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }
}
