/*
 * Tagged inner rows that the other item classes embed: match, highlight, stats, ranking, media,
 * toggle, stream and replay rows. Each nested subclass fixes a tag, and resolveType maps that tag
 * to a view type, turning anything unrecognised into TOGGLE. Several subclasses use a tag whose
 * name differs from their own, so resolveType reports the tag each one actually sets. ScreenItem
 * and ItemGroup hold instances of these subclasses.
 */
package feed.items;

import java.util.ArrayList;
import java.util.List;

import app.auth.StatsHolder;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.live_stream.LiveStreamsFeed;

@Deprecated
public class ViewItem {
    //TYPES
    public static final int HEADLINE = 1;
    public static final int SUBTITLE = 2;
    public static final int PLACEHOLDER = 3;
    public static final int MATCH = 21;
    public static final int TBL_RANKINGS = 5;
    public static final int MEDIA = 6;
    public static final int ARTICLE = 7;
    public static final int STATS = 8;
    public static final int TOGGLE = 9;
    public static final int STREAMS = 10;
    public static final int HIGHLIGHT = 20;
    public static final int REPLAYS = 4;
    public static final int REPLAY = 22;
    public final int type;

    public ViewItem(int type) {
        this.type = type;
    }

    /**
     * Every named tag except TOGGLE maps to itself. TOGGLE (9) and any unknown value fall through
     * to the default and also give 9. For example, a ViewItem built with 99 resolves to 9.
     */
    public final int resolveType() {
        switch (type) {
            case HEADLINE: return HEADLINE;
            case SUBTITLE: return SUBTITLE;
            case PLACEHOLDER: return PLACEHOLDER;
            case MATCH: return MATCH;
            case REPLAYS: return REPLAYS;
            case REPLAY: return REPLAY;
            case HIGHLIGHT: return HIGHLIGHT;
            case TBL_RANKINGS: return TBL_RANKINGS;
            case MEDIA: return MEDIA;
            case ARTICLE: return ARTICLE;
            case STATS: return STATS;
            case STREAMS: return STREAMS;
            default: return TOGGLE;
        }
    }

    public static final class EmptyViewItem extends ViewItem {
        public EmptyViewItem() {
            // Tagged HEADLINE, so it resolves the same way as a headline row.
            super(HEADLINE);
        }
    }

    public static final class PlaceholderViewItem extends ViewItem {
        public PlaceholderViewItem() {
            super(PLACEHOLDER);
        }
    }

    public static final class ReplaysItem extends ViewItem {
        public final List<LiveStreamsFeed> replays;
        public final List<LiveStreamsFeed> highlights;

        /**
         * The parameter order is highlights then replays, while the fields are declared replays
         * first. Check argument order at call sites.
         */
        public ReplaysItem(ArrayList<LiveStreamsFeed> highlights, ArrayList<LiveStreamsFeed> replays) {
            super(REPLAYS);
            this.replays = replays;
            this.highlights = highlights;
        }
    }

    public static final class ReplayItem extends ViewItem {
        public final FieldCcContentReference reference;

        public ReplayItem(FieldCcContentReference reference) {
            super(REPLAY);
            this.reference = reference;
        }
    }

    public static final class MatchItem extends ViewItem {

        public final Match match;

        public MatchItem(Match match) {
            super(MATCH);
            this.match = match;
        }
    }

    public static final class HighlightMatchItem extends ViewItem {

        public final Match match;

        public HighlightMatchItem(Match match) {
            super(HIGHLIGHT);
            this.match = match;
        }
    }

    public static final class MatchStatsItem extends ViewItem {

        public final Match match;

        public MatchStatsItem(Match match) {
            super(STATS);
            this.match = match;
        }
    }

    public static final class StatsItem extends ViewItem {
        public final StatsFeed stats;

        public StatsItem(StatsFeed stats) {
            // StatsItem is tagged ARTICLE, while ArticleListItem below is tagged TBL_RANKINGS.
            super(ARTICLE);
            this.stats = stats;
        }
    }

    public static final class ArticleListItem extends ViewItem {
        public final List<StatsHolder.Stat2> articles;

        public ArticleListItem(ArrayList<StatsHolder.Stat2> articles) {
            super(TBL_RANKINGS);
            this.articles = articles;
        }
    }

    public static final class MediaItem extends ViewItem {
        public final List<LineUpEvent> links;

        public String title = "";

        public MediaItem(String title, List<LineUpEvent> links) {
            // links is stored by reference, and passing a null title replaces the empty default.
            super(MEDIA);
            this.links = links;
            this.title = title;
        }
    }

    public static final class ToggleFlagItem extends ViewItem {

        public boolean enabled = false;

        public ToggleFlagItem(boolean enabled) {
            // Tagged SUBTITLE (2), so resolveType returns 2 for it, not TOGGLE.
            super(SUBTITLE);
            this.enabled = enabled;
        }
    }

    public static final class LiveStreamsFlagItem extends ViewItem {

        public boolean live = false;
        public final List<LiveStreamsFeed> streams;
        public final List<LiveStreamsFeed> replayStreams;

        /**
         * live stays mutable after construction. The two lists are stored by reference, with the
         * replays argument going into replayStreams.
         */
        public LiveStreamsFlagItem(boolean live, ArrayList<LiveStreamsFeed> streams, ArrayList<LiveStreamsFeed> replays) {
            super(STREAMS);
            this.live = live;
            this.replayStreams = replays;
            this.streams = streams;
        }
    }
}
