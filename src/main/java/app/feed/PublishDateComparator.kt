/*
 * Sorts timeline events by publish date in descending order because the arguments are swapped;
 * null dates sort last.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed

class PublishDateComparator: Comparator<EventTimelineFeed> {

    override fun compare(o1: EventTimelineFeed, o2: EventTimelineFeed): Int {
        return compareValues(o2.fieldCcPublishDate, o1.fieldCcPublishDate)
    }
}
