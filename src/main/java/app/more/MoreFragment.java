/*
 * Builds a menu screen of rows. onCreateView inflates the layout, gets the shared helpers, finds
 * each row container and attaches a click handler. It then fills the match-centre label from the
 * currently selected match. Four listener classes each serve up to three rows, chosen by the
 * element number passed here, and they read this fragment's public context, matchId and
 * accountHelper fields, so those are set before any listener is attached. showAlertDialog is the
 * entry point LinkAccountRunnable uses to prompt for account linking, and onAttach requires the
 * host to implement MoreInteractionListener.
 */
package app.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.feed.MatchSelector;
import app.ui.FixtureScreenHolder;
import app.ui.MatchViewBinder;
import app.ui.media.AnalyticsTracker;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

public class MoreFragment extends Fragment {

    public static final int VERSION = 0;
    /**
     * Created in onCreateView. The rewards row handler in SuperstoreLeagueClickListener uses its
     * session manager.
     */
    public FixtureScreenHolder accountHelper;
    public MatchViewBinder statsHelper;

    /**
     * Views
     */
    public View leagueTableContainer;
    public View liveScoreContainer;
    public View ticketsContainer;
    public View superstoreContainer;
    public View clubInfoContainer;
    public View helpCenterContainer;
    public View matchCentreContainer;
    public View settingsContainer;
    public View privacyPolicyContainer;
    public View squadContainer;
    public View rewardsContainer;
    public LabelView matchCentreLabel;
    public ImageView chevron;

    /**
     * Taken from getContext() in onCreateView. The listeners use it for intents, links and
     * analytics.
     */
    public Context context;

    /**
     * Created in onCreateView, so it is bound to the looper of the main thread that runs that
     * method.
     */
    public Handler handler;

    /**
     * Shared selector whose selectedMatch decides matchId, the label text and whether the chevron
     * is shown.
     */
    public MatchSelector matchStore;
    /**
     * Stays null unless the selected match has an external id. TicketsMatchesClickListener opens
     * the match centre only when this is non-null.
     */
    public String matchId = null;

    /**
     * Fragment interaction
     */
    public MoreInteractionListener interactionListener;
    /**
     * Marker contract the host must implement, or onAttach throws. It declares no methods.
     */
    public interface MoreInteractionListener {
    }

    public MoreFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container; the fragment manager
        // attaches the returned view.
        View fragment_more_tab = inflater.inflate(R.layout.fragment_more_tab, container, false);
        // Assigned first because the helpers, the listeners and the analytics call below all read
        // it.
        this.context = getContext();
        handler = new Handler();

        this.matchStore = MatchSelector.getInstance(this.context);
        this.statsHelper = new MatchViewBinder(this.context);
        // It receives a LinkCallbacksImpl pointing back at this fragment, the type
        // LinkAccountRunnable needs to reach showAlertDialog.
        this.accountHelper = new FixtureScreenHolder(getActivity(), fragment_more_tab, new LinkCallbacksImpl(this));

        /** Layout */
        this.leagueTableContainer = fragment_more_tab.findViewById(R.id.container_league_table);
        // None of these lookups is null-checked, so each id must exist in this layout or setting a
        // listener below throws.
        this.liveScoreContainer = fragment_more_tab.findViewById(R.id.container_live_score);
        this.squadContainer = fragment_more_tab.findViewById(R.id.container_squad);
        this.ticketsContainer = fragment_more_tab.findViewById(R.id.container_tickets);
        this.superstoreContainer = fragment_more_tab.findViewById(R.id.container_superstore);
        this.matchCentreContainer = fragment_more_tab.findViewById(R.id.container_match_centre);
        this.clubInfoContainer = fragment_more_tab.findViewById(R.id.container_club_info);
        this.settingsContainer = fragment_more_tab.findViewById(R.id.container_settings);
        this.helpCenterContainer = fragment_more_tab.findViewById(R.id.container_help_center);
        this.privacyPolicyContainer = fragment_more_tab.findViewById(R.id.container_privacy_policy);
        this.rewardsContainer = fragment_more_tab.findViewById(R.id.container_rewards);
        this.matchCentreLabel = fragment_more_tab.findViewById(R.id.match_centre_label);
        this.chevron = fragment_more_tab.findViewById(R.id.chevron);

