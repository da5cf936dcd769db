/*
 * An RxJava Action that calls onComplete on the LiveValue given at construction each time it runs.
 */
package app.prediction;

import io.reactivex.functions.Action;
import subjects.LiveValue;

public final class CompletionAction implements Action {
    public final LiveValue subject;

    public CompletionAction(LiveValue liveValue) {
        this.subject = liveValue;
    }

    @Override
    public final void run() throws Exception {
        this.subject.onComplete();
    }
}
