/*
 * Receives poll results and the user's voted flag, then posts the redraw to the adapter's handler
 * so the view change runs on that handler's thread.
 */
package uk.co.fenvirel.bluebirds;

import android.widget.LinearLayout;

import app.feed.PollRepository;
import app.ui.PollBinder;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollResult;

public final class PollResultCallback implements
    PollRepository.PollResultsListener {
  public final HomeFeedAdapter outer;
  public final HomeFeedAdapter.PollHolder item;

  public PollResultCallback(HomeFeedAdapter homeFeedAdapter,
      HomeFeedAdapter.PollHolder pollHolder) {
    this.outer = homeFeedAdapter;
    this.item = pollHolder;
  }

  @Override
  public final void onResults(List<? extends PollResult> results, boolean hasVoted) {
    outer.handler.post(new Runnable() {
      @Override
      public final void run() {
        // The choices container is read when the runnable runs, and PollBinder redraws it from the
        // results and the voted flag.
        LinearLayout linearLayout = item.container_choices;
        PollBinder.Companion.updateResults(linearLayout, results, hasVoted);
      }
    });
  }
}
