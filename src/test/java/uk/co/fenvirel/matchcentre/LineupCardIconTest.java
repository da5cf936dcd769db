/*
 * Checks which drawable LineupListAdapter puts in a lineup row's card icon for a given list of
 * card types. Each call builds a one-player adapter, creates a view holder of type 2, binds
 * position 0, and reads the resource id the icon's drawable was created from. One combination of
 * cards is checked per assertion.
 */
package uk.co.fenvirel.matchcentre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import feed.items.SquadItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Player;
import uk.co.tribehive.fli.cardiff.R;

/** A lineup row's card icon follows the cards the player got; a red card alone is a red card. */
@RunWith(RobolectricTestRunner.class)
public class LineupCardIconTest {
    /**
     * Each type string becomes one Card, in the given order, and all of them are attached to a
     * single goalkeeper's PlayerItem.
     */
    private static int iconFor(String... types) {
        ArrayList<Card> cards = new ArrayList<>();
        for (String type : types) {
            Card card = new Card();
            card.setType(type);
            cards.add(card);
        }
        Player player = new Player();
        player.setPlayerId("p1");
        player.setPosition("Goalkeeper");
        SquadItem item = new SquadItem.PlayerItem(player, Collections.emptyList(), cards, null);
        LineupListAdapter adapter = new LineupListAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(item)), null);
        // createViewHolder and bindViewHolder are the public Adapter calls that run
        // onCreateViewHolder and onBindViewHolder; the FrameLayout only serves as the parent for
        // inflation.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        adapter.bindViewHolder(holder, 0);
        // Robolectric's drawable shadow records which resource the drawable was loaded from, so it
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) holder.itemView.findViewById(R.id.iw_card)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void iconFollowsTheCards() {
        assertEquals(R.drawable.ic_yellow_card_commentary, iconFor("YC"));
        // A second yellow, given as Y2C after YC, selects the double-yellow icon.
        assertEquals(R.drawable.ic_double_yellow_card_commentary, iconFor("YC", "Y2C"));
        // YC followed by RC selects the yellow-red icon, which is distinct from the plain red one
        // below.
        assertEquals(R.drawable.ic_yellow_red_card_commentary, iconFor("YC", "RC"));
        assertEquals(R.drawable.ic_red_card_commentary, iconFor("RC"));
    }
}
