/*
 * Passes a click on a quiz row to the adapter's item listener together with that holder's current
 * item. The item is read at click time, so a rebound holder reports its new item, and with no
 * listener set the click does nothing.
 */
package uk.co.fenvirel.bluebirds;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
     public final HomeFeedAdapter outer;
     public final HomeFeedAdapter.QuizHolder quizHolder;

    public ItemClickHandler(HomeFeedAdapter homeFeedAdapter,
        HomeFeedAdapter.QuizHolder quizHolder) {
         this.outer = homeFeedAdapter;
        this.quizHolder = quizHolder;
    }

    @Override
    public final void onClick(View view) {
        if(outer.listener != null) {
            outer.listener.onItemClick(this.quizHolder.item);
        }
    }
}
