/*
 * On each click, builds a BrowserLauncher from the adapter's context and opens the link that was
 * captured when this handler was created.
 */
package uk.co.fenvirel.bluebirds;

import android.view.View;

import browser.BrowserLauncher;

public final class LinkClickHandler implements View.OnClickListener {

    public final HomeFeedAdapter outer;
    public final String link;

    public LinkClickHandler(HomeFeedAdapter homeFeedAdapter, String link) {
       this.outer = homeFeedAdapter;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        new BrowserLauncher(this.outer.context)
                .openUrl(link);
    }
}
