/*
 * RecyclerView adapter that draws a league table from a list of ranking items. getItemViewType
 * maps each item's type code to a view type, and onCreateViewHolder inflates the matching row
 * layout and holder. onBindViewHolder then casts the stored item to the subtype that code implies
 * and fills the row, handing team rows to the shared row binder. Codes outside 1 to 7 become an
 * invisible empty row, and every row gets a click listener that does nothing.
 */
package app.leaguetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.RankingRowBinder;
import app.ui.media.ImageLoader;

import feed.items.RankingItem;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

public final class LeagueTableAdapter2 extends RecyclerView.Adapter {
    /**
     * Rows in display order. The list is held as given, not copied, so any change to it needs the
     * usual adapter notifications.
     */
    public final List<RankingItem> items;
    /**
     * Row binder built from the context. Besides binding team rows, it supplies the crest and icon
     * helpers used to build image URLs.
     */
    public final RankingRowBinder labelFormatter;

    public LeagueTableAdapter2(Context context, List<RankingItem> items) {
        this.items = items;
        this.labelFormatter = new RankingRowBinder(context);
    }

    /**
     * Base holder for every row. item is reassigned on each bind, and itemView holds the same view
     * as the RecyclerView base field.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        public RankingItem item;
        public final View itemView;

        public RowViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }

    public final class HeaderViewHolder extends RowViewHolder {
        public final LabelView title;

        public HeaderViewHolder(View view) {
            super(view);
            title = (LabelView) view.findViewById(R.id.lv_title);
        }
    }

    public final class SectionViewHolder extends RowViewHolder {
        public final TextView sectionName;

        public SectionViewHolder(View view) {
            super(view);
            sectionName = (TextView) view.findViewById(R.id.section_name);
        }
    }

    public final class DividerViewHolder extends RowViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Standings row with ten labels and a rank scale image. The club variant below adds a crest
     * image, so both can go through the same bindRanking call.
     */
    public class TeamViewHolder extends RowViewHolder {
        public final ImageView rankScale;
        public final LabelView title;
        public final LabelView rank;
        public final LabelView played;
        public final LabelView points;
        public final LabelView goalDiff;
        public final LabelView wins;
        public final LabelView draws;
        public final LabelView losses;
        public final LabelView goalsFor;
        public final LabelView goalsAgainst;

        public TeamViewHolder(View view) {
            super(view);
            rankScale = (ImageView) view.findViewById(R.id.iw_rank_scale);
            title = (LabelView) view.findViewById(R.id.lv_title);
            rank = (LabelView) view.findViewById(R.id.lv_rank);
            played = (LabelView) view.findViewById(R.id.lv_p);
            points = (LabelView) view.findViewById(R.id.lv_pts);
            goalDiff = (LabelView) view.findViewById(R.id.lv_gd);
            wins = (LabelView) view.findViewById(R.id.lv_w);
            draws = (LabelView) view.findViewById(R.id.lv_d);
            losses = (LabelView) view.findViewById(R.id.lv_l);
            goalsFor = (LabelView) view.findViewById(R.id.lv_f);
            goalsAgainst = (LabelView) view.findViewById(R.id.lv_a);
        }
    }


    public final class TeamClubViewHolder extends TeamViewHolder {
        public final ImageView crest;

        public TeamClubViewHolder(View view) {
            super(view);
            // Uses the same view id as the logo in the header-with-image layout; each lives in its
            // own layout.
            crest = (ImageView) view.findViewById(R.id.iw_image);
        }
    }

    public final class HeaderWithImageViewHolder extends RowViewHolder {
        public final ImageView logo;

