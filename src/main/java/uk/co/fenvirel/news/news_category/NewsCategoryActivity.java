/*
 * Shows a news category screen. onCreate reads the "news_path" extra into newsPath and, on first
 * creation only, places a MatchcentreHolder fragment in the container with that path under
 * "arg_path". List clicks arrive through onItemClicked, which opens NewsCarouselActivity for an
 * Item that has a usable alias and category id; the other listener callbacks are empty. Toolbar
 * home closes the screen and the settings action opens SettingsActivity.
 */
package uk.co.fenvirel.news.news_category;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;

import newsfeed.NewsListFragment;

import rd.MatchcentreHolder;

import uk.co.fenvirel.SettingsActivity;
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity;
import uk.co.tribehive.fli.cardiff.R;

import feed.items.ScreenItem;

public class NewsCategoryActivity extends AppCompatActivity implements NewsListFragment.OnItemClickListener, NewsListFragment.OnActionListener, BlueBirdsListFragment.ItemClickListener {
    /**
     * Holds the "news_path" extra after onCreate. It is null when the launching intent lacks that
     * extra, and the fragment then gets a null argument.
     */
    public String newsPath="";

    @Override
    public final void onItemClick(ScreenItem screenItem) {
    }

    @Override
    public final void onItemClicked(Fensatro_Item object) {
        if(object instanceof Item)
        {
            Item newsItem = (Item)object;
            // Items whose path alias is missing or empty, or whose category id is null, are
            // ignored, so the carousel never opens without both extras.
            if (newsItem == null || newsItem.getPath()==null || newsItem.getPath().getAlias() == null || newsItem.getPath().getAlias().isEmpty() || newsItem.getCategory_id() == null) {
                return;
            }

            final String contentPath = newsItem.getPath().getAlias();
            final String categoryId = newsItem.getCategory_id();

            Intent intent = new Intent(this, NewsCarouselActivity.class);
            intent.putExtra("news_category_id", categoryId);
            intent.putExtra("news_path", contentPath);
            this.startActivity(intent);
        }
    }

    @Override
    public final void onAction(String string) {

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_news_category);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        Objects.requireNonNull(this.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.newsPath = this.getIntent().getStringExtra("news_path");

        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the existing fragment. Replacing only on first creation keeps a second
        // MatchcentreHolder from being built.
        if(bundle == null){
            FragmentTransaction transaction =
                    this.getSupportFragmentManager().beginTransaction();
            String path = this.newsPath;
            Fragment fragment = new MatchcentreHolder();
                    Bundle args=new Bundle();
                    args.putString("arg_path",path);
            fragment.setArguments(args);
            transaction.replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int n = menuItem.getItemId();
        // Any id other than the compared constant is checked against the settings action. Both
        // branches still fall through to the superclass result.
        if (n != 16908332) {
            if (n == R.id.action_settings) {
                this.startActivity(new Intent(this, SettingsActivity.class));
            }
        } else {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
