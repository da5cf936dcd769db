/*
 * Holds the shared MatchRepository and creates it for the given context on first use with
 * double-checked locking, so every holder sees one instance.
 */
package app.feed;

import android.content.Context;

import app.prediction.MatchRepository;

public final class LocalStoreHolder {
    public static LocalStoreHolder instance;

    public final MatchRepository store;

    public LocalStoreHolder(Context context) {
        if (MatchRepository.instance == null) {
            synchronized (MatchRepository.class) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = new MatchRepository(context);
                }
            }
        }
        store = MatchRepository.instance;
    }
}
