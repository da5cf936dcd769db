/*
 * Binds line-up events to RecyclerView rows and draws each team's formation as a grid of player
 * views. Event types 2 and 3 become home and away rows, and every other type becomes an empty,
 * hidden row. Binding a team row hands its line-up to displayFormation. That method picks a
 * FormationLayouts grid from the formation code, places players by formation place, mirrors the
 * columns and rows by side, and tints each player from the kit colour's brightness.
 */
package uk.co.fenvirel.matchcentre;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.FormationLayouts;
import feed.items.LineUpEvent;
import app.ui.ContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Player;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

/**
 * Raw adapter type, so onBindViewHolder receives a plain ViewHolder and casts it to
 * BaseViewHolder, which every holder made by onCreateViewHolder is.
 */
public final class LineupAdapter extends RecyclerView.Adapter {
    public final List<LineUpEvent> items;
    public final MatchcentreActivity.Listener clickListener;
    /**
     * Wraps the constructor's context; displayFormation reads its context field to build column
     * layouts and inflate player views.
     */
    public final ContextHolder pitchDrawer;

    public LineupAdapter(Context context, List<LineUpEvent> items) {
        this.items = items;
        this.clickListener = null;
        this.pitchDrawer = new ContextHolder(context);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        switch (this.items.get(i).type) {
            case 2:
                return 2;
            case 3:
                return 3;
            case 7:
                return 7;
            default:
                return 9;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        // The cast holds because onCreateViewHolder builds a BaseViewHolder or a subclass of it
        // for every view type.
        final LineupAdapter.BaseViewHolder viewHolder = (LineupAdapter.BaseViewHolder) vh;
        viewHolder.item = this.items.get(i);

        LinearLayout layout = null;
        LineUp lineup = null;
        boolean ishome = false;

        // View type 2 pairs with HomeViewHolder and type 3 with AwayViewHolder, as in
        // onCreateViewHolder; the item of a type-2 row must be a SubstituteLineUp and that of a
        // type-3 row a StartingLineUp, or the cast throws, and the home flag is set only for type
        // 2.
        switch (viewHolder.getItemViewType()) {
            case 2:
                ishome = true;
                layout = ((LineupAdapter.HomeViewHolder) viewHolder).layout;
                lineup = ((LineUpEvent.SubstituteLineUp) viewHolder.item).lineUp;
                displayFormation(layout, lineup, ishome);
                break;
            case 3:
                layout = ((LineupAdapter.AwayViewHolder) viewHolder).layout;
                lineup = ((LineUpEvent.StartingLineUp) viewHolder.item).lineUp;
                displayFormation(layout, lineup, ishome);
                break;
            default:
                // Types 7 and 9 land here; INVISIBLE keeps the row's space, and since such holders
                // are only reused for the same types the visibility is never reset.
                viewHolder.itemView.setVisibility(View.INVISIBLE);
                break;
        }

        /**
         * Set click listener on item view
         */
        viewHolder.itemView.setOnClickListener(new LineupClickListener(this));
    }

    /**
     * Fills the container with one column per formation line and one player view per formation place.
     */
    private void displayFormation(LinearLayout container, LineUp lineUp, boolean isHome) {
        // Recycled rows still hold the previous bind's columns, so they are cleared first; with a
        // null line-up the row stays empty.
        container.removeAllViews();
        if (lineUp == null) {
            return;
        }

        // A null formation code becomes empty text, which matches no case below and so selects the
        // default layout.
        String formationUsed = lineUp.getFormationUsed();
        if (formationUsed == null) {
            formationUsed = "";
        }
        String contestantId = lineUp.getContestantId();
        // The result of this comparison is not used
        (contestantId == null ? "" : contestantId).equals("3ash57c0q2tgok6gvzbsta93");

        // Zero means no usable kit colour: a missing kit, a string Color.parseColor rejects, or a
        // parsed fully transparent black all give 0, and the tinting below is then skipped.
        int kitColour;
        try {
            if (lineUp.getKit() != null) {
                kitColour = Color.parseColor(lineUp.getKit().getColour1());
            } else {
                kitColour = 0;
            }
        } catch (Exception e) {
            kitColour = 0;
        }

        // Each formation is a list of columns, each a list of formation-place keys; codes not
        // listed, such as "442" or "", keep DEFAULT_FORMATION.
        List<List<String>> formation = FormationLayouts.DEFAULT_FORMATION;
        switch (formationUsed) {
            case "343":
                formation = FormationLayouts.FORMATION_343;
                break;
            case "352":
                formation = FormationLayouts.FORMATION_352;
                break;
            case "433":
                formation = FormationLayouts.FORMATION_433;
                break;
            case "451":
                formation = FormationLayouts.FORMATION_451;
                break;
            case "532":
                formation = FormationLayouts.FORMATION_532;
                break;
            case "541":
                formation = FormationLayouts.FORMATION_541;
                break;
            case "3142":
                formation = FormationLayouts.FORMATION_3142;
                break;
            case "3241":
                formation = FormationLayouts.FORMATION_3241;
                break;
            case "3331":
                formation = FormationLayouts.FORMATION_3331;
                break;
            case "3412":
                formation = FormationLayouts.FORMATION_3412;
                break;
            case "3421":
                formation = FormationLayouts.FORMATION_3421;
                break;
            case "343d":
                formation = FormationLayouts.FORMATION_343D;
                break;
            case "3511":
                formation = FormationLayouts.FORMATION_3511;
                break;
            case "4132":
                formation = FormationLayouts.FORMATION_4132;
                break;
            case "4141":
                formation = FormationLayouts.FORMATION_4141;
                break;
            case "4222":
                formation = FormationLayouts.FORMATION_4222;
                break;
            case "4231":
                formation = FormationLayouts.FORMATION_4231;
                break;
            case "4240":
                formation = FormationLayouts.FORMATION_4240;
                break;
            case "4312":
                formation = FormationLayouts.FORMATION_4312;
                break;
            case "4321":
                formation = FormationLayouts.FORMATION_4321;
                break;
            case "4411":
                formation = FormationLayouts.FORMATION_4411;
                break;
            case "31312":
                formation = FormationLayouts.FORMATION_31312;
                break;
            case "41212":
                formation = FormationLayouts.FORMATION_41212;
                break;
            default:
                break;
        }

        // Copied before any reversal so Collections.reverse never reorders the shared
        // FormationLayouts lists that later binds read.
        List<List<String>> columns = new ArrayList<>(0);
        columns.addAll(formation);
        List<Player> players = lineUp.getPlayer();
        // With no players the container is left empty rather than drawn as a pitch of vacant
        // places.
        if (players == null || players.size() <= 0) {
            return;
        }

        // If two players share a formation place the later one in the list wins, and a player
        // whose place is not in the layout is never shown.
        HashMap<String, Player> playersByPlace = new HashMap<>(0);
        for (int p = 0; p < players.size(); p++) {
            Player player = players.get(p);
            playersByPlace.put(player.getFormationPlace(), player);
        }
        // Away sides reverse the column order and home sides reverse each column's rows, so the
        // two line-ups mirror each other; columns [A, B, C] draw as C, B, A for the away side.
        if (!isHome) {
            Collections.reverse(columns);
        }

        for (int column = 0; column < columns.size(); column++) {
            Context context = this.pitchDrawer.context;
            LinearLayout columnLayout = new LinearLayout(context);
            // Weight 1 on every column splits the container's spare width evenly between them.
            columnLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
            columnLayout.setOrientation(LinearLayout.VERTICAL);
            List<String> places = new ArrayList<>(0);
            places.addAll(columns.get(column));
            if (isHome) {
                Collections.reverse(places);
            }

            for (int row = 0; row < places.size(); row++) {
                // Height 0 with weight 1 splits the column's height evenly between its players.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                params.weight = 1.0F;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                // Inflated without a parent, so the layout's own root parameters are dropped and
                // the ones built above are set explicitly.
                View playerView = LayoutInflater.from(context).inflate(R.layout.layout_player_view, null);
                playerView.setLayoutParams(params);
                // Null when no player holds this place; that case is drawn dimmed further down.
                Player player = playersByPlace.get(places.get(row));
                LabelView nameView = playerView.findViewById(R.id.lv_player_name);
                LabelView placeView = playerView.findViewById(R.id.lv_formation_place);
                View background = playerView.findViewById(R.id.background);

                if (kitColour != 0) {
                    boolean isLightColour;
                    // A kit colour equal to the platform's transparent colour is treated as light.
                    if (ContextCompat.getColor(context, android.R.color.transparent) != kitColour) {
                        // Weighted brightness on a 0 to 255 scale with 153 as the split: white
                        // scores 255 and gets the dark background, while pure red scores about 76
                        // and gets the light one.
                        double luminance = Color.red(kitColour) * 0.299
                                + Color.green(kitColour) * 0.587
                                + Color.blue(kitColour) * 0.114;
                        isLightColour = luminance >= 153.0;
                    } else {
                        isLightColour = true;
                    }
                    background.setBackground(ContextCompat.getDrawable(context,
                            isLightColour ? R.drawable.background_dark_player : R.drawable.background_light_player));
                    // The shirt number takes the kit colour itself, set against the contrasting
                    // background chosen above.
                    placeView.setTextColor(kitColour);
                }

                String shirtNumber;
                if (player != null) {
                    String matchName = player.getMatchName();
                    if (matchName == null) {
                        matchName = "";
                    }
                    nameView.setText(matchName);
                    if (player.getShirtNumber() != null) {
                        shirtNumber = "" + player.getShirtNumber();
                    } else {
                        // A missing shirt number shows as "00", the same text used for a vacant
                        // place.
                        shirtNumber = "00";
                    }
                } else {
                    // Vacant places are drawn at half opacity with a dash for a name; player views
                    // are inflated fresh on every bind, so this dimming never carries over.
                    background.setAlpha(0.5F);
                    nameView.setAlpha(0.5F);
                    placeView.setAlpha(0.5F);
                    nameView.setText("-");
                    shirtNumber = "00";
                }
                placeView.setText(shirtNumber);
                columnLayout.addView(playerView);
            }
            container.addView(columnLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 2 gets the home layout, type 3 the away layout and 7 or 9 an empty item; both team
        // layouts must contain horizontal_container for the holders to find.
        switch (viewType) {
            case 2:
                return new LineupAdapter.HomeViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.view_bottomsheet_matchcenter_lineup_home_item, viewGroup, false));
            case 3:
                return new LineupAdapter.AwayViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.view_bottomsheet_matchcenter_lineup_away_item, viewGroup, false));
            default:
                return new LineupAdapter.BaseViewHolder(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.view_empty_item, viewGroup, false));
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public LineUpEvent item;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    public final class HomeViewHolder extends LineupAdapter.BaseViewHolder {
        public final LinearLayout layout;

        public HomeViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.horizontal_container);
        }
    }

    public final class AwayViewHolder extends LineupAdapter.BaseViewHolder {
        public final LinearLayout layout;

        public AwayViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.horizontal_container);
        }
    }
}
