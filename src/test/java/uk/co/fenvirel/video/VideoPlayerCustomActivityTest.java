/*
 * The player activity is built from an intent carrying a session and an entry id, under a plain
 * Application so none of the app's own startup runs. The test checks that both values reach the
 * CastConfig fragment and appear in the manifest URL. It also checks that going through pause,
 * stop and destroy leaves the player released.
 */
package uk.co.fenvirel.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.player2.CastConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The player screen opened as the entitlement gate opens it: its session and entry reach the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoPlayerCustomActivityTest {
    @Test
    public void hostsThePlayerWithTheSessionAndEntryOfItsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerCustomActivity.class)
                .putExtra("k-session", "ks_1").putExtra("entry_id", "0_entry");
        ActivityController<VideoPlayerCustomActivity> controller = Robolectric.buildActivity(VideoPlayerCustomActivity.class, intent);
        // setup runs onCreate, and AppCompat needs an AppCompat theme by then. The plain
        // Application supplies none, so the theme is set on the unstarted activity first.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        controller.setup();

        CastConfig player = (CastConfig) controller.get().getSupportFragmentManager()
                .findFragmentById(uk.co.tribehive.fli.cardiff.R.id.video_frame);
        assertEquals("ks_1", player.getKSession());
        assertEquals("0_entry", player.getEntryId());
        assertNotNull(player.getPlayKit().getPlayer());
        // With no environment chosen the manifest comes from the video platform's own media base.
        assertEquals("https://open.http.mp.brivolix.com/p/1000/sp/100000/playManifest/entryId/0_entry/format/applehttp/protocol/https/a.m3u8?ks=ks_1",
                player.getMedia().holder.getMediaEntry().getSources().get(0).getUrl());
        controller.pause().stop().destroy();
        // The fragment is still held after destroy, and its PlayKit must have dropped its player
        // by then.
        assertNull(player.getPlayKit().getPlayer());
    }
}
