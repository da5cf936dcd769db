/*
 * Tagged row models for a sectioned feed list. The base class carries one integer type, and each
 * nested subclass fixes that tag in its constructor and adds its own payload. Code holding an
 * ItemGroup can therefore switch on type and then cast to the matching subclass. Several sections
 * wrap ViewItem objects rather than holding raw data themselves.
 */
package feed.items;

import java.util.ArrayList;

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum;

@Deprecated
public class ItemGroup {
    //types
    public static final int NEWS = 1;
    public static final int FIXTURES = 2;
    public static final int RANKINGS = 3;
    public static final int TITLE = 4;
    public static final int TOGGLE = 19;
    public static final int SPACER = 20;
    public static final int STREAMS = 22;
    public static final int REPLAYS = 21;
    public static final int EMPTY = 23;
    public static final int DIVIDER = 24;

    public final int type;

    public ItemGroup(int type) {
        this.type = type;
    }

    public static final class ItemList extends ItemGroup {

        /**
         * Starts empty and is refilled from the constructor argument, so later changes to the
         * caller's list do not show here. A null argument makes addAll throw.
         */
        public final ArrayList<ItemDatum> items = new ArrayList<>(0);
        public final boolean expanded;
        public String title = "";
        public String subtitle = "";

        /**
         * title and subtitle are stored as given, so passing null replaces their empty-string
         * defaults with null.
         */
        public ItemList(final String title, final boolean expanded, ArrayList<ItemDatum> items, String subtitle) {
            super(FIXTURES);

            this.items.clear();
            this.items.addAll(items);
            this.title = title;
            this.subtitle = subtitle;
            this.expanded = expanded;
        }
    }

    public static final class DatumItem extends ItemGroup {

        public final ItemDatum datum;

        public DatumItem(ItemDatum news) {
            super(RANKINGS);
            this.datum = news;
        }
    }

    public static final class AnnouncementItem extends ItemGroup {

        public final ItemDatum datum;

        public AnnouncementItem(ItemDatum news) {
            super(NEWS);
            this.datum = news;
        }
    }

    public static final class TitleItem extends ItemGroup {

        public final String title;

        public TitleItem(String title) {
            super(TITLE);
            this.title = title;
        }
    }

    public static final class ReplaysSection extends ItemGroup {
        /**
         * Keeps the same ViewItem.ReplaysItem instance that the caller passed; no copy is made.
         */
        public final ViewItem.ReplaysItem replays;

        public ReplaysSection(ViewItem.ReplaysItem replays) {
            super(REPLAYS);
            this.replays = replays;
        }
    }

    public static final class StreamsSection extends ItemGroup {
        public final ViewItem.LiveStreamsFlagItem streams;

        public StreamsSection(ViewItem.LiveStreamsFlagItem streams) {
            super(STREAMS);
            this.streams = streams;
        }
    }

    public static final class PlaceholderSection extends ItemGroup {

        public final ViewItem.ToggleFlagItem toggle;

        public PlaceholderSection(ViewItem.ToggleFlagItem toggle) {
            // Tagged TOGGLE (19), the same number ScreenItem.TOGGLE uses.
            super(TOGGLE);
            this.toggle = toggle;
        }
    }

    public static final class SpacerItem extends ItemGroup {

        public SpacerItem() {
            // SpacerItem, EmptySection and DividerSection carry no payload; only their tag tells
            // them apart.
            super(SPACER);
        }
    }

    public static final class EmptySection extends ItemGroup {
        public EmptySection() {
            super(EMPTY);
        }
    }

    public static final class DividerSection extends ItemGroup {
        public DividerSection() {
            super(DIVIDER);
        }
    }
}
