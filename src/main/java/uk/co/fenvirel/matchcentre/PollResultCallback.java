package uk.co.fenvirel.matchcentre;

import android.widget.LinearLayout;

import app.feed.PollRepository;
import app.ui.PollBinder;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;

/**
 * {@link app.ui.PollBinder} callback
 */
public final class PollResultCallback implements PollRepository.PollResultsListener {
    public final MatchCentreAdapter owner;
    public final MatchCentreAdapter.PollViewHolder holder;

    public PollResultCallback(MatchCentreAdapter owner, MatchCentreAdapter.PollViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onResults(final List<PollResult> collection, final boolean isClosed) {
        // The view update is posted to the owner's handler, so it runs on that handler's thread
        // rather than in the callback. It targets the holder captured when this callback was
        // created.
        this.owner.handler.post(new Runnable() {

            @Override
            public void run() {
                LinearLayout container = holder.choicesContainer;
                PollBinder.Companion.updateResults(container, collection, isClosed);
            }
        });
    }
}
