package app.fensatro.cache;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person;

/** Compares by last name; missing last names sort last and are equal to each other. */
public final class LastNameComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj2) {
        Person person = (Person) obj;
        Person person2 = (Person) obj2;

        // A null last name sorts after any present one, two nulls compare as equal; otherwise the names decide.
        return (person.getFieldCcLastName() == null || person2.getFieldCcLastName() == null) ? Boolean.compare(person.getFieldCcLastName() == null, person2.getFieldCcLastName() == null) : person.getFieldCcLastName().compareTo(person2.getFieldCcLastName());
    }
}
