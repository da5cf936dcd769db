/*
 * Ignores its argument and republishes its MatchInfoConsumer's results list on that consumer's
 * ContentRepository matchSubject.
 */
package app.feed;

import io.reactivex.functions.Consumer;

public final class FallbackListConsumer implements Consumer {

    public final MatchInfoConsumer owner;


    public FallbackListConsumer(MatchInfoConsumer owner) {
        this.owner = owner;
    }


    @Override
    public void accept(Object o) throws Exception {
        owner.owner.matchSubject.onNext(owner.results);
    }
}
