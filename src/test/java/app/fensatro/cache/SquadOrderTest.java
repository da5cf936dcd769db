/*
 * Checks the chained comparators that order a squad: PositionComparator first, then
 * ShirtNumberComparator, then LastNameComparator for the remaining ties. It runs on the plain JVM
 * with no Robolectric runner.
 */
package app.fensatro.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.lazy.Positions;
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/** Squad order: position code, then shirt number with numbered players first, then last name. */
public class SquadOrderTest {

    private static Person person(String position, Integer number, String lastName) {
        Person person = new Person();
        // Position names missing from POSITION_CODES fall back to 1000.
        person.setPosition_display_order(Positions.PositionLookup.POSITION_CODES.getOrDefault(position, 1000));
        person.setFieldCcNumber(number);
        person.setFieldCcLastName(lastName);
        return person;
    }

    @Test
    public void playersSortByPositionThenNumberThenLastName() {
        Person manager = person("Manager", null, "Boss");
        Person striker = person("Attacker", 9, "Nine");
        Person keeper = person("Goalkeeper", 1, "One");
        Person unnumberedB = person("Defender", null, "Brown");
        Person unnumberedA = person("Defender", null, "Adams");
        Person defender = person("Defender", 5, "Five");
        List<Person> squad = new ArrayList<>(Arrays.asList(manager, striker, keeper, unnumberedB, unnumberedA, defender));

        squad.sort(new PositionComparator().thenComparing(new ShirtNumberComparator()).thenComparing(new LastNameComparator()));

        // The defender with number 5 comes before the two unnumbered defenders, who fall back to
        // last-name order, Adams before Brown. The manager is last.
        assertEquals(Arrays.asList(keeper, defender, unnumberedA, unnumberedB, striker, manager), squad);
    }
}
