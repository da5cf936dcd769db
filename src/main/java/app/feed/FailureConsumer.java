/*
 * Error handler that finishes an AsyncSubject with the list it was given, so subscribers get a
 * list, possibly empty, rather than an error. In this code it shares that list with a
 * StatsConsumer.
 */
package app.feed;

import feed.items.ScreenItem;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.AsyncSubject;

import java.util.ArrayList;
import java.util.List;

public final class FailureConsumer implements Consumer<Throwable> {
    public final AsyncSubject<List<ScreenItem>> output;
    public final List<ScreenItem> items;

    public FailureConsumer(AsyncSubject<List<ScreenItem>> subject, ArrayList<ScreenItem> items) {
        this.output = subject;
        this.items = items;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Emit whatever has been collected so far.
        output.onNext(items);
        output.onComplete();
    }
}
