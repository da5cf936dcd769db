/*
 * An RxJava Consumer that takes a metaconfiguration feed and publishes its sponsor list on the
 * held LiveValue.
 */
package app.prediction;

import java.util.List;

import io.reactivex.functions.Consumer;
import subjects.LiveValue;

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

public final class SponsorsConsumer implements Consumer {
    public final LiveValue subject;

    public SponsorsConsumer(LiveValue liveValue) {
        this.subject = liveValue;
    }

    @Override
    public final void accept(Object o) throws Exception {
        // The list is passed on as returned, even if null or empty; an argument that is not a
        // MetaconfigurationFeed fails the cast with ClassCastException.
        List<Sponsor> sponsors = ((MetaconfigurationFeed) o).getSponsors();
        this.subject.onNext(sponsors);
    }
}
