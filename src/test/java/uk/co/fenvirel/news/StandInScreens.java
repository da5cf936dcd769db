package uk.co.fenvirel.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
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
import uk.co.cylavio.cardiff_database.CardiffDatabase;

/** The stand-in server behind the app's Custom environment, the app's providers started as Android does, and a look at a screen. */
public final class StandInScreens {
    public final Context context = RuntimeEnvironment.getApplication();
    public final StandInServer server;

    public StandInScreens() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data"));
        String base = "http://127.0.0.1:" + server.port() + "/";
        for (String key : new String[] {"ApiEnvironment", "CmsEnvironment", "PushEnvironment", "IconEnvironment"}) {
            AppPreferences.putEncryptedString(context, key, "2");
        }
        AppPreferences.putEncryptedString(context, "ApiCustomEnvironment", base);
        AppPreferences.putEncryptedString(context, "CmsCustomEnvironment", base);
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Stops the server and lets the next test's app start afresh: the news repositories keep the database and their refresh times. */
    public void stop() {
        server.stop();
        app.feed.NewsRepository.instance = null;
        app.feed.NewsRepository2.instance = null;
        app.feed.ConfigHolder.instance = null;
        app.prediction.NewsRepository.instance = null;
        app.prediction.EventTimelineRepository.instance = null;
        if (CardiffDatabase.instance != null) {
            CardiffDatabase.instance.close();
            CardiffDatabase.instance = null;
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

    /** Lays the screen out at 480x800 and returns the texts it shows; with the png property set, also writes it there. */
    public static String shows(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        String png = System.getProperty("news.png." + activity.getClass().getSimpleName());
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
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
