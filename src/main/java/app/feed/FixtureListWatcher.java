/*
 * Feeds fixture status into this holder's values: the constructor takes the shared repository's
 * fixture feed and subscribes a FixtureStatusObserver to it on the io scheduler, and that observer
 * sets values for each feed.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.ResultHolder;
import app.prediction.FixtureRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public final class FixtureListWatcher extends ResultHolder {
    @Nullable
    public static FixtureListWatcher instance;

    public FixtureListWatcher(@NonNull Context context){
        // Get the fixture list feed.
        FixtureRepository repository = FixtureRepository.getInstance(context);
        Observable fixtureSubject;
        // The feed field is read while holding the repository's monitor.
        synchronized (repository) {
            fixtureSubject = repository.fixtureSubject;
        }
        fixtureSubject
                .subscribeOn(Schedulers.io())
                .subscribe(new FixtureStatusObserver(this));
    }
}
