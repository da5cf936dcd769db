package app.news;

import java.net.HttpURLConnection;
import java.util.List;

import feed.items.NewsItem;

/**
 * The carousel row of the Latest feed (type 200). statusCode tells whether its items loaded: the
 * feed keeps the row only when it is HTTP 200.
 */
public class CarouselFeed extends NewsItem {
    public int statusCode = HttpURLConnection.HTTP_OK;

    public CarouselFeed() {
        super(200);
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * The loaded carousel items, shown with the home feed's adapter.
     */
    public static final class CarouselData extends CarouselFeed {
        public final List items;

        public CarouselData(List items) {
            this.items = items;
        }
    }
}
