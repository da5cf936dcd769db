/*
 * Sorts a live-streams result into the repository's audio list (items) and video list (pending)
 * and publishes a state code on its subject. Only onNext and onError act, and each non-null result
 * rebuilds both lists.
 */
package app.feed;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;
import io.reactivex.disposables.Disposable;
import subjects.LiveValue;
import io.reactivex.Observer;

public final class LiveStreamObserver implements Observer<List<LiveStreamsFeed>> {
    public final FixtureRepository source;

    public LiveStreamObserver(FixtureRepository repository) {
        source = repository;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<LiveStreamsFeed> stats) {
        LiveValue<Integer> subject = source.subject;
        // 1: nothing live, 2: audio only, 3: video only, 4: audio and video
        if ((stats == null)) {
            // A null result sets the code without touching the lists, which keep their previous
            // contents.
            subject.setValue(1);
        } else {
            boolean hasLive = false;
            boolean hasMedia = false;
            source.items.clear();
            source.pending.clear();
            for (int i = 0; i < stats.size(); i++) {
                LiveStreamsFeed feed = stats.get(i);
                // Only live feeds count, and broadcast types other than audio and video are
                // ignored. Each result replaces the lists' previous contents.
                if (feed.getIsLive()) {
                    String broadCastType = feed.getMetadata().getBroadcastType();
                    switch (broadCastType) {
                        case "audio":
                            source.items.add(feed);
                            hasLive = true;
                            break;
                        case "video":
                            source.pending.add(feed);
                            hasMedia = true;
                            break;
                    }
                }
            }
            // Example: one live audio feed and one live video feed give 4; one live audio feed
            // plus a non-live video feed gives 2.
            if (hasLive && hasMedia) {
                subject.setValue(4);
                return;
            }
            if (!hasLive && !hasMedia) {
                subject.setValue(1);
                return;
            }
            // The both-true and both-false cases have already returned, so exactly one of these
            // two branches runs.
            if (hasLive) {
                subject.setValue(2);
            }
            if (hasMedia) {
                subject.setValue(3);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error leaves the subject empty if it never held a value; otherwise the subject falls
        // back to 1.
        if (source.subject.hasValue()) {
            source.subject.setValue(1);
        }
    }

    @Override
    public void onComplete() {
    }
}
