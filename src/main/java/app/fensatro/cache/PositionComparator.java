/*
 * Orders Person objects by ascending position display order, using the natural compareTo of the
 * value getPosition_display_order returns.
 */
package app.fensatro.cache;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/** Compares by position display order. */
public final class PositionComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        Person person = (Person) obj;
        Person person2 = (Person) obj2;
        // There is no null handling here, so a null display order on the first person throws
        // NullPointerException.
        return person.getPosition_display_order().compareTo(person2.getPosition_display_order());
    }
}
