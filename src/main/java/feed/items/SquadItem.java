/*
 * Tagged rows for a match squad view: a heading, a player with goals, cards and substitution, a
 * contestant, or a pair of officials. Each nested subclass fixes its tag and stores its
 * constructor arguments as given. The tag constants are protected, so only code in package
 * feed.items or in subclasses can compare against them by name.
 */
package feed.items;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Goal;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchOfficial;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Player;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Substitute;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.TeamOfficial;

@Deprecated
public class SquadItem {

    //types
    protected static final int HEADING = 1;
    protected static final int PLAYER = 2;
    protected static final int CONTESTANT = 3;
    protected static final int OFFICIAL = 4;
    public final int type;


    public SquadItem(int type) {
        this.type = type;
    }

    public static final class HeadingItem extends SquadItem {

        public final String title;

        public HeadingItem(String title) {
            super(HEADING);
            this.title = title;
        }
    }

    public static final class PlayerItem extends SquadItem {

        public final Player player;
        public final List<Goal> goals;
        public final List<Card> cards;
        /**
         * The lists and the substitute are stored by reference; nothing here checks them for null
         * or copies them.
         */
        public final Substitute substitute;

        public PlayerItem(Player player, List<Goal> goals, List<Card> cards, Substitute substitute) {
            super(PLAYER);
            this.player = player;
            this.goals = goals;
            this.cards = cards;
            this.substitute = substitute;
        }
    }

    public static final class ContestantItem extends SquadItem {

        public final Contestant contestant;

        public ContestantItem(Contestant contestant) {
            super(CONTESTANT);
            this.contestant = contestant;
        }
    }

    public static final class OfficialsItem extends SquadItem {

        /**
         * Both officials sit under the single tag OFFICIAL, and the constructor does not require
         * either one to be set.
         */
        public final TeamOfficial teamOfficial;
        public final MatchOfficial matchOfficial;

        public OfficialsItem(TeamOfficial teamOfficial, MatchOfficial matchOfficial) {
            super(OFFICIAL);
            this.teamOfficial = teamOfficial;
            this.matchOfficial = matchOfficial;
        }
    }
}
