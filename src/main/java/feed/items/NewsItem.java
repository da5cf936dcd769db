/*
 * Tagged rows for a news list. The base class stores an integer type, and nested subclasses fix
 * that tag and hold the data for one row kind: paired home and away items, a single article, text
 * blocks, links, videos, or an ad view. GenericItem alone lets the caller choose the tag.
 * ScreenItem.NewsItem wraps instances of this class.
 */
package feed.items;

import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item;

@Deprecated
public class NewsItem {
    //types
    public static final int MATCHNEWS = 2;
    public static final int HEADLINE = 5;
    public static final int TEXT_BLOCK = 6;
    public static final int LINK = 7;
    public static final int AD = 9;
    public static final int VIDEO = 8;
    public final int type;

    public NewsItem(int type) {
        this.type = type;
    }

    //HOME AND AWAY ITEMS
    public static final class MatchNewsItem extends NewsItem {

        public final Fensatro_Item homeItem;
        public final Fensatro_Item awayItem;

        /**
         * Parameters are Item but fields are Fensatro_Item, so Item must be assignable to
         * Fensatro_Item for this to compile.
         */
        public MatchNewsItem(Item home, Item away) {
            super(MATCHNEWS);
            homeItem = home;
            awayItem = away;
        }
    }

    public static final class GenericItem extends NewsItem {

        public final Fensatro_Item item;

        /**
         * This is the one subclass whose tag comes from the caller, so any int can be passed,
         * including one that another subclass already uses.
         */
        public GenericItem(final int type, Item item) {
            super(type);
            this.item = item;
        }
    }


    public static final class ArticleItem extends NewsItem {

        public final Fensatro_Item item;

        public ArticleItem(Item item) {
            super(HEADLINE);
            this.item = item;
        }
    }

    public static final class TextBlockItem extends NewsItem {
        /**
         * A raw ArrayList, so its elements are untyped. The constructor copies the argument's
         * elements in, and a null argument makes addAll throw.
         */
        public final ArrayList blocks = new ArrayList<>(0);
        public String title = "";
        public String body = "";

        public TextBlockItem(String title, String body, ArrayList blocks) {
            super(TEXT_BLOCK);

            this.blocks.clear();
            this.blocks.addAll(blocks);
            // A null title keeps the empty default. body has no such guard and may end up null.
            if (title != null) {
                this.title = title;
            }
            this.body = body;
        }


    }

    public static final class LinkItem extends NewsItem {
        public final String url;

        public LinkItem(String url) {
            super(LINK);
            this.url = url;
        }

    }

    public static final class VideoItem extends NewsItem {
        public final String title;
        public final String url;

        public VideoItem(String title, String url) {
            super(VIDEO);
            this.title = title;
            this.url = url;
        }
    }

    public static final class AdItem extends NewsItem {
        public final View view;
        /**
         * Boxed and mutable, starting at false. Nothing in this class sets it, so it changes only
         * when outside code assigns it.
         */
        public Boolean loaded = false;

        public AdItem(AdView adView) {
            super(AD);
            this.view = adView;
        }
    }

    /** An empty spacer row (type 10) after which BannerAdsInserter places a banner. */
    public static final class AdAnchorItem extends NewsItem {
        public AdAnchorItem() {
            super(10);
        }
    }

    /**
     * Returns the same value as the public type field.
     */
    public int getType() {
        return type;
    }
}
