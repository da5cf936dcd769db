/*
 * Turns each sponsor list into one SponsorsItem, sorted with SponsorLevelComparator, and publishes
 * the shared items list to a BehaviorSubject.
 */
package app.feed;

import feed.items.ScreenItem;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedListConsumer implements Consumer<List> {
    public final List<ScreenItem> items;
    public final BehaviorSubject<List<ScreenItem>> subject;

    public SortedListConsumer(ArrayList<ScreenItem> items, BehaviorSubject<List<ScreenItem>> subject) {
        this.items = items;
        this.subject = subject;
    }

    @Override
    public void accept(List sponsors) throws Exception {
        // A null or empty list leaves the previous items in place and emits them again. Sorting
        // happens in place, so the caller's list is reordered.
        if (sponsors != null && sponsors.size() > 0) {
            items.clear();
            Collections.sort(sponsors, new SponsorLevelComparator());
            ScreenItem.SponsorsItem sectionItem = new ScreenItem.SponsorsItem(sponsors);
            items.add(sectionItem);
        }
        subject.onNext(items);
    }
}
