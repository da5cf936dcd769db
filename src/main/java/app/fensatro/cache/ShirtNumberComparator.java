/*
 * Orders Person objects by shirt number, putting people with a number before those without. When
 * neither has a number, it falls back to last name, with missing names last.
 */
package app.fensatro.cache;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/** Compares by shirt number with numbered players first; without numbers, falls back to last name. */
public final class ShirtNumberComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        Person person = (Person) obj;
        Person person2 = (Person) obj2;
        if (person.getFieldCcNumber() != null && person2.getFieldCcNumber() != null) {
            return person.getFieldCcNumber().compareTo(person2.getFieldCcNumber());
        } else if (person.getFieldCcNumber() != null && person2.getFieldCcNumber() == null) {
            return -1;
        } else {
            // This line is reached only when at least one number is null; a non-null second number
            // means the first person has none and sorts after.
            if (person.getFieldCcNumber() != null || person2.getFieldCcNumber() != null) {
                return 1;
            }
            if (person.getFieldCcLastName() == null || person2.getFieldCcLastName() == null) {
                // Among people without numbers, a missing last name sorts after a present one, and
                // two missing names compare equal. For example, (null, "Smith") gives 1.
                return person.getFieldCcLastName() == null ? (person2.getFieldCcLastName() == null ? 0 : 1) : -1;
            }
            return person.getFieldCcLastName().compareTo(person2.getFieldCcLastName());
        }
    }
}
