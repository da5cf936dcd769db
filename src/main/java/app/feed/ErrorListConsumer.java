/*
 * Consumer that ignores the value it receives and republishes the caller-supplied results list on
 * the ContentRepository's matchSubject, with whatever that list holds at that moment.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.ScreenItem;
import io.reactivex.functions.Consumer;

public final class ErrorListConsumer implements Consumer {

    public final ContentRepository owner;

    public final List<ScreenItem> results;


    public ErrorListConsumer(ContentRepository owner, ArrayList<ScreenItem> results) {
        this.owner = owner;
        this.results = results;
    }


    @Override
    public void accept(Object o) throws Exception {
        owner.matchSubject.onNext(results);
    }
}
