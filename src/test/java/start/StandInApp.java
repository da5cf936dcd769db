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
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The app pointed at the stand-in server as AppStart points it, for screen tests. */
public final class StandInApp {
    public final Context context = RuntimeEnvironment.getApplication();
    public final StandInServer server;

    public StandInApp() throws Exception {
        server = AppState.startOnStandIn();
    }

    /** Stops the server and the stats timer; the next test's JVM starts afresh. */
    public void stop() throws Exception {
        server.stop();
        stats.StatsSyncManager sync = stats.StatsSyncManager.instance;
        if (sync != null && sync.timer != null) {
            sync.timer.cancel();
        }
    }

    /** Lets the network answers (background threads) reach the main thread until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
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

    /** The texts of one view and its children. */
    public static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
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