        public HeaderWithImageViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iw_image);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Item type codes 1 to 7 map to view type constants of equal value, and any other code
        // gives ITEM_EMPTY. For example, an item of type 4 yields TYPE_TEAM_CLUB_ITEM, which
        // inflates the team-club layout and binds as a top ranking entry.
        RankingItem ranking = items.get(position);
        switch (ranking.type) {
            case 1:
                return TYPE_HEADER_ITEM;
            case 2:
                return TYPE_HEADER_WITH_IMAGE;
            case 3:
                return TYPE_TEAM_ITEM;
            case 4:
                return TYPE_TEAM_CLUB_ITEM;
            case 5:
                return TYPE_DIVIDER_TOP;
            case 6:
                return TYPE_DIVIDER_BOTTOM;
            case 7:
                return TYPE_SECTION_ITEM;
            default:
                return ITEM_EMPTY;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowViewHolder rowHolder;
        // Each view type has its own layout. Both divider types share DividerViewHolder with
        // different layouts, and unknown types get a plain RowViewHolder over the empty layout.
        if (viewType == TYPE_HEADER_ITEM) {
            rowHolder = new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_header_item, parent, false));
        } else if (viewType == TYPE_HEADER_WITH_IMAGE) {
            rowHolder = new HeaderWithImageViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_header_with_image_item, parent, false));
        } else if (viewType == TYPE_TEAM_ITEM) {
            rowHolder = new TeamViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_team_item, parent, false));
        } else if (viewType == TYPE_TEAM_CLUB_ITEM) {
            rowHolder = new TeamClubViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_teamclub_item, parent, false));
        } else if (viewType == TYPE_DIVIDER_TOP) {
            rowHolder = new DividerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_divider_top, parent, false));
        } else if (viewType == TYPE_DIVIDER_BOTTOM) {
            rowHolder = new DividerViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_divider_bottom, parent, false));
        } else if (viewType == TYPE_SECTION_ITEM) {
            rowHolder = new SectionViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_leaguetable_section, parent, false));
        } else {
            rowHolder = new RowViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.view_empty_item, parent, false));
        }

        return rowHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder created above extends RowViewHolder, so this cast holds for all view types.
        RowViewHolder holder = (RowViewHolder) viewHolder;
        holder.item = items.get(position);

        // Uses the type fixed when the holder was created. RecyclerView reuses a holder only for
        // items of that same type, so each holder cast below matches. The item casts depend on the
        // list pairing each type code with its subtype; otherwise they throw ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER_ITEM: {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header title is always blanked; no text from the item is shown.
                headerViewHolder.title.setText("");
                break;
            }

            case TYPE_HEADER_WITH_IMAGE: {
                HeaderWithImageViewHolder headerWithImageViewHolder = (HeaderWithImageViewHolder) holder;
                TournamentCalendar calendar = ((RankingItem.TournamentItem) headerWithImageViewHolder.item).calendar;
                // With no calendar no load starts, and the logo is cleared.
                if (calendar != null) {
                    String externalId = calendar.getExternalId();
                    // The logo URL comes from the calendar's external id, passed through the crest
                    // helper.
                    String logoUrl = labelFormatter.crestHelper.getIconUrl(externalId, false, false);
                    ImageLoader.loadImage(headerWithImageViewHolder.logo, logoUrl, null, null, null);
                } else {
                    headerWithImageViewHolder.logo.setImageDrawable(null);
                }
                break;
            }

            case TYPE_TEAM_ITEM: {
                TeamViewHolder teamViewHolder = (TeamViewHolder) holder;
                // Arguments are positional, with goal difference passed before points. Reordering
                // the holder fields here would put values in the wrong columns.
                labelFormatter.bindRanking(
                        ((RankingItem.LowerRankingEntry) teamViewHolder.item).ranking,
                        teamViewHolder.rankScale,
                        teamViewHolder.title,
                        teamViewHolder.rank,
                        teamViewHolder.played,
                        teamViewHolder.goalDiff,
                        teamViewHolder.points,
                        teamViewHolder.wins,
                        teamViewHolder.draws,
                        teamViewHolder.losses,
                        teamViewHolder.goalsFor,
                        teamViewHolder.goalsAgainst
                );
                break;
            }

            case TYPE_TEAM_CLUB_ITEM: {
                TeamClubViewHolder teamClubViewHolder = (TeamClubViewHolder) holder;
                // Type 4 rows carry a TopRankingEntry, while the type 3 rows above carry a
                // LowerRankingEntry.
                Ranking ranking = ((RankingItem.TopRankingEntry) teamClubViewHolder.item).ranking;
                labelFormatter.bindRanking(
                        ranking,
                        teamClubViewHolder.rankScale,
                        teamClubViewHolder.title,
                        teamClubViewHolder.rank,
                        teamClubViewHolder.played,
                        teamClubViewHolder.goalDiff,
                        teamClubViewHolder.points,
                        teamClubViewHolder.wins,
                        teamClubViewHolder.draws,
                        teamClubViewHolder.losses,
                        teamClubViewHolder.goalsFor,
                        teamClubViewHolder.goalsAgainst
                );
                String contestantId = ranking.getContestantId();
                // Without a contestant id the crest is cleared, so a recycled holder does not keep
                // the previous club's image. Otherwise the crest URL is loaded, with the small
                // fallback crest drawable passed to the loader.
                if (contestantId != null) {
                    ImageLoader.loadImage(
                            teamClubViewHolder.crest,
                            labelFormatter.iconHelper.getCrestUrl(
                                    contestantId,
                                    Boolean.FALSE
                            ),
                            R.drawable.ic_fall_back_crest_small,
                            null,
                            null
                    );

                } else {
                    teamClubViewHolder.crest.setImageDrawable(null);
                }
                break;
            }

            case TYPE_SECTION_ITEM: {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                RankingItem.RankingNote item = (RankingItem.RankingNote) sectionViewHolder.item;
                // Section rows show the note text of a RankingNote item.
                sectionViewHolder.sectionName.setText(item.note);
                break;
            }

            // Divider rows hold only static layout content, so nothing is bound.
            case TYPE_DIVIDER_TOP:
            case TYPE_DIVIDER_BOTTOM:
                break;

            default:
                // Only empty-type holders reach this point, and they are reused only for empty
                // rows, so their visibility is never reset.
                holder.itemView.setVisibility(View.INVISIBLE);
                break;
        }
        // A fresh do-nothing listener on every row makes the row clickable, so taps are consumed
        // without any action.
        holder.itemView.setOnClickListener(new NoOpClickListener());
    }

    /**
     * View type values. 1 to 7 equal the item type codes, and ITEM_EMPTY lies outside that range.
     */
    private static final int ITEM_EMPTY = 9;
    private static final int TYPE_HEADER_ITEM = 1;
    private static final int TYPE_HEADER_WITH_IMAGE = 2;
    private static final int TYPE_TEAM_ITEM = 3;
    private static final int TYPE_TEAM_CLUB_ITEM = 4;
    private static final int TYPE_DIVIDER_TOP = 5;
    private static final int TYPE_DIVIDER_BOTTOM = 6;
    private static final int TYPE_SECTION_ITEM = 7;
}
