/*
 * Opens an article by its news path as a signed-in fan and votes in its poll. The choices are
 * found by walking the decor view for WbaPollCardElement views, and their percentage labels are
 * read before and after the vote. After each test the server is stopped and the static database,
 * token and auth instances are cleared, so the next test builds them anew.
 */
package uk.co.fenvirel.news.news_carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.FacebookSdk;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed.AuthManager;
import app.feed.AuthTokenProvider;
import app.prediction.AuthTokenRepository;
import app.ui.media.AppPreferences;
import server.StandInServer;
import start.StandInApp;
import uk.co.cylavio.cardiff_database.CardiffDatabase;
import uk.co.cylavio.wba_widgets.WbaPollCardElement;

/** A signed-in fan votes in the poll of an article, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePollTest {
    /**
     * The Robolectric application, passed to AuthManager and to the article Intent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void pointAppAtStandIn() throws Exception {
        // Starts the server and points the app at it before each test.
        server = start.AppState.startOnStandIn();
    }

    @After
    public void stopStandIn() {
        server.stop();
        // The database is closed before its static instance is cleared.
        CardiffDatabase.instance.close();
        CardiffDatabase.instance = null;
        // The static token, token-provider and auth instances are cleared so the next test's login
        // starts from none.
        AuthTokenRepository.instance = null;
        AuthTokenProvider.instance = null;
        AuthManager.instance = null;
    }

    /**
     * Depth-first walk that adds each WbaPollCardElement in view order and does not look inside
     * one once it is found. The list passed in is filled and returned, so callers pass a new list
     * on each call.
     */
    private static List<WbaPollCardElement> choices(View view, List<WbaPollCardElement> out) {
        if (view instanceof WbaPollCardElement) {
            out.add((WbaPollCardElement) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                choices(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Joins each row's percentage text with spaces and trims. It gives "" when no row shows a
     * result.
     */
    private static String percentages(List<WbaPollCardElement> rows) {
        StringBuilder shown = new StringBuilder();
        for (WbaPollCardElement row : rows) {
            shown.append(row.getLv_vote_percentage().getText()).append(' ');
        }
        return shown.toString().trim();
    }

    @Test
    public void aVoteChangesTheShownPercentagesToTheNewTally() throws Exception {
        AuthManager auth = AuthManager.getInstance(context);
        auth.login("fan@example.com", "Passw0rd!");
        StandInApp.await(auth::isLoggedIn);

        // The article is opened by its path alone, in the way the app starts it from a link.
        NewsCarouselActivity article = Robolectric.buildActivity(NewsCarouselActivity.class, new Intent(context, NewsCarouselActivity.class)
                .putExtra("news_path", "/news/city-beat-northport")).setup().get();
        View root = article.getWindow().getDecorView();
        // The poll has no vote of this fan yet: its choices wait for one, with no results shown.
        StandInApp.await(() -> choices(root, new ArrayList<>()).size() == 2 && choices(root, new ArrayList<>()).get(0).hasOnClickListeners());
        // Before a vote both percentage labels are empty, so the joined text is "".
        assertEquals("", percentages(choices(root, new ArrayList<>())));

        // The rows are kept from before the vote and used after it, so the checks below assume the
        // same views stay in place.
        List<WbaPollCardElement> rows = choices(root, new ArrayList<>());
        rows.get(0).performClick();
        // 5 and 5 votes, then this one: 6 of 11 and 5 of 11.
        StandInApp.await(() -> percentages(choices(root, new ArrayList<>())).equals("55% 45%"));
        // The choice that was tapped shows its icon and the other does not.
        assertEquals(View.VISIBLE, rows.get(0).getIw_icon().getVisibility());
        assertEquals(View.GONE, rows.get(1).getIw_icon().getVisibility());
    }
}
