package uk.co.fenvirel.news;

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
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A fresh app on the stand-in server (start.AppState), the Latest tab opened as a user opens it, and a look at a screen. */
public final class StandInScreens {
    public final Context context = RuntimeEnvironment.getApplication();
    public final StandInServer server;

    public StandInScreens() throws Exception {
        server = start.AppState.startOnStandIn();
    }

    public void stop() throws Exception {
        server.stop();
        start.AppState.forget();
    }

    /** Lets the network answers (background threads) reach the main thread until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        start.StandInApp.await(condition);
    }

    /** Starts the app, lets the home tab get its news as a user sees it come, then taps the Latest tab and waits for its list. */
    public static newsfeed.NewsListFragment openLatestTab(uk.co.fenvirel.MainActivity main) throws Exception {
        await(() -> app.prediction.NewsRepository.instance != null && !app.prediction.NewsRepository.instance.categoryFeeds.isEmpty());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(uk.co.tribehive.fli.cardiff.R.id.navigation))
                .setSelectedItemId(uk.co.tribehive.fli.cardiff.R.id.navigation_news);
        shadowOf(Looper.getMainLooper()).idle();
        newsfeed.NewsListFragment latest = (newsfeed.NewsListFragment) main.getSupportFragmentManager().findFragmentByTag("NewsListFragment");
        await(() -> latest.items != null && !latest.items.isEmpty());
        shows(main);
        return latest;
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
