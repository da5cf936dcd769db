package app.feed;

import java.util.Comparator;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;

// Orders events with the latest time first.
public final class EventTimeComparator implements Comparator<Event> {
    @Override // java.util.Comparator
    public final int compare(Event o1, Event o2) {
        // Swapping o1 and o2 reverses the natural order of the times.
        return o2.getFieldCcTime().compareTo(o1.getFieldCcTime());
    }
}
