package uk.co.fenvirel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.feed.AppComponents;
import app.feed.AuthManager;
import app.feed.FixtureRepository;
import app.prediction.AuthTokenRepository;
import app.ui.media.AppPreferences;
import feed.items.ItemGroup;
import server.StandInServer;
import uk.co.cylavio.cardiff_database.CardiffDatabase;
import uk.co.fenvirel.MainActivity;
import uk.co.tribehive.fli.cardiff.R;

/** A category screen lists its section's published videos; Club TV lists the stream row, then every section, and a section's "more" opens its category. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stop() {
        server.stop();
        if (CardiffDatabase.instance != null) {
            CardiffDatabase.instance.close();
            CardiffDatabase.instance = null;
        }
    }

    private static void waitFor(VideoListAdapter adapter) throws InterruptedException {
        for (int i = 0; i < 50 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void categoryListsItsPublishedVideos() throws Exception {
        Intent intent = new Intent(context, VideoCategoryActivity.class).putExtra("video_category_id", "interviews");
        VideoCategoryActivity activity = Robolectric.buildActivity(VideoCategoryActivity.class, intent).setup().get();
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.google.android.material.R.id.container);
        waitFor(fragment.adapter);
        // The section's title, then its two videos inside their release window; the expired one is left out.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("Interviews", ((ItemGroup.TitleItem) fragment.adapter.items.get(0)).title);
        assertEquals(ItemGroup.RANKINGS, fragment.adapter.items.get(1).type);
    }

    @Test
    public void clubTvListsTheStreamRowThenEverySectionAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_club_tv);
        ShadowLooper.idleMainLooper();
        VideoListAdsFragment fragment = (VideoListAdsFragment) activity.getSupportFragmentManager().findFragmentByTag("video_list");
        waitFor(fragment.adapter);
        // The stream row, then the three sections, none expanded because a stream row came first.
        assertEquals(4, fragment.adapter.getItemCount());
        assertFalse(((ItemGroup.ItemList) fragment.adapter.items.get(1)).expanded);
        ItemGroup.ItemList academy = (ItemGroup.ItemList) fragment.adapter.items.get(3);
        // A section's "more" opens its own category screen.
        new VideoIdClickListener(fragment.adapter, academy.subtitle).onClick(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("academy", next.getStringExtra("video_category_id"));
    }

    @Test
    public void signedInClubTvShowsTheLiveAudioStream() throws Exception {
        AuthManager account = AuthManager.getInstance(context);
        account.login("fan@example.com", "Passw0rd!");
        FixtureRepository streams = FixtureRepository.getInstance(context);
        for (int i = 0; i < 50 && !(account.isLoggedIn() && Integer.valueOf(2).equals(streams.subject.getValue())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_club_tv);
        ShadowLooper.idleMainLooper();
        VideoListAdsFragment fragment = (VideoListAdsFragment) activity.getSupportFragmentManager().findFragmentByTag("video_list");
        waitFor(fragment.adapter);
        // Only the audio stream is live: a signed-in user gets its stream row, bound as one.
        assertEquals(ItemGroup.STREAMS, fragment.adapter.items.get(0).type);
        VideoListAdapter.ButtonViewHolder row = (VideoListAdapter.ButtonViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.rootView.getVisibility());
    }
}
