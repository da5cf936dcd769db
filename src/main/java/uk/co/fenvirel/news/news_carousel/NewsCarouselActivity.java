/*
 * Pages through news articles in a ViewPager, with one NewsArticleFragment per Item. The items are
 * the cached feed of the category named by the launch intent. With no category, a single
 * placeholder item is built from the intent's article path. A page-change listener keeps
 * currentPosition current. Every fragment gets a NewsItemListenerImpl wrapping this activity,
 * which NextArticleClickListener casts back to move the pager forward one page. On API 33 and
 * above, a notification prompt sheet is shown when notification permission is missing and the
 * prompt was not shown recently.
 */
package uk.co.fenvirel.news.news_carousel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fensatro.cache.NewsCache;

import app.feed.NewsRepository;

import app.lazy.Positions;

import app.ui.media.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.Path;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.NewsCategoryFeed;

import app.notification.NotificationPromptSheet;

import uk.co.fenvirel.SettingsActivity;
import uk.co.tribehive.fli.cardiff.R;

public class NewsCarouselActivity extends AppCompatActivity {
    public NewsCarouselActivity activity;
    public NewsRepository newsRepository;
    public String categoryId = "";
    public String newsPath = ""; /* Item / Article Path */
    public NewsPagerAdapter pagerAdapter;
    public ViewPager viewPager;

    public NewsItemListener itemListener;

    /**
     * Changed only by onPageSelected; NextArticleClickListener adds one to it to find the next
     * page.
     */
    public int currentPosition = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_carousel);
        // Set a Toolbar to replace the ActionBar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activity = this;
        this.newsRepository = NewsRepository.getInstance(this);

        this.categoryId = getIntent().getStringExtra("news_category_id");
        this.newsPath = getIntent().getStringExtra("news_path");

        // Set up the ViewPager with the sections adapter.
        this.pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), new ArrayList<>(0));

        viewPager = findViewById(com.google.android.material.R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so nearby articles are not
        // recreated while swiping.
        viewPager.setOffscreenPageLimit(3);

        // Runs before any items are added, so itemListener is already set when getItem first
        // builds fragments.
        init();

        /* Display the cached news items of the category */
        if (this.categoryId != null && !this.categoryId.isEmpty()) {
            NewsCache newsCache = newsRepository.repository;
            NewsCategoryFeed newsCategoryFeed;
            // The cache map is read under its own monitor, matching other code that locks the same
            // object.
            synchronized (newsCache.categoryFeeds) {
                newsCategoryFeed = newsCache.categoryFeeds.get(this.categoryId);
            }
            if (newsCategoryFeed != null && newsCategoryFeed.getItems() != null) {
                List<Item> items = newsCategoryFeed.getItems();
                pagerAdapter.items.clear();
                pagerAdapter.items.addAll(items);
                pagerAdapter.notifyDataSetChanged();
            }
            // Look up the position of the article with the given path
            Integer pos = Positions.NONE_ID;
            if (newsCategoryFeed != null && newsPath != null) {
                List<Item> feedItems = newsCategoryFeed.getItems();
                if (feedItems != null) {
                    for (int index = 0; index < feedItems.size(); index++) {
                        Item feedItem = feedItems.get(index);
                        if (feedItem.getPath() != null && feedItem.getPath().getAlias() != null
                                && newsPath.equals(feedItem.getPath().getAlias())) {
                            pos = index;
                            break;
                        }
                    }
                }
            }
            if (null != pos && pos != Positions.NONE_ID) {
                viewPager.setCurrentItem(pos, false);
            }
        } else if (newsPath != null) {
            List<Item> list = new ArrayList<>(0);
            Item item = new Item();
            Path path = new Path();
            path.setAlias(newsPath);
            item.setPath(path);
            list.add(item);
            pagerAdapter.items.clear();
            pagerAdapter.items.addAll(list);
            pagerAdapter.notifyDataSetChanged();
        }

        // The SDK check comes before the permission check, so POST_NOTIFICATIONS is only queried
        // on API 33 and above.
        if (!AppPreferences.wasNotificationPromptShownRecently(this) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            NotificationPromptSheet notificationPromptSheet = new NotificationPromptSheet(null);
            notificationPromptSheet.show(getSupportFragmentManager(), "NotificationPromptBottomSheet");
        }
    }

    public final void init() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        this.itemListener = new NewsItemListenerImpl(this);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            // The settings click is consumed here and never reaches the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public interface NewsActionListener {
        void onAction(int action, String id);
    }

    /**
     * Callback listener through which NewsArticleFragment selects a new page
     */
    public interface NewsItemListener {
    }

    /**
     * A class that acts as a callback proxy to call back to its class fragment called
     * from the UI object inside the fragment.
     */
    public static final class NewsItemListenerImpl implements NewsItemListener {

        /**
         * Exposes the activity so a click handler can reach its pager, adapter and currentPosition
         * through a casted callback.
         */
        final NewsCarouselActivity activity;

        public NewsItemListenerImpl(NewsCarouselActivity activity) {
            this.activity = activity;
        }

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public final class NewsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Final and changed only in place, so each clear and addAll has to be followed by
         * notifyDataSetChanged for the pager to see it.
         */
        public final ArrayList<Item> items = new ArrayList<>(0);

        public NewsPagerAdapter(FragmentManager fm, ArrayList<Item> items) {
            super(fm);
            this.items.clear();
            this.items.addAll(items);
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Fragment getItem(int position) {
            Item item = items.get(position);
            // A null item or missing path gives an empty alias instead of failing.
            String pathAlias = (item != null && item.getPath() != null && item.getPath().getAlias() != null) ? item.getPath().getAlias() : "";
            Item nextItem;
            String nextPathAlias = "none_1@";
            // Example: with three items, position 2 has no successor, so the sentinel string is
            // passed as the next path; positions 0 and 1 get the following item's alias when it
            // has one.
            if ((position + 1) < items.size() &&
                    (nextItem = items.get(position + 1)) != null &&
                    nextItem.getPath() != null &&
                    nextItem.getPath().getAlias() != null) {
                nextPathAlias = nextItem.getPath().getAlias();
            }
            // A new fragment is built for each position with the alias, the index and the next
            // alias, and is then given the activity callback.
            Fragment fragment = new NewsArticleFragment();
            Bundle bundle = new Bundle();
            bundle.putString("news_path", pathAlias);
            bundle.putInt("position", position);
            bundle.putString("next_news_path", nextPathAlias);
            fragment.setArguments(bundle);

            ((NewsArticleFragment) fragment).carouselCallback = itemListener;

            return fragment;
        }

    }

}
