package app.feed;

import java.util.List;

import app.prediction.NewsFeedSaveTask;
import app.prediction.VideoSectionRepository;
import app.prediction.VideoSectionSaveTask;
import feed.items.ScreenItem;
import feed.items.ViewItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.VideoSectionFeed;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

/**
 * Serves three unrelated callbacks. kind decides how first, second and the value are cast, so the
 * constructor arguments must match the kind.
 */
public final class MultiResultConsumer implements Consumer {

    public final int kind;

    public final Object first;

    public final Object second;


    public MultiResultConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: {
                MatchInfoConsumer consumer = (MatchInfoConsumer) first;
                List<ScreenItem> results = (List<ScreenItem>) second;
                List<ViewItem> value = (List<ViewItem>) o;
                // Cleared before value is checked, so a null or empty list sends empty results to
                // matchSubject.
                results.clear();
                ContentRepository owner = consumer.owner;
                if (value != null && value.size() > 0) {
                    ViewItem head;
                    ScreenItem.TeamItem item;
                    // Only a leading item of type 6 is shown
                    if (value.size() > 0 && (head = value.get(0)).type == 6) {
                        item = new ScreenItem.TeamItem((ViewItem.MediaItem) head);
                    } else {
                        item = null;
                    }
                    if (item != null) {
                        results.add(item);
                    }
                }
                owner.matchSubject.onNext(results);
                break;
            }
            case 1: {
                app.prediction.NewsRepository repository = (app.prediction.NewsRepository) first;
                ObservableEmitter emitter = (ObservableEmitter) second;
                NewsFeed feed = (NewsFeed) o;
                // Kind 1 saves the feed before emitter.b. A null feed skips the save but is still
                // passed on.
                if (feed != null) {
                    // Saved on the calling thread
                    new Thread(new NewsFeedSaveTask(repository, feed)).run();
                }
                emitter.onNext(feed);
                emitter.onComplete();
                break;
            }
            default: {
                VideoSectionRepository repository = (VideoSectionRepository) first;
                ObservableEmitter emitter = (ObservableEmitter) second;
                VideoSectionFeed feed = (VideoSectionFeed) o;
                // The default kind passes the feed on before saving, the reverse of kind 1.
                emitter.onNext(feed);
                if (feed != null) {
                    // Saved on a thread of its own: the feed arrives on the main thread
                    new Thread(new VideoSectionSaveTask(repository, feed)).start();
                }
                emitter.onComplete();
                break;
            }
        }
    }
}
