/*
 * Click listener that publishes a page number to the presenter's count stream. Index 0 publishes 0
 * and every other index publishes 1, so only two pages are told apart.
 */
package app.ui;

import android.view.View;

import app.feed.LineupPredictionManager;

public final class PageSwitchClickListener implements View.OnClickListener {
    public final int index;
    public final LineupPredictionManager presenter;

    public PageSwitchClickListener(LineupPredictionManager presenter, int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // Any non-zero index, including negatives or values such as 3, takes the default branch
        // and publishes 1. A null presenter or a null stream makes the click do nothing.
        switch (index) {
            case 0: {
                if (presenter != null && presenter.countLiveData != null) {
                    presenter.countLiveData.post(0);
                }
                break;
            }
            default: {
                if (presenter != null && presenter.countLiveData != null) {
                    presenter.countLiveData.post(1);
                }
                break;
            }
        }
    }
}
