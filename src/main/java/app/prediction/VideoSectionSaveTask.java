/*
 * Runnable that writes one VideoSectionFeed through the owning VideoSectionRepository's database
 * after overwriting the feed's id. Because that id is constant, every save goes to the same stored
 * id.
 */
package app.prediction;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;

public final class VideoSectionSaveTask implements Runnable {
    public final VideoSectionRepository owner;
    public final VideoSectionFeed feed;

    public VideoSectionSaveTask(VideoSectionRepository owner, VideoSectionFeed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    @Override
    public final void run() {
        // the section feed is stored under a single fixed id
        feed.setId("1");
        owner.database.videoSectionFeedDao().insertVideoSection(feed);
    }
}
