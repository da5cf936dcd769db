/*
 * Completion action that completes the given BehaviorSubject. This ends the list stream for
 * current subscribers, and later subscribers receive only the completion.
 */
package app.feed;

import feed.items.ScreenItem;

import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

public final class FinishAction implements Action {
    public final BehaviorSubject<List<ScreenItem>> subject;

    public FinishAction(BehaviorSubject<List<ScreenItem>> subject) {
        this.subject = subject;
    }

    @Override
    public void run() throws Exception {
        subject.onComplete();
    }
}
