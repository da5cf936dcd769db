/*
 * Groups ranking rows under a title. Every SectionItem gets the type HEADING (1) from a field
 * initialiser, and SectionHeaderItem adds a title and the RankingItem list, stored as passed.
 */
package feed.items;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SectionItem {

    //types
    private static final int HEADING = 1;
    public final int type = HEADING;


    public SectionItem() {}

    public static final class SectionHeaderItem extends SectionItem {

        public final List<RankingItem> items;
        public final String title;

        public SectionHeaderItem(final String title, ArrayList<RankingItem> items) {
            this.items = items;
            this.title = title;
        }
    }
}