        /** Set Listeners */
        this.ticketsContainer.setOnClickListener(new TicketsMatchesClickListener(this, 0));
        // Element numbers choose the branch inside each shared listener. Tickets, superstore, club
        // info and privacy policy get 0; live score, league table, squad and help centre get 1;
        // match centre and rewards get 2.
        this.superstoreContainer.setOnClickListener(new SuperstoreLeagueClickListener(this, 0));
        this.clubInfoContainer.setOnClickListener(new ClubInfoClickListener(this, 0));
        this.privacyPolicyContainer.setOnClickListener(new HelpClickListener(this, 0));

        this.liveScoreContainer.setOnClickListener(new TicketsMatchesClickListener(this, 1));
        this.leagueTableContainer.setOnClickListener(new SuperstoreLeagueClickListener(this, 1));
        this.squadContainer.setOnClickListener(new ClubInfoClickListener(this, 1));
        this.helpCenterContainer.setOnClickListener(new HelpClickListener(this, 1));
        this.settingsContainer.setOnClickListener(v -> startActivity(new android.content.Intent(context, uk.co.fenvirel.SettingsActivity.class)));
        // The quizzes list, which nothing else opens.
        fragment_more_tab.findViewById(R.id.container_quizzes).setOnClickListener(v -> startActivity(new android.content.Intent(context, uk.co.fenvirel.quiz.QuizzesActivity.class)));

        // Only these two listener classes receive 2, and their default branches handle it.
        this.matchCentreContainer.setOnClickListener(new TicketsMatchesClickListener(this, 2));
        this.rewardsContainer.setOnClickListener(new SuperstoreLeagueClickListener(this, 2));

        // If any link in this chain is null, matchId stays null and the chevron is hidden, which
        // disables the match-centre row.
        Match match = this.matchStore.selectedMatch;
        if (match != null && match.getMatchInfo()!= null && match.getMatchInfo().getExternalId() != null) {
            matchId = match.getMatchInfo().getExternalId();
            TextView label = matchCentreLabel;
            if (label != null) {
                List<Contestant> contestants = match.getMatchInfo().getContestant();
                if (contestants != null) {
                    // Label text: a contestant's short name followed by the venue marker
                    String shortName = "";
                    String venue = "";
                    // A contestant whose external id differs from the fixed id overwrites
                    // shortName; the one that matches sets venue from its position. For example,
                    // the fixed-id side at home plus another side with short name X gives "X (H)".
                    // A null external id counts as "" and so never matches.
                    for (Contestant contestant : contestants) {
                        String externalId = contestant.getExternalId();
                        if (externalId == null) {
                            externalId = "";
                        }
                        String position = contestant.getPosition();
                        if (position == null) {
                            position = "";
                        }
                        if (!externalId.equals("3ash57c0q2tgok6gvzbsta93")) {
                            shortName = contestant.getShortName();
                            if (shortName == null) {
                                shortName = "";
                            }
                            continue;
                        }
                        // Any position other than home or away gives an empty marker.
                        venue = position.equals("home") ? "(H)" : position.equals("away") ? "(A)" : "";
                    }
                    // If no contestant has the fixed id, venue stays empty and the text ends with
                    // a space; an empty list yields a single space.
                    label.setText(shortName + " " + venue);
                }
            }
            // Shown whenever an external id exists, even if the label view is missing or the
            // contestant list is null.
            chevron.setVisibility(View.VISIBLE);
        } else
            chevron.setVisibility(View.INVISIBLE);

        /** LOG TRACK */
        AnalyticsTracker.getInstance(this.context).logEvent("Screen_More_Tab");

        return fragment_more_tab;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface makes attachment fail with a
        // RuntimeException.
        if (context instanceof MoreInteractionListener) {
            this.interactionListener = (MoreInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMoreFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * The mode argument is only the positive button's label. Every call attaches a
     * LinkDialogPositiveListener, so a null listener gives a button that just dismisses the
     * dialog.
     */
    public final void showAlertDialog(String mode, String title, String message, LinkAccountRunnable.LinkAccountListener listener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.create();
        alert.setPositiveButton(mode, new LinkDialogPositiveListener(listener));
        alert.show();
    }

    /**
     * Empty marker implemented by LinkAccountListener. The dialog listeners cast it back to that
     * type to reach the fragment.
     */
    public interface DialogResultListener {
    }

    /**
     * Empty marker implemented by LinkCallbacksImpl.
     */
    public interface LinkCallbacks {
    }
}
