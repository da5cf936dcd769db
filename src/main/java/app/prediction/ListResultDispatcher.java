/*
 * Consumer that saves a fetched list for one of three repositories, forwards it to an emitter,
 * then completes. id picks the target: 0 for live streams, 1 for news, anything else for the event
 * timeline. kind is cast to match, so the two must agree.
 */
package app.prediction;

import app.fensatro.cache.ExpiryCache;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class ListResultDispatcher implements Consumer {
    public final ExpiryCache kind;
    public final int id;

    public final ObservableEmitter emitter;

    public ListResultDispatcher(ExpiryCache expiryCache, ObservableEmitter emitter, int id) {
        this.id = id;
        this.kind = expiryCache;
        this.emitter = emitter;
    }

    public void accept(Object o) {
        switch (id) {
            case 0: {
                LiveStreamsRepository local = (LiveStreamsRepository) kind;
                List items = (List) o;

                if (items != null) {
                    // run() rather than start() executes the save on the current thread, so the
                    // database is updated before the list is emitted.
                    new Thread(new LiveStreamsReplaceTask(local, items)).run();
                }
                ((ObservableEmitter) emitter).onNext(items);
                ((ObservableEmitter) emitter).onComplete();
                break;
            }

            case 1: {
                NewsRepository local = (NewsRepository) kind;
                List items = (List) o;

                if (items != null) {
                    new Thread(new NewsSaveTask(local, items)).run();
                }
                ((ObservableEmitter) emitter).onNext(items);
                ((ObservableEmitter) emitter).onComplete();
                break;
            }

            default: {
                EventTimelineRepository local = (EventTimelineRepository) kind;
                List items = (List) o;

                ((ObservableEmitter) emitter).onNext(items);
                if (items != null) {
                    new Thread(new EventTimelineReplaceTask(local, items)).start();
                }
                ((ObservableEmitter) emitter).onComplete();
            }
        }
    }
}
