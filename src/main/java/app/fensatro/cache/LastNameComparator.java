package app.fensatro.cache;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/** Compares by last name; equal when either is missing. */
public final class LastNameComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        Person person = (Person) obj;
        Person person2 = (Person) obj2;

        // Any pair where either last name is null compares as equal; otherwise the names decide.
        return (person.getFieldCcLastName() == null || person2.getFieldCcLastName() == null) ? 0 : person.getFieldCcLastName().compareTo(person2.getFieldCcLastName());
    }
}
