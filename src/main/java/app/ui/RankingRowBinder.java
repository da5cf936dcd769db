/*
 * Fills one league-table row from a Ranking record. bindRow finds each label and image in the row
 * layout, hands them to bindRanking, then loads the club crest. bindRanking writes a field only
 * when its view and its value are both present, and shows a tinted arrow when the position moved
 * since the last ranking. The two tint colours are read from resources once in the constructor and
 * reused for every row.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.database.CrestLoader;
import app.database.DatabaseHelper;
import app.ui.media.ImageLoader;

import feed.items.RankingItem;

import ui.ViewUtils;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Ranking;
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

import uk.co.tribehive.fli.cardiff.R;

public final class RankingRowBinder {

	public final DatabaseHelper iconHelper;
	public final CrestLoader crestHelper;

	public final int greenColor;
	public final int redColor;

	public RankingRowBinder(Context context) {
		iconHelper = new DatabaseHelper(context);
		crestHelper = new CrestLoader(context);

		// color constants
		greenColor = ContextCompat.getColor(context, R.color.cardiff_green);
		redColor = ContextCompat.getColor(context, R.color.cardiff_red);
	}

	/**
	 * When a view or its value is null, that view is left untouched and keeps whatever text it
	 * already showed.
	 */
	public final void bindRanking(Ranking item, ImageView rankScale, LabelView title, LabelView rank,
	                        LabelView played, LabelView goalDifference, LabelView points, LabelView wins, LabelView draws,
	                        LabelView losses, LabelView goalsFor, LabelView goalsAgainst) {
		if (item == null) return;

		if (rankScale != null) {
			final Integer lastRank = item.getLastRank();
			final Integer currentRank = item.getRank();
			// If either rank is missing, the arrow's visibility is not changed at all, so it keeps
			// its earlier state.
			if (lastRank != null && currentRank != null) {
				// A larger rank number is a lower place. A last rank of 3 and a current rank of 5
				// gives a red arrow rotated 90 degrees, 5 then 3 gives a green arrow rotated -90,
				// and equal ranks hide the arrow.
				if (lastRank < currentRank) {
					ViewUtils.setTint(rankScale, redColor);
					rankScale.setRotation(90);
					rankScale.setVisibility(View.VISIBLE);
				} else if (lastRank > currentRank) {
					ViewUtils.setTint(rankScale, greenColor);
					rankScale.setRotation(-90);
					rankScale.setVisibility(View.VISIBLE);
				} else {
					rankScale.setVisibility(View.GONE);
				}
			}
		}

		if (title != null && item.getContestantClubName() != null) {
			title.setText(item.getContestantClubName());
		}

		if (rank != null && item.getRank() != null) {
			// Appending an empty string turns the Integer into its decimal text, so 12 becomes
			// "12" before it reaches setText.
			rank.setText(item.getRank() + "");
		}

		if (played != null && item.getMatchesPlayed() != null) {
			played.setText(item.getMatchesPlayed() + "");
		}

		if (points != null && item.getPoints() != null) {
			points.setText(item.getPoints() + "");
		}

		if (goalDifference != null && item.getGoaldifference() != null) {
			goalDifference.setText(item.getGoaldifference());
		}

		if (wins != null && item.getMatchesWon() != null) {
			wins.setText(item.getMatchesWon() + "");
		}
		if (draws != null && item.getMatchesDrawn() != null) {
			draws.setText(item.getMatchesDrawn() + "");
		}
		if (losses != null && item.getMatchesLost() != null) {
			losses.setText(item.getMatchesLost() + "");
		}
		if (goalsFor != null && item.getGoalsFor() != null) {
			goalsFor.setText(item.getGoalsFor() + "");
		}
		if (goalsAgainst != null && item.getGoalsAgainst() != null) {
			goalsAgainst.setText(item.getGoalsAgainst() + "");
		}
	}

	public final void bindRow(RankingItem item, RelativeLayout container) {
		if (item == null) return;

		// The cast requires every item passed here to be a TopRankingEntry; any other RankingItem
		// subtype throws ClassCastException. container must also be non-null, since every lookup
		// runs on it directly.
		final Ranking ranking = ((RankingItem.TopRankingEntry) item).ranking;

        // The view with id container_margin_right gets -14 as its third margin argument and 0 for
        // the other three.
        View containerLeft = container.findViewById(R.id.container_margin_right);
        ViewUtils.setMargins(containerLeft, 0, 0, -14, 0);

		ImageView picture = container.findViewById(R.id.iw_image);
		LabelView title = container.findViewById(R.id.lv_title);
		LabelView rank = container.findViewById(R.id.lv_rank);
        LabelView pointsTextView = container.findViewById(R.id.lv_p);
		LabelView points = container.findViewById(R.id.lv_pts);
		LabelView goalDiff = container.findViewById(R.id.lv_gd);
        LabelView wins = container.findViewById(R.id.lv_w);
        LabelView draws = container.findViewById(R.id.lv_d);
        LabelView losses = container.findViewById(R.id.lv_l);
        LabelView goalsFor = container.findViewById(R.id.lv_f);
        LabelView goalsAgainst = container.findViewById(R.id.lv_a);
		ImageView rankScale = container.findViewById(R.id.iw_rank_scale);


        // By argument position, the lv_p label fills the played parameter and lv_pts fills points,
        // so lv_p shows matches played.
        bindRanking(ranking, rankScale, title, rank, pointsTextView, goalDiff, points, wins, draws,
                losses, goalsFor, goalsAgainst);

		// The crest loads only when there is a contestant id. Otherwise the fallback crest shows.
		if (ranking.getContestantId() != null) {
            // Get image
            final String path = iconHelper.getCrestUrl(ranking.getContestantId(), false);
            ImageLoader.loadImage(picture, path, R.drawable.ic_fall_back_crest_small, null, null);
		} else {
            ImageLoader.loadImage(picture, null, R.drawable.ic_fall_back_crest_small, null, null);
		}
	}
}
