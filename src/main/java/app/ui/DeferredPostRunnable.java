package app.ui;

import android.os.Handler;
import android.view.View;

import app.feed.PollRepository;

public final class DeferredPostRunnable implements PollRepository.VoteCompletionListener {
    public final Handler handler;
    public final View view;

    public DeferredPostRunnable(Handler handler2, View view2) {
        this.handler = handler2;
        this.view = view2;
    }

    /**
     * Posting hands the view work to the handler's thread instead of running it on the caller's
     * thread.
     */
    @Override
    public final void onDone() {
        this.handler.post(() -> this.view.setVisibility(View.GONE));
    }
}
