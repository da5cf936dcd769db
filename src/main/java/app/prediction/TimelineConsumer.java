package app.prediction;

import java.util.List;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * Saves the fetched timeline, emits it when its hash differs from the stored version and then
 * completes the emitter.
 */

public final class TimelineConsumer implements Consumer {
    public final EventTimelineRepository2 repository;
    public final ObservableEmitter emitter;

    public TimelineConsumer(EventTimelineRepository2 repository, ObservableEmitter emitter) {
        this.repository = repository;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) {
        List feed = (List) o;
        final EventTimelineRepository2 repository = this.repository;
        // The save runs on its own thread. computeHash sorts feed in place, so an emitted
        // list is sorted. A null feed hashes to 1 and is emitted only when the stored version
        // differs from 1.
        if (feed != null) {
            // the database refuses the main thread, where the feed arrives; a copy, as the hash sorts feed
            new Thread(new TimelineSaveTask(repository, new java.util.ArrayList(feed))).start();
        }

        // check for changes
        if (repository.getVersion(repository.listKey) != EventTimelineRepository2.computeHash(feed)) {
            ((ObservableEmitter) emitter).onNext(feed);
        }

        // mark the feed as complete
        ((ObservableEmitter) emitter).onComplete();
    }
}
