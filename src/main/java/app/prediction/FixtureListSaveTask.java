/*
 * Replaces the stored fixture list with the given feed by deleting every row of the fixture-list
 * table and then inserting it through the repository's database2.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;

public final class FixtureListSaveTask implements Runnable {
    public final FixtureRepository repository;
    public final FixtureListFeed feed;

    public FixtureListSaveTask(FixtureRepository fixtureRepository, FixtureListFeed fixtureListFeed) {
        this.repository = fixtureRepository;
        this.feed = fixtureListFeed;
    }

    @Override
    public final void run() {
        FixtureRepository fixtureRepository = this.repository;
        // Deleting first keeps older lists from staying beside the new one.
        fixtureRepository.database2.fixtureListDao().deleteAll();
        fixtureRepository.database2.fixtureListDao().insert(feed);
    }
}
