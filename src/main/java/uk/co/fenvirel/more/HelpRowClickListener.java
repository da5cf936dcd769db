package uk.co.fenvirel.more;

import android.view.View;

import app.link.LinkOpener;

/** A help centre row: opens its help page on the club's site. */
public final class HelpRowClickListener implements View.OnClickListener {
    public final HelpCenterActivity activity;
    public final String url;

    public HelpRowClickListener(HelpCenterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        new LinkOpener(activity).openLink(url);
    }
}
