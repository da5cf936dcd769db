/*
 * Runnable that puts the given id on a stats feed and then replaces that id's database row,
 * through the owner cache's database, by deleting it and inserting the feed.
 */
package app.fensatro.cache;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

/** Saves a stats feed to the database under the given id. */
public final class StatsSaveTask implements Runnable {

    public final StatsCache owner;
    public final StatsFeed feed;
    public final String id;

    public StatsSaveTask(String id, StatsFeed feed, StatsCache owner) {
        this.owner = owner;
        this.feed = feed;
        this.id = id;
    }

    @Override
    public void run() {
        StatsFeed statsFeed = this.feed;
        // Sets the id on the passed feed object itself, so the caller's feed carries the id
        // afterwards.
        statsFeed.setId(this.id);

        // Deleting first means that, after insert, the stored row for this id is this feed.
        this.owner.database.statsFeedDao().deleteById(this.id);
        this.owner.database.statsFeedDao().insert(statsFeed);

    }
}
