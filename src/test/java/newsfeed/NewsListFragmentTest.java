package newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import feed.items.NewsItem;
import uk.co.fenvirel.MainActivity;
import uk.co.fenvirel.news.StandInScreens;
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;
import uk.co.fenvirel.news.news_category.NewsCategoryActivity;
import uk.co.tribehive.fli.cardiff.R;

/** The Latest tab, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsListFragmentTest {
    private StandInScreens standIn;

    @Before
    public void start() throws Exception {
        standIn = new StandInScreens();
    }

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void listsTheCategoriesAndTheirItemsAndOpensAnArticleOrACategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_news);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NewsListFragment latest = (NewsListFragment) main.getSupportFragmentManager().findFragmentByTag("NewsListFragment");
        StandInScreens.await(() -> latest.items != null && !latest.items.isEmpty());
        String shows = StandInScreens.shows(main);
        // The carousel category first, then the card category's title and its newest item.
        assertTrue(shows, shows.matches("(?s)Latest\nLatest News\nPreview: Westhaven v City\n.*Match Reports\nTen-man Riverside hold City\n.*"));

        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The carousel category: a tap on its first page opens that article, its "more" the category.
        NewsFeedAdapter.SectionCarouselViewHolder carousel = (NewsFeedAdapter.SectionCarouselViewHolder) list.findViewHolderForAdapterPosition(0);
        carousel.sectionRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("/news/preview-westhaven", shadowOf(main).getNextStartedActivity().getStringExtra("news_path"));
        carousel.moreContainer.performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("news_path"));

        int section = latest.items.indexOf(latest.items.stream().filter(i -> i instanceof NewsItem.VideoItem).findFirst().get());
        list.findViewHolderForAdapterPosition(section).itemView.performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsCategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("news_path"));

        list.findViewHolderForAdapterPosition(section + 1).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsCarouselActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("/news/riverside-hold-city", article.getStringExtra("news_path"));
        assertEquals("2", article.getStringExtra("news_category_id"));
    }
}
