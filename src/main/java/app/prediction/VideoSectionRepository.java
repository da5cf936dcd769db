/*
 * Loads the video sections feed from the database and then from the network, and relays each
 * non-null copy to a LiveValue created for that call. loadVideoSections builds both sources,
 * concatenates them so stored data comes first, and subscribes a VideoSectionObserver that
 * forwards values, completion and errors.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.ListCache;
import io.reactivex.disposables.Disposable;
import app.auth.EmitterSubscriber;
import io.reactivex.Observable;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

/**
 * Combines the stored video sections with a fetched copy into one LiveValue per call.
 */
public final class VideoSectionRepository extends ListCache {
    public final CardiffDatabase database;
    public static VideoSectionRepository instance;
    public final Object lock = new Object();
    public Integer count = 1;

    /**
     * Relays an Observer's signals into one LiveValue; the Disposable from onSubscribe is not
     * kept.
     */
    public static final class VideoSectionObserver implements Observer {
        public final LiveValue<VideoSectionFeed> result;

        public VideoSectionObserver(LiveValue<VideoSectionFeed> mutableLiveValue) {
            this.result = mutableLiveValue;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
        }

        @Override
        public final void onNext(Object o) {
            VideoSectionFeed videoSectionFeed = (VideoSectionFeed) o;
            // Null feeds are skipped.
            if (videoSectionFeed != null) {
                this.result.onNext(videoSectionFeed);
            }
        }

        @Override
        public final void onComplete() {
            this.result.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            LiveValue<VideoSectionFeed> mutableLiveValue = this.result;
            // An error is passed on only while the LiveValue reports itself active; otherwise it
            // is dropped.
            if (mutableLiveValue.isActive()) {
                mutableLiveValue.onError(th);
            }
        }
    }

    public VideoSectionRepository(Context context) {
        super(context, 2);
        this.database = CardiffDatabase.getDatabase(context);
    }

    /**
     * Every call returns a new LiveValue backed by its own database read and fetch; synchronized
     * only serialises building the chain.
     */
    @SuppressLint("CheckResult")
    public final synchronized LiveValue<VideoSectionFeed> loadVideoSections() {
        LiveValue<VideoSectionFeed> mutableLiveValue;
        mutableLiveValue = new LiveValue<>();
        List lvar = new ArrayList(0);
        lvar.clear();
        // Cached sections from the database first, then the network request
        lvar.add(database.videoSectionFeedDao().getAllVideoSections().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());
        // The fetch is keyed by listKey.
        Observable observable = Observable.create(new EmitterSubscriber(this, listKey, 6));
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        lvar.add(observable);
        // concat subscribes to the fetch once the stored source completes; each source already
        // carries its own io and main-thread schedulers.
        Observable.concat(lvar).subscribe(new VideoSectionObserver(mutableLiveValue));
        return mutableLiveValue;
    }
}
