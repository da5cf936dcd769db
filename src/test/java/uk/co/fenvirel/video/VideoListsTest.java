/*
 * Each test starts a local server before it runs and stops it afterwards, and it closes and clears
 * the shared database instance so that no closed object stays in the static field. The lists load
 * asynchronously, so the tests poll instead of asserting straight away. waitFor handles adapters
 * and StandInApp.await handles other conditions, and both let main-looper work run between checks.
 * The three tap tests share one path in tapVideo: an optional sign-in, then the home tab, then
 * Club TV, then a click on one carousel entry. Each then reads what that click produced: the next
 * started activity or the latest alert dialog.
 */
package uk.co.fenvirel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.feed.AppComponents;
import app.feed.AuthManager;
import app.feed.FixtureRepository;
import app.player2.CastConfig;
import app.prediction.AuthTokenRepository;
import app.ui.media.AppPreferences;
import feed.items.ItemGroup;
import server.StandInServer;
import start.StandInApp;
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.cylavio.cardiff_database.CardiffDatabase;
import uk.co.fenvirel.MainActivity;
import uk.co.tribehive.fli.cardiff.R;

/**
 * A category screen lists its section's published videos; Club TV lists the stream row, then every section, and a section's
 * "more" opens its category. A video tapped on Club TV passes the entitlement gate: login when signed out, the
 * no-subscription message without a subscription, else the player on the entry's manifest with the session.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /**
     * The application context builds the intents, reaches the AuthManager and FixtureRepository
     * singletons, and resolves the expected string resource.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is kept per test because the subscriber test builds its expected manifest URL from this
     * server's port.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stop() {
        // Stopping comes first. The database is then closed and the static field is nulled, so the
        // next test does not find a closed instance there.
        server.stop();
        if (CardiffDatabase.instance != null) {
            CardiffDatabase.instance.close();
            CardiffDatabase.instance = null;
        }
    }

    /**
     * This polls at most 50 times, with a 100 ms sleep on each pass, so it waits about 5 seconds
     * at most. It returns as soon as the adapter has any item. If the time runs out it returns
     * without failing, and the count assertions that follow report the problem.
     */
    private static void waitFor(VideoListAdapter adapter) throws InterruptedException {
        for (int i = 0; i < 50 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(100);
            // Robolectric's main looper does not run posted work by itself, so each pass idles it
            // after the sleep.
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void categoryListsItsPublishedVideos() throws Exception {
        // The category id extra chooses which section the screen loads.
        Intent intent = new Intent(context, VideoCategoryActivity.class).putExtra("video_category_id", "interviews");
        VideoCategoryActivity activity = Robolectric.buildActivity(VideoCategoryActivity.class, intent).setup().get();
        VideoListFragment fragment = (VideoListFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.google.android.material.R.id.container);
        waitFor(fragment.adapter);
        // The section's title, then its two videos inside their release window; the expired one is left out.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals("Interviews", ((ItemGroup.TitleItem) fragment.adapter.items.get(0)).title);
        // The first video row is checked only by its item type.
        assertEquals(ItemGroup.RANKINGS, fragment.adapter.items.get(1).type);
    }

    @Test
    public void clubTvListsTheStreamRowThenEverySectionAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching the tab commits a fragment transaction, and idling lets it finish before the
        // fragment is looked up by its tag.
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_club_tv);
        ShadowLooper.idleMainLooper();
        VideoListAdsFragment fragment = (VideoListAdsFragment) activity.getSupportFragmentManager().findFragmentByTag("video_list");
        waitFor(fragment.adapter);
        // The stream row, then the three sections, none expanded because a stream row came first.
        assertEquals(4, fragment.adapter.getItemCount());
        assertFalse(((ItemGroup.ItemList) fragment.adapter.items.get(1)).expanded);
        // Index 0 is the stream row, so index 3 is the last of the three sections.
        ItemGroup.ItemList academy = (ItemGroup.ItemList) fragment.adapter.items.get(3);
        // A section's "more" opens its own category screen.
        new VideoIdClickListener(fragment.adapter, academy.subtitle).onClick(null);
        // The listener is built from the section's subtitle, and the intent it starts is read from
        // the activity's shadow. This call also removes the intent from the queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCategoryActivity.class.getName(), next.getComponent().getClassName());
        // This checks that the id taken from the subtitle reaches the category screen unchanged.
        assertEquals("academy", next.getStringExtra("video_category_id"));
    }

    @Test
    public void signedInClubTvShowsTheLiveAudioStream() throws Exception {
        AuthManager account = AuthManager.getInstance(context);
        account.login("fan@example.com", "Passw0rd!");
        FixtureRepository streams = FixtureRepository.getInstance(context);
        // This polls up to 50 times, 100 ms apart, until the account is signed in and the
        // repository's subject holds 2. Integer.valueOf(2).equals(...) is simply false while the
        // subject has no value yet, so the check never throws.
        for (int i = 0; i < 50 && !(account.isLoggedIn() && Integer.valueOf(2).equals(streams.subject.getValue())); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The activity is built only after that wait, so the first bind of the list already sees
        // the stream data.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_club_tv);
        ShadowLooper.idleMainLooper();
        VideoListAdsFragment fragment = (VideoListAdsFragment) activity.getSupportFragmentManager().findFragmentByTag("video_list");
        waitFor(fragment.adapter);
        // Only the audio stream is live: a signed-in user gets its stream row, bound as one.
        assertEquals(ItemGroup.STREAMS, fragment.adapter.items.get(0).type);
        // The holder is read from the RecyclerView, so this checks the bound view and not just the
        // adapter's item list.
        VideoListAdapter.ButtonViewHolder row = (VideoListAdapter.ButtonViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.rootView.getVisibility());
    }

    /** Signs in (email null: stays signed out), opens Club TV from the home tab as a user does, and taps the Highlights video. */
    private MainActivity tapVideo(String email, String entryId) throws Exception {
        // A null email skips sign-in altogether, which leaves the user signed out.
        if (email != null) {
            AuthManager account = AuthManager.getInstance(context);
            account.login(email, "Passw0rd!");
            StandInApp.await(account::isLoggedIn);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the home tab's list to show summary content before leaving it, so
        // Club TV is opened the same way a user would reach it.
        StandInApp.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BlueBirdsListFragment && ((BlueBirdsListFragment) f).summaryContent.getChildCount() > 0));
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_club_tv);
        ShadowLooper.idleMainLooper();
        VideoListAdsFragment fragment = (VideoListAdsFragment) activity.getSupportFragmentManager().findFragmentByTag("video_list");
        // Position 1 is the Highlights row. Its carousel holder exists only after the Club TV list
        // has loaded and bound.
        StandInApp.await(() -> fragment.recyclerView.findViewHolderForAdapterPosition(1) instanceof VideoListAdapter.CarouselViewHolder);
        RecyclerView highlights = ((VideoListAdapter.CarouselViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(1)).recyclerView;
        VideoListAdapter videos = (VideoListAdapter) highlights.getAdapter();
        // This is a linear search by entry id. It assumes every item up to the match is an
        // AnnouncementItem. If the id is absent it runs past the end and get throws.
        int at = 0;
        while (!entryId.equals(((ItemGroup.AnnouncementItem) videos.items.get(at)).datum.getMediaData().getEntryId())) at++;
        highlights.scrollToPosition(at);
        // The scroll is applied on a later layout pass. Waiting until the last item has a holder
        // makes sure the layout has run before the holder at the entry's position is fetched.
        StandInApp.await(() -> highlights.findViewHolderForAdapterPosition(videos.items.size() - 1) != null);
        // performClick goes through the item's own click listener, so the entitlement check runs
        // just as it does for a real tap.
        highlights.findViewHolderForAdapterPosition(at).itemView.performClick();
        return activity;
    }

    @Test
    public void aVideoTappedSignedOutOpensLoginOnly() throws Exception {
        tapVideo(null, "vid_full_nor");
        // peek waits without consuming the intent, and the get on the next line takes it.
        StandInApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(uk.co.fenvirel.singlesignon.LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("only_login", false));
    }

    @Test
    public void aVideoTappedWithoutSubscriptionShowsTheNoSubscriptionMessage() throws Exception {
        // This account signs in but has no active subscription.
        tapVideo("free@example.com", "vid_full_nor");
        StandInApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(context.getString(R.string.tv_error_not_active_subscription_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No activity is started: the dialog appears instead of navigation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aVideoTappedByASubscriberPlaysItsManifestWithTheSession() throws Exception {
        tapVideo("fan@example.com", "vid_full_nor");
        StandInApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vid_full_nor", next.getStringExtra("entry_id"));
        String session = next.getStringExtra("k-session");
        // Only the prefix is checked, because the session value itself comes from the server.
        assertTrue(session.startsWith("ks_"));
        // One tap opens one player.
        StandInApp.idle(1000);
        // After a further second of idling, nothing else is queued, so the single tap started
        // exactly one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The player screen is built from the very intent the gate started, so it receives exactly
        // those extras.
        VideoPlayerCustomActivity screen = Robolectric.buildActivity(VideoPlayerCustomActivity.class, next).setup().get();
        CastConfig player = (CastConfig) screen.getSupportFragmentManager().findFragmentById(R.id.video_frame);
        // The manifest on the media base the environment setting names, for the partner, the entry and its session.
        assertEquals("http://127.0.0.1:" + server.port() + "/p/1000/sp/100000/playManifest/entryId/vid_full_nor/format/applehttp/protocol/https/a.m3u8?ks=" + session,
                player.getMedia().holder.getMediaEntry().getSources().get(0).getUrl());
        // AMGPlayKit.loadMedia calls prepare and then play, so the player already reports playing
        // once setup has finished.
        assertTrue(player.getPlayKit().getPlayer().isPlaying());
    }
}
