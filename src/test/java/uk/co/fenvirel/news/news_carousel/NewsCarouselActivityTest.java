/*
 * Opens articles in NewsCarouselActivity, either from a tap on the Latest tab or from a news path
 * alone. Pages are NewsArticleFragment instances found by their newsPath; after the tapped
 * article's body has loaded, the test follows the preview to the next article, its link, gallery,
 * share and back controls. A new StandInScreens is made before each test and stopped after it.
 */
package uk.co.fenvirel.news.news_carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import feed.items.NewsItem;
import newsfeed.NewsListFragment;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.gallery.GalleryActivity;
import uk.co.fenvirel.news.StandInScreens;
import uk.co.tribehive.fli.cardiff.R;

/** An article opened from the Latest tab, and the next one of its category a swipe away. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsCarouselActivityTest {
    private StandInScreens standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInScreens();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** Taps the first card of the Match Reports category on the Latest tab, and returns the Intent it sends. */
    private Intent tapMatchReport() throws Exception {
        // A full MainActivity is started so the Intent comes from a real card tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment latest = StandInScreens.openLatestTab(main);
        // Position of the first GenericItem in the Latest list. get throws if the list has none.
        int card = latest.items.indexOf(latest.items.stream().filter(i -> i instanceof NewsItem.GenericItem).findFirst().get());
        ((RecyclerView) main.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(card).itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Finds the carousel page showing path among the activity's fragments. get throws when no page
     * has that path.
     */
    private static NewsArticleFragment page(NewsCarouselActivity carousel, String path) {
        return (NewsArticleFragment) carousel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsArticleFragment && path.equals(((NewsArticleFragment) f).newsPath)).findFirst().get();
    }

    @Test
    public void opensOnTheTappedArticleAndTheNextShowsItsBodyAndShares() throws Exception {
        NewsCarouselActivity carousel = Robolectric.buildActivity(NewsCarouselActivity.class, tapMatchReport()).setup().get();
        NewsArticleFragment tapped = page(carousel, "/news/riverside-hold-city");
        NewsArticleFragment next = page(carousel, "/news/city-beat-northport");
        // The next article's body has five parts, so at least five children means it has been
        // built; the preview title has to be filled as well.
        StandInScreens.await(() -> next.contentContainer.getChildCount() >= 5 && tapped.previewTitle.getText().length() > 0);
        // The carousel opens on the article that was tapped, at page 0.
        assertEquals(0, carousel.viewPager.getCurrentItem());
        assertEquals("Ten-man Riverside hold City", tapped.titleLabel.getText().toString());
        assertEquals("City beat Northport late on", tapped.previewTitle.getText().toString());

        // The next-article preview moves the carousel on, to the body built from the article's parts in order.
        tapped.previewView.performClick();
        // The preview tap moves the pager straight to page 1.
        assertEquals(1, carousel.viewPager.getCurrentItem());
        // Runs a second of main-thread time so the new page can finish showing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // shows lays the screen out at 480 by 800 and returns its visible texts, one per line.
        String shows = StandInScreens.shows(carousel);
        assertTrue(shows, shows.contains("City beat Northport late on\nDec ") && shows.contains("Best goal of the season?"));
        assertTrue(next.contentContainer.getChildAt(0) instanceof WebView);  // text
        assertTrue(next.contentContainer.getChildAt(1) instanceof ImageView); // full image
        assertTrue(next.contentContainer.getChildAt(2) instanceof WebView);  // block quote
        assertTrue(next.contentContainer.getChildAt(3) instanceof RelativeLayout); // video with its play button
        assertTrue(next.contentContainer.getChildAt(4) instanceof RecyclerView); // poll

        // A link in the text opens outside the app, and the tap is logged with the article's path.
        WebView text = (WebView) next.contentContainer.getChildAt(0);
        // A proxy WebResourceRequest whose getUrl returns the link; every other method returns
        // null.
        android.webkit.WebResourceRequest link = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (proxy, method, args) -> "getUrl".equals(method.getName()) ? android.net.Uri.parse("https://example.org/tickets") : null);
        // Returning true means the WebView does not load the link itself.
        assertTrue(shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, link));
        java.util.List<com.google.firebase.analytics.FirebaseAnalytics.Event> events = com.google.firebase.analytics.FirebaseAnalytics.getInstance(carousel).getLoggedEvents();
        // The link tap is the most recent logged event.
        com.google.firebase.analytics.FirebaseAnalytics.Event logged = events.get(events.size() - 1);
        assertEquals("News_Article_Action___Link", logged.name);
        assertEquals("https://example.org/tickets", logged.params.getString("URL"));
        assertEquals("/news/city-beat-northport", logged.params.getString("Path"));

        // The full image opens the article's gallery on it.
        next.contentContainer.getChildAt(1).performClick();
        Intent gallery = shadowOf(carousel).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery Intent carries the article path and the full URL of the tapped image.
        assertEquals("/news/city-beat-northport", gallery.getStringExtra("news_path"));
        assertEquals("http://127.0.0.1:" + standIn.server.port() + "/images/goal.png", gallery.getStringExtra("image_url"));
        // The article's full image, then the three of its gallery block: the tapped one is the first, and the pages move on.
        GalleryActivity pictures = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        StandInScreens.await(() -> pictures.getImageCountLabel().getText().length() > 0);
        // The tapped full image plus the three images of the gallery block make four, with the
        // tapped one first.
        assertEquals("1 of 4", pictures.getImageCountLabel().getText().toString());
        // Lays the gallery out so its list has a size before it is scrolled.
        StandInScreens.shows(pictures);
        ((RecyclerView) pictures.findViewById(R.id.recyclerview)).smoothScrollToPosition(3);
        // Position 3 is the fourth image, so the label reads "4 of 4".
        StandInScreens.await(() -> "4 of 4".equals(pictures.getImageCountLabel().getText().toString()));

        next.shareContainer.performClick();
        Intent share = shadowOf(carousel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the article's URL on the server.
        assertEquals("http://127.0.0.1:" + standIn.server.port() + "/news/city-beat-northport", share.getStringExtra(Intent.EXTRA_TEXT));
        next.backContainer.performClick();
        // The back control finishes the carousel.
        assertTrue(carousel.isFinishing());
    }

    @Test
    public void aPathAloneOpensThatArticleAndThePromptSheetShowsOnlyTheFirstTime() throws Exception {
        // The Intent carries only news_path, with no list of articles from a category.
        Intent intent = new Intent(standIn.context, NewsCarouselActivity.class).putExtra("news_path", "/news/evans-derby");
        NewsCarouselActivity first = Robolectric.buildActivity(NewsCarouselActivity.class, intent).setup().get();
        NewsArticleFragment article = page(first, "/news/evans-derby");
        StandInScreens.await(() -> article.titleLabel.getText().length() > 0);
        assertEquals("Watch: Evans on the derby", article.titleLabel.getText().toString());
        // A path alone gives the carousel a single page.
        assertEquals(1, first.pagerAdapter.getCount());
        // The notification prompt sheet shows on this first opening.
        assertTrue(first.getSupportFragmentManager().findFragmentByTag("NotificationPromptBottomSheet") != null);

        NewsCarouselActivity again = Robolectric.buildActivity(NewsCarouselActivity.class, intent).setup().get();
        // A second opening with the same Intent, within the same test, shows no prompt sheet.
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("NotificationPromptBottomSheet"));
    }
}
