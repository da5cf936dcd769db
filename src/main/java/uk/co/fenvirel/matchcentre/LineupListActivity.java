/*
 * Shows a match's line-up list. onCreate sets up the toolbar, reads the match id from the
 * "match_id" extra, gets the shared PlayersSyncStarter and MatchSelector, and attaches an
 * initially empty LineupListAdapter to the RecyclerView. It then subscribes to the stats cache's
 * feed for that match, fetching on the io scheduler and delivering on the main thread to a
 * MatchSquadObserver paired with a LineupLoadObserver for this activity. Finally it looks up the
 * match and logs a screen-view analytics event with opponent, competition and home or away fields.
 */
package uk.co.fenvirel.matchcentre;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.media.AnalyticsTracker;
import app.fensatro.cache.StatsCache;
import app.feed.MatchSelector;
import app.feed.MatchSquadObserver;
import app.feed.PlayersSyncStarter;
import match.LineupLoadObserver;
import spacing.SpacingDecoration;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;

import uk.co.fenvirel.SettingsActivity;
import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class LineupListActivity extends AppCompatActivity {

    public LineupListActivity activity;
    public PlayersSyncStarter lineupService;
    public MatchSelector matchInfoService;
    public String matchId;

    public LineupListAdapter adapter;
    public RecyclerView recyclerView;

    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineup_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if the theme gives no support action bar, and the later
        // getSupportActionBar calls rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        activity = this;
        handler = new Handler();
        // Null when the launching intent has no such extra; it is passed on unchecked to the
        // cache, the match lookup and the analytics bundle.
        matchId = getIntent().getStringExtra("match_id");

        // Lazily create the shared sync starter
        if (PlayersSyncStarter.instance == null) {
            synchronized (PlayersSyncStarter.class) {
                // Checked again under the class lock so two threads that both saw null still build
                // only one instance, built with this activity.
                if (PlayersSyncStarter.instance == null) {
                    PlayersSyncStarter.instance = new PlayersSyncStarter(this);
                }
            }
        }
        lineupService = PlayersSyncStarter.instance;
        matchInfoService = MatchSelector.getInstance(activity);

        getSupportActionBar().setTitle("Match Line Up");

        recyclerView = findViewById(R.id.recyclerview);

        LineupCallback lineupCallback = new PlayerSelectionContext(this);
        // The adapter starts with an empty list, and the callback gives it a way back to this
        // activity.
        adapter = new LineupListAdapter(activity, new ArrayList<>(0), lineupCallback);
        recyclerView.setAdapter(adapter);
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.vertical_item_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(itemMargin));

        PlayersSyncStarter syncStarter = lineupService;
        String id = matchId;
        LineupLoadObserver loadObserver = new LineupLoadObserver(this);
        StatsCache statsCache = syncStarter.getStore();
        Observable<StatsFeed> lineups;
        // The cache is locked only while the observable is obtained, not while it emits.
        synchronized (statsCache) {
            lineups = statsCache.getStats(id);
        }
        lineups.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchSquadObserver(syncStarter, loadObserver));

        // When no match is found, only Match_ID goes into the analytics bundle.
        Match m = matchInfoService.findMatch(matchId);
        Bundle bundle = new Bundle();
        String homeAway = "";
        String opponent = "";
        String comp = "";
        if (m != null) {
            List<Contestant> contestants = m.getMatchInfo() == null
                    ? new ArrayList<Contestant>(0) : m.getMatchInfo().getContestant();
            if (m.getMatchInfo() != null && m.getMatchInfo().getCompetition() != null) {
                String s = m.getMatchInfo().getCompetition().getName();
                comp = s == null ? "" : s;

            }
            // The contestant with the fixed external id supplies home or away from its position,
            // and every other contestant overwrites opponent, so when there are several the last
            // one listed wins.
            for (int i = 0; i < contestants.size(); i++) {
                Contestant contestant = contestants.get(i);

                String contestantId = contestant.getExternalId() == null ? "" : contestant.getExternalId();
                if (contestantId.equals("3ash57c0q2tgok6gvzbsta93")) {
                    homeAway = contestant.getPosition() == null ? "" : contestant.getPosition();
                } else {
                    opponent = contestant.getName() == null ? "" : contestant.getName();
                }
            }

            bundle.putString("Opponent", opponent);
            bundle.putString("Competition", comp);
            bundle.putString("Home_Away", homeAway);
        }

        bundle.putString("Match_ID", matchId);

        AnalyticsTracker.getInstance(activity).logEvent("Screen_Viewed_Team_Lineup", bundle);

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                break;
        }

        // Returns the superclass result even for handled items, after finish or the settings
        // launch.
        return super.onOptionsItemSelected(item);
    }

    public interface LineupCallback {

    }
}
