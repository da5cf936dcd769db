/*
 * Handles a successful feed result for either fixtures or players: it annotates the feed, saves it
 * to the database and pushes it into the waiting ObservableEmitter before completing it. The kind
 * field, fixed by whichever constructor ran, chooses the branch in accept. The fixtures branch
 * saves first and then emits; the players branch orders the people, emits, and then saves.
 */
package app.prediction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.fensatro.cache.ExpiryCache;
import app.fensatro.cache.LastNameComparator;
import app.fensatro.cache.PositionComparator;
import app.fensatro.cache.ShirtNumberComparator;
import io.reactivex.functions.Consumer;
import app.lazy.Positions;
import io.reactivex.Observable;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PlayersFeed;
import io.reactivex.ObservableEmitter;

public final class FeedResultConsumer implements Consumer {
    // 0: fixture list feed, 1: players feed
    public final int kind;
    public final ExpiryCache repository;
    public final String contestantId;
    public final ObservableEmitter callback;

    /**
     * Fixture mode: the string is the contestant id written onto the fixture feed.
     */
    public FeedResultConsumer(FixtureRepository fixtureRepository, String str, ObservableEmitter diff) {
        this.kind = 0;
        this.repository = fixtureRepository;
        this.contestantId = str;
        this.callback = diff;
    }

    /**
     * Players mode: the string is the id under which the players feed is stored.
     */
    public FeedResultConsumer(PlayersRepository playersRepository, ObservableEmitter diff, String str) {
        this.kind = 1;
        this.repository = playersRepository;
        this.callback = diff;
        this.contestantId = str;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FixtureRepository fixtureRepository = (FixtureRepository) this.repository;
                String str = this.contestantId;
                ObservableEmitter diff = this.callback;
                FixtureListFeed feed = (FixtureListFeed) obj;
                feed.setContestant_id(str);
                // run() is called rather than start(), so the delete-and-insert finishes on the
                // current thread before the feed is emitted.
                new Thread(new FixtureListSaveTask(fixtureRepository, feed)).run();
                ((ObservableEmitter) diff).onNext(feed);
                ((ObservableEmitter) diff).onComplete();
                return;
            default:
                PlayersRepository playersRepository = (PlayersRepository) this.repository;
                ObservableEmitter diff2 = this.callback;
                String str2 = this.contestantId;
                PlayersFeed feed2 = (PlayersFeed) obj;
                // Null, missing or empty person lists skip ordering and go straight to emission.
                if (!(feed2 == null || feed2.getPerson() == null || feed2.getPerson().size() <= 0)) {
                    List<Person> persons = feed2.getPerson();
                    int size = persons.size();
                    int i = 0;
                    while (i < size) {
                        int i2 = i + 1;
                        Person person = persons.get(i);
                        // A person with no position, or a null or empty position name, is grouped
                        // under "other".
                        String name = (person.getFieldCcPlayerPosition() == null || person.getFieldCcPlayerPosition().getName() == null || person.getFieldCcPlayerPosition().getName().isEmpty()) ? "other" : person.getFieldCcPlayerPosition().getName();
                        Person person2 = persons.get(i);
                        HashMap positionCodes = Positions.PositionLookup.POSITION_CODES;
                        Integer num = 1000;
                        // Each person gets the code POSITION_CODES holds for that name, or 1000
                        // when the map is null or lacks the name; "other" gets 1000 unless the map
                        // lists it.
                        person2.setPosition_display_order(positionCodes != null && name != null && positionCodes.containsKey(name) ? ((Integer) positionCodes.get(name)).intValue() : num.intValue());
                        i = i2;
                    }
                    try {
                        // Sorts by position, breaking ties by shirt number and then by last name;
                        // a failure is printed and the list keeps whatever order it has at that
                        // point.
                        Collections.sort(persons, new PositionComparator().thenComparing(new ShirtNumberComparator()).thenComparing(new LastNameComparator()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    feed2.setPerson(persons);
                }
                ((ObservableEmitter) diff2).onNext(feed2);
                if (feed2 != null) {
                    // Saved on this thread after emission, under the id given at construction.
                    new Thread(new PlayersSaveTask(playersRepository, feed2, str2)).run();
                }
                ((ObservableEmitter) diff2).onComplete();
                return;
        }
    }
}
