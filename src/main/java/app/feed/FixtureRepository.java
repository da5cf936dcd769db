/*
 * Keeps one process-wide loader for live streams that reloads whenever a MatchUpdateEvent is
 * posted. getInstance creates it once under a class lock. The constructor obtains the shared
 * LiveStreamsRepository the same way, registers with the default EventBus and starts the first
 * load. Every load takes the same path: fetch the observable, do the work on the io scheduler and
 * hand results to a LiveStreamObserver on the main thread.
 */
package app.feed;

import android.content.Context;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.prediction.LiveStreamsRepository;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.MatchUpdateEvent;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public final class FixtureRepository {
    public static FixtureRepository instance;
    public final ArrayList items, pending;
    public final LiveValue<Integer> subject;
    public final LiveStreamsRepository repository;

    public static FixtureRepository getInstance(final Context context) {
        if (instance == null) {
            synchronized (FixtureRepository.class) {
                if (instance == null) {
                    instance = new FixtureRepository(context);
                }
            }
        }
        return instance;
    }

    public FixtureRepository(final Context context) {
        if (LiveStreamsRepository.instance == null) {
            synchronized (LiveStreamsRepository.class) {
                if (LiveStreamsRepository.instance == null) {
                    LiveStreamsRepository.instance = new LiveStreamsRepository(context);
                }
            }
        }
        repository = LiveStreamsRepository.instance;
        items = new ArrayList(0);
        pending = new ArrayList(0);
        subject = new LiveValue<>();
        // EventBus rejects registering the same subscriber twice, so the check keeps construction
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadMatches();
    }

    public final void loadMatches() {
        final Observable liveStreams;
        // Only obtaining the observable is done under the repository's lock; subscription and the
        // io work happen after the lock is released.
        synchronized (repository) {
            liveStreams = repository.loadLiveStreams();
        }
        liveStreams.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LiveStreamObserver(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MatchUpdateEvent event) {
        // reload whenever a match update is posted
        loadMatches();
    }
}
