/*
 * Top-level rows for a screen feed. The base class holds an integer type, and each nested subclass
 * fixes one tag. Most subclasses wrap an object from another item class: a news item, a specific
 * MatchEvent subclass, a PersonListItem.SponsorsList, or ViewItem entries. The rest hold a banner,
 * a sponsor list, or nothing. Code reading a ScreenItem switches on type and then casts to the
 * matching subclass.
 */
package feed.items;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

@Deprecated
public class ScreenItem {
    //types
    protected static final int NULL = 0;
    public static final int NEWS = 1;
    public static final int COMMENTARY = 2;
    public static final int GOALS = 3;
    public static final int MATCH = 4;
    public static final int CALENDAR = 5;
    public static final int LINEUP = 7;
    public static final int STANDINGS = 9;
    public static final int TEAMLIST = 10;
    public static final int BANNER = 11;
    public static final int SPONSORS = 14;
    /**
     * Tags range from 0 to 26 with gaps. 8 has no constant and is set directly by LeagueTableItem.
     */
    public static final int LOADING = 20;
    public static final int TOGGLE = 19;
    public static final int REPLAYS = 21;
    public static final int STREAMS = 22;
    public static final int EMPTY = 23;
    public static final int DIVIDER = 24;
    public static final int MATCH_DAY = 25;
    public static final int MATCH_DAY_SIGN_IN = 26;

    public final int type;

    public ScreenItem(int type) {
        this.type = type;
    }

    /**
     * This nested class shares its name with the top-level NewsItem, so the field below is fully
     * qualified to reach feed.items.NewsItem.
     */
    public static final class NewsItem extends ScreenItem {

        public final feed.items.NewsItem news;

        public NewsItem(feed.items.NewsItem news) {
            super(NEWS);
            this.news = news;
        }
    }

    /**
     * Each event row pairs a tag with one specific MatchEvent subclass: COMMENTARY with
     * FinalWhistleEvent, GOALS with GoalEvent, MATCH with SubstitutionEvent, and CALENDAR with
     * KickoffEvent.
     */
    public static final class CommentaryItem extends ScreenItem {

        public final MatchEvent.FinalWhistleEvent event;

        public CommentaryItem(MatchEvent.FinalWhistleEvent event) {
            super(COMMENTARY);
            this.event = event;
        }
    }

    public static final class GoalItem extends ScreenItem {

        public final MatchEvent.GoalEvent event;

        public GoalItem(MatchEvent.GoalEvent event) {
            super(GOALS);
            this.event = event;
        }
    }

    public static final class MatchItem extends ScreenItem {

        public final MatchEvent.SubstitutionEvent event;

        public MatchItem(MatchEvent.SubstitutionEvent event) {
            super(MATCH);
            this.event = event;
        }
    }

    public static final class CalendarItem extends ScreenItem {

        public final MatchEvent.KickoffEvent event;

        public CalendarItem(MatchEvent.KickoffEvent event) {
            super(CALENDAR);
            this.event = event;
        }
    }

    public static final class LineUpItem extends ScreenItem {

        /**
         * The LINEUP row wraps a PersonListItem.SponsorsList rather than a LineUpEvent.
         */
        public final PersonListItem.SponsorsList lineUp;

        public LineUpItem(PersonListItem.SponsorsList lineUp) {
            super(LINEUP);
            this.lineUp = lineUp;
        }
    }

    public static final class StandingsItem extends ScreenItem {

        public final ViewItem.ArticleListItem standings;

        public StandingsItem(ViewItem.ArticleListItem standings) {
            super(STANDINGS);
            this.standings = standings;
        }
    }

    public static final class TeamItem extends ScreenItem {
        public final ViewItem.MediaItem team;

        public TeamItem(ViewItem.MediaItem team) {
            super(TEAMLIST);
            this.team = team;
        }
    }

    public static final class BannerItem extends ScreenItem {
        /**
         * Declared as Drawable, but the constructor accepts only a VectorDrawableCompat.
         */
        public final Drawable icon;
        public String title = "";
        public String subtitle = "";
        public String link = "";
        public final boolean dismissible;


        /**
         * Every argument is stored as given, so null strings replace the empty defaults.
         */
        public BannerItem(String title, String subtitle, VectorDrawableCompat icon, String link, boolean dismiss) {
            super(BANNER);
            this.subtitle = subtitle;
            this.icon = icon;
            this.title = title;
            this.link = link;
            this.dismissible = dismiss;
        }
    }

    public static final class SponsorsItem extends ScreenItem {
        public final List<Sponsor> sponsors;

        public SponsorsItem(List<Sponsor> sponsors) {
            super(SPONSORS);
            // The sponsor list is stored by reference.
            this.sponsors = sponsors;
        }
    }

    public static final class LoadingItem extends ScreenItem {
        public LoadingItem() {
            super(LOADING);
        }
    }

    public static final class ToggleItem extends ScreenItem {
        public final ViewItem.ToggleFlagItem toggle;

        public ToggleItem(ViewItem.ToggleFlagItem toggle) {
            // Shares the ToggleFlagItem instance with any ItemGroup.PlaceholderSection built from
            // it, so a change to its enabled field shows in both.
            super(TOGGLE);
            this.toggle = toggle;
        }
    }

    public static final class ReplaysItem extends ScreenItem {
        public final ViewItem.ReplaysItem replays;

        public ReplaysItem(ViewItem.ReplaysItem replays) {
            super(REPLAYS);
            this.replays = replays;
        }
    }

    public static final class LiveStreamsItem extends ScreenItem {
        public final ViewItem.LiveStreamsFlagItem streams;

        public LiveStreamsItem(ViewItem.LiveStreamsFlagItem streams) {
            super(STREAMS);
            this.streams = streams;
        }
    }

    public static final class EmptyItem extends ScreenItem {
        /**
         * A protected constructor on a final class, so only package feed.items can create an
         * EmptyItem.
         */
        protected EmptyItem() {
            super(NULL);
        }
    }

    /** The home feed's league table row (type 8); the adapter has a holder for it. */
    public static final class LeagueTableItem extends ScreenItem {
        public LeagueTableItem() {
            super(8);
        }
    }

    public static final class HeaderItem extends ScreenItem {
        public HeaderItem() {
            // Tagged EMPTY (23), while EmptyItem uses NULL (0).
            super(EMPTY);
        }
    }

    public static final class DividerItem extends ScreenItem {
        public DividerItem() {
            // DividerItem, MatchDayItem and MatchDaySignInItem carry no data; only their tag
            // differs.
            super(DIVIDER);
        }
    }

    /** The match-day row of a signed-in user. */
    public static final class MatchDayItem extends ScreenItem {
        public MatchDayItem() {
            super(MATCH_DAY);
        }
    }

    /** The match-day row asking a guest to sign in. */
    public static final class MatchDaySignInItem extends ScreenItem {
        public MatchDaySignInItem() {
            super(MATCH_DAY_SIGN_IN);
        }
    }

}
