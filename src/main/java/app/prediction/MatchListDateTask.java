/*
 * Runnable that stores a match-list feed as the only entry for a date. It stamps the date on the
 * feed, deletes rows already holding that date, then inserts, so a rerun replaces rather than
 * duplicates.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchListFeed;

public final class MatchListDateTask implements Runnable {
    public final String date;

    public final MatchListFeed feed;

    public final MatchListRepository owner;

    public MatchListDateTask(MatchListRepository matchListRepository, MatchListFeed feed, String str) {
        this.owner = matchListRepository;
        this.feed = feed;
        this.date = str;
    }

    public void run() {
        this.feed.setMatchList_date(this.date);
        this.owner.database.matchListDao().deleteByMatchListDate(this.date);
        this.owner.database.matchListDao().insert(this.feed);
    }
}
