/*
 * Hosts a VideoListFragment for the category id carried by the launching intent and acts as that
 * fragment's listener. onCreate sets up the toolbar with up navigation, creates the
 * LoginEntryHelper that onVideoEvent later uses and initializes SessionService. It then passes the
 * "video_category_id" extra on to the fragment as its "category_id" argument. A tapped item
 * becomes a media entry id that the helper opens, and toolbar selections either open settings or
 * close the screen.
 */
package uk.co.fenvirel.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.feed.SessionService;
import app.ui.LoginEntryHelper;

import java.util.Objects;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum;

import feed.items.ItemGroup;

import uk.co.fenvirel.SettingsActivity;
import uk.co.tribehive.fli.cardiff.R;

public class VideoCategoryActivity extends AppCompatActivity implements VideoListFragment.VideoListListener {
    public String categoryId = "";
    public LoginEntryHelper loginEntryHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_category);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        loginEntryHelper = new LoginEntryHelper(this);
        SessionService.initialize(this);

        // getStringExtra returns null when the extra is absent, which replaces the empty default,
        // and that null is passed on to the fragment unchanged.
        categoryId = getIntent().getStringExtra("video_category_id");

        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on first creation avoids stacking a duplicate list.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new VideoListFragment();
            Bundle args = new Bundle();
            args.putString("category_id", categoryId);
            fragment.setArguments(args);
            transaction.replace(com.google.android.material.R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onVideoEvent(ItemGroup item) {
        // The cast assumes every item of type 3 is an ItemGroup.DatumItem. Items of other types
        // are ignored, as are items with no media data or no entry id.
        if (item.type == 3) {
            ItemDatum itemDatum = ((ItemGroup.DatumItem) item).datum;
            if (itemDatum.getMediaData() != null && itemDatum.getMediaData().getEntryId() != null) {
                String id = itemDatum.getMediaData().getEntryId();
                loginEntryHelper.openEntry(id);
            }
        }
    }

    @Override
    public final void onVideoIdClicked(String videoId) {
    }
}
