/*
 * Opens one fixed sponsor link when the logo is tapped, using the adapter's context.
 */
package uk.co.fenvirel.team;

import android.view.View;

import app.link.LinkOpener;

public final class PrimarySponsorClickListener implements View.OnClickListener {

    public final TeamAdapter adapter;
    public final String link;

    public PrimarySponsorClickListener(TeamAdapter adapter, String link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // A new LinkOpener is built on every click, so nothing is kept between taps.
        LinkOpener linkOpener = new LinkOpener(this.adapter.context);
        linkOpener.openLink(this.link);
    }
}
