package uk.co.fenvirel.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.prediction.FixtureRepository;
import commentary.CommentaryListFragment;
import match.PreMatchFragment;
import start.StandInApp;
import stats.StatsSyncManager;
import uk.co.tribehive.fli.cardiff.R;

/** The match centre, opened by the Intent a fixtures row sends, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchCentreTest {
    private StandInApp app;

    @Before
    public void start() throws Exception {
        app = new StandInApp();
    }

    @After
    public void stop() throws Exception {
        app.stop();
    }

    private MatchcentreActivity open(String matchId) throws Exception {
        // The fixtures tab has loaded the fixture list when one of its rows opens the match centre.
        FixtureRepository fixtures = FixtureRepository.getInstance(app.context);
        fixtures.refreshFixtures();
        StandInApp.await(() -> fixtures.getMatchFlow(matchId) != null);
        Intent intent = new Intent(app.context, MatchcentreActivity.class).putExtra("match_id", matchId);
        MatchcentreActivity centre = Robolectric.buildActivity(MatchcentreActivity.class, intent).setup().get();
        StandInApp.await(() -> content(centre) != null && centre.adapter.getItemCount() > 0);
        return centre;
    }

    private static Fragment content(MatchcentreActivity centre) {
        return centre.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void liveMatchShowsSummaryCommentaryAndSheetRowsAndATickReloads() throws Exception {
        MatchcentreActivity centre = open("m3");
        assertTrue(content(centre) instanceof CommentaryListFragment);
        StandInApp.await(() -> StandInApp.texts(centre, "matchcentre_live").contains("The second half is under way."));
        assertEquals("EAS", ((TextView) centre.fixtureSummaryView.findViewById(R.id.lv_away_name)).getText().toString());
        // The sheet's rows: the signed-out live audio row (2), the scores with the goals (8), the lineups (6).
        StandInApp.await(() -> types(centre).containsAll(Arrays.asList(2, 8, 6)));

        // The live refresh: when the stats timer runs out, MatchUpdateEvent reloads the sheet.
        centre.adapter.getItems().clear();
        StatsSyncManager timer = StatsSyncManager.getInstance(app.context);
        timer.timeoutMillis = 1000L;
        timer.scheduleRefresh();
        StandInApp.await(() -> centre.adapter.getItemCount() > 0);
    }

    private static List<Integer> types(MatchcentreActivity centre) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < centre.adapter.getItemCount(); i++) {
            types.add(centre.adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void futureMatchShowsThePreMatchView() throws Exception {
        MatchcentreActivity centre = open("m4");
        assertTrue(content(centre) instanceof PreMatchFragment);
        String texts = StandInApp.texts(centre, "matchcentre_future");
        assertTrue(texts, texts.contains("15:00"));
    }
}
