package uk.co.fenvirel.news.news_category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import newsfeed.NewsListFragment;
import feed.items.NewsItem;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.news.StandInScreens;
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;
import uk.co.tribehive.fli.cardiff.R;

/** One category's articles, opened as the Latest tab's section row opens them. */
@RunWith(RobolectricTestRunner.class)
public class NewsCategoryActivityTest {
    private StandInScreens standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInScreens();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void listsTheCategoryNewestFirstAndOpensTheTappedArticle() throws Exception {
        // The Latest tab's Match Reports section opens its category.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsListFragment latest = StandInScreens.openLatestTab(main);
        // The index into the fragment's items is reused as the RecyclerView adapter position, so
        // items and rows must line up one to one; get() throws if no VideoItem is listed.
        int section = latest.items.indexOf(latest.items.stream().filter(i -> i instanceof NewsItem.VideoItem).findFirst().get());
        ((RecyclerView) main.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(section).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NewsCategoryActivity screen = Robolectric.buildActivity(NewsCategoryActivity.class, intent).setup().get();
        // Draining the main looper lets the fragment transaction commit before the container is
        // looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        NewsListFragment list = (NewsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // The list loads asynchronously, so the row texts are read only once it holds items.
        StandInScreens.await(() -> !list.items.isEmpty());
        String shows = StandInScreens.shows(screen);
        // The (?s) flag lets dot match newlines, so both headlines must appear in this order
        // anywhere in the text, the newer first.
        assertTrue(shows, shows.matches("(?s).*Ten-man Riverside hold City\n.*City beat Northport late on\n.*"));
        assertTrue(shows, !shows.contains("Preview: Westhaven v City"));

        ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the second row, which is the "City beat Northport" article checked below.
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsCarouselActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("/news/city-beat-northport", article.getStringExtra("news_path"));
        // The category id goes with the article so the carousel can stay within the same category.
        assertEquals("2", article.getStringExtra("news_category_id"));
    }
}
