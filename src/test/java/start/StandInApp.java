package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.media.AppPreferences;
import server.StandInServer;

/** The app pointed at the stand-in server as AppStart points it, for screen tests. */
public final class StandInApp {
    public final Context context = RuntimeEnvironment.getApplication();
    public final StandInServer server;

    public StandInApp() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        String base = "http://127.0.0.1:" + server.port() + "/";
        for (String key : new String[] {"ApiEnvironment", "CmsEnvironment", "PushEnvironment", "IconEnvironment"}) {
            AppPreferences.putEncryptedString(context, key, "2");
        }
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", base);
        AppPreferences.putEncryptedString(context, "CmsCustomEnvironment", base);
        for (android.content.pm.ProviderInfo provider : context.getPackageManager().getPackageInfo(
                context.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
    }

    /**
     * Stops the server and drops the app's process-wide repositories, as a new process would
     * start without them: the next test's screens load afresh from its own server.
     */
    public void stop() throws Exception {
        server.stop();
        stats.StatsSyncManager sync = stats.StatsSyncManager.instance;
        if (sync != null && sync.timer != null) {
            sync.timer.cancel();
        }
        for (String name : new String[] {"app.prediction.FixtureRepository", "app.feed.MatchSelector", "stats.StatsSyncManager",
                "app.feed.FixtureListWatcher", "app.feed.AppContainer", "app.feed.ContentRepository2", "app.feed.PlayersSyncStarter",
                "app.feed.MatchRepository2", "app.prediction.AppRepository", "app.prediction.MatchRepository",
                "app.prediction.MatchListRepository", "app.prediction.EventCommentaryRepository", "app.feed.FensaTroProfileRepository",
                "app.feed.TeamPlayersRepository", "app.prediction.PlayersRepository", "app.feed.TournamentRepository"}) {
            java.lang.reflect.Field instance = Class.forName(name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // A new process also starts with an empty event bus: no screen of this test hears the next one's events.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (uk.co.cylavio.cardiff_database.CardiffDatabase.instance != null) {
            uk.co.cylavio.cardiff_database.CardiffDatabase.instance.close();
            uk.co.cylavio.cardiff_database.CardiffDatabase.instance = null;
        }
    }

    /** Lets the network answers (background threads) reach the main thread until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for a while, as the screen would go on running. */
    public static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts on the activity's screen, one a line, after a 480×800 layout; -Dshots=dir also writes a PNG. */
    public static String texts(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        String shots = System.getProperty("shots", "");
        if (!shots.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shots + "/" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views and views laid out off the screen (a pager's neighbouring pages) show nothing.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
