/*
 * Loads a players feed by id from the database and then from the network, indexes each person into
 * the maps PlayerCache holds, and reports to a PlayerListener. getInstance hands out one shared
 * instance. loadPlayers concatenates the two sources, and its anonymous Observer fills aliasToId
 * and playersById, each under its own lock, before telling the listener.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.fensatro.cache.PlayerCache;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;

public final class PlayersRepository extends PlayerCache {
    public final CardiffDatabase database;
    public static volatile PlayersRepository instance;

    public PlayersRepository(Context context) {
        super(context);
        this.database = CardiffDatabase.getDatabase(context);
    }

    /**
     * The volatile field makes the double-checked locking publish a fully built instance; the
     * context of the first call is the one kept.
     */
    public static PlayersRepository getInstance(Context context) {
        if (PlayersRepository.instance == null) {
            synchronized (PlayersRepository.class) {
                if (PlayersRepository.instance == null) {
                    PlayersRepository.instance = new PlayersRepository(context);
                }
            }
        }
        return PlayersRepository.instance;
    }

    /**
     * synchronized covers only building and subscribing the chain; results arrive later on the
     * main thread.
     */
    @SuppressLint("CheckResult")
    public final synchronized void loadPlayers(String str, PlayerCache.PlayerListener playerListener) {
        List lvar = new ArrayList(0);
        lvar.clear();
        // Cached players from the database first, then the network request
        lvar.add(database.playersDao().observeById(str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable());
        // playerListKey plus the id keys the fetch; the id and 2 are also passed to
        // RequestSubscriber.
        Observable observable = Observable.create(new RequestSubscriber(this, playerListKey + str, str, 2));
        observable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        lvar.add(observable);
        // concat keeps the stored feed ahead of the fetched one, so the listener can get
        // onPlayersLoaded twice, first from storage.
        Observable.concat(lvar).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(Object o) {
                PlayersFeed playersFeed = (PlayersFeed) o;
                if (playersFeed != null) {
                    PlayerCache playerCache = PlayersRepository.this;
                    List<Person> persons = playersFeed.getPerson();
                    if (persons != null) {
                        for (int i = 0; i < persons.size(); i++) {
                            Person plr = persons.get(i);
                            String alias = plr.getFieldCcExternalId();
                            // Persons without an external id are skipped and enter neither map.
                            if (alias != null) {
                                String id = plr.getId();
                                // Each map has its own lock, so other code reading or writing them
                                // must take the matching lock.
                                synchronized (playerCache.aliasLock) {
                                    // aliasToId maps player id to external id, and playersById
                                    // maps external id to player. A repeated key overwrites the
                                    // earlier entry.
                                    playerCache.aliasToId.put(id, alias);
                                }
                                synchronized (playerCache.playersLock) {
                                    playerCache.playersById.put(alias, plr);
                                }
                            }
                        }
                    }
                    // The listener is called after indexing, so it can look players up by external
                    // id during the call.
                    playerListener.onPlayersLoaded(playersFeed);
                }
            }

            @Override
            public final void onComplete() {
                playerListener.onComplete();
            }

            @Override
            public final void onError(Throwable th) {
                // The listener gets only the error's message text, which may be null, not the
                // Throwable.
                playerListener.onKeyChanged(th.getMessage());
            }
        });
    }
}
