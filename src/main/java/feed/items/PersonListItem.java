/*
 * Tagged rows for a people and sponsors list. Each nested subclass fixes one tag, and
 * resolveViewType turns that tag into a view type, sending any unknown tag to 9. The loading and
 * empty rows carry the private NULL tag (0), so they always resolve to 9. Sponsor rows hold either
 * a single PrimarySponsor, a list of SecondarySponsor, or grouped SectionItem headers.
 */
package feed.items;

import android.view.View;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.PrimarySponsor;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.SecondarySponsor;

@Deprecated
public class PersonListItem {

    //types
    private static final int NULL = 0;
    public static final int HEADING = 1;
    public static final int SPONSORS = 2;
    public static final int PROFILE = 5;
    public static final int LABEL = 4;
    public static final int SPONSOR = 6;
    public static final int PRIMARY = 7;
    public final int type;

    public PersonListItem(int type) {
        this.type = type;
    }

    /**
     * Tags 1 to 7 map to themselves; 3 is matched even though no constant here names it. Any other
     * value maps to 9. For example, LoadingPersonItem carries 0, so it resolves to 9.
     */
    public final int resolveViewType() {
        switch (type) {
            case HEADING:
                return PersonListItem.HEADING;
            case SPONSORS:
                return PersonListItem.SPONSORS;
            case 3:
                return 3;
            case LABEL:
                return PersonListItem.LABEL;
            case PROFILE:
                return PersonListItem.PROFILE;
            case SPONSOR:
                return PersonListItem.SPONSOR;
            case PRIMARY:
                return PersonListItem.PRIMARY;
            default: return 9;
        }
    }

    public static final class LoadingPersonItem extends PersonListItem {
        public View view;

        /**
         * This is a protected constructor on a final class, so only code in package feed.items can
         * create one. The same holds for EmptyPersonItem.
         */
        protected LoadingPersonItem() {
            super(NULL);
        }
    }

    public static final class EmptyPersonItem extends PersonListItem {
        protected EmptyPersonItem() {
            super(NULL);

        }
    }

    public static final class PersonItem extends PersonListItem {

        public final Person person;
        /**
         * Mutable and not set by the constructor, so it stays 0 until someone assigns it.
         */
        public int position;

        public PersonItem(Person person) {
            super(PROFILE);
            this.person = person;
        }
    }

    public static final class NameItem extends PersonListItem {

        public final String name;

        public NameItem(String name) {
            super(LABEL);
            this.name = name;
        }
    }

    public static final class SponsorsList extends PersonListItem {

        /**
         * The caller's list is stored by reference, and expanded can be changed after
         * construction.
         */
        public final List<SectionItem.SectionHeaderItem> sponsors;
        public boolean expanded = false;

        public SponsorsList(List<SectionItem.SectionHeaderItem> sponsors, boolean expand) {
            super(SPONSORS);
            this.sponsors = sponsors;
            this.expanded = expand;
        }
    }

    public static final class PrimarySponsorItem extends PersonListItem {

        public final PrimarySponsor sponsor;

        public PrimarySponsorItem(PrimarySponsor sponsor) {
            super(PRIMARY);
            this.sponsor = sponsor;
        }
    }

    public static final class SecondarySponsorsItem extends PersonListItem {

        public final List<SecondarySponsor> sponsors;

        public SecondarySponsorsItem(List<SecondarySponsor> sponsors) {
            super(SPONSOR);
            this.sponsors = sponsors;
        }
    }
}
