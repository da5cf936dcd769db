/*
 * Turns an integer event code into the one section shown for a lineup feed and writes it into a
 * shared results list. It then sets the host's loading flag and emits the list once before
 * completing. The filtered flag picks between two sections for each code. When filtered, codes 2
 * to 4 also pass the host settings' items and pending values into their items.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import feed.items.ItemGroup;
import feed.items.ViewItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class LineupLoader implements Consumer {
    public final AppComponents host;
    public final List results;
    public final boolean filtered;
    public final ObservableEmitter emitter;

    public LineupLoader(AppComponents host, ArrayList results, boolean filtered, ObservableEmitter emitter) {
        this.host = host;
        this.results = results;
        this.filtered = filtered;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        Integer event = (Integer) o;
        ItemGroup section;
        // The list is cleared first so each call emits only this event's section. An unknown code,
        // such as 0 or 5, leaves it empty.
        this.results.clear();
        switch (event.intValue()) {
            case 1:
                section = this.filtered ? new ItemGroup.EmptySection() : new ItemGroup.DividerSection();
                this.results.add(section);
                break;
            // Codes 2 and 3 build the same sections and differ only in the boolean passed to the
            // flag item: true for 2, false for 3.
            case 2:
                if (this.filtered) {
                    section = new ItemGroup.StreamsSection(new ViewItem.LiveStreamsFlagItem(true, this.host.settings.items, this.host.settings.pending));
                    this.results.add(section);
                } else {
                    this.results.add(new ItemGroup.PlaceholderSection(new ViewItem.ToggleFlagItem(true)));
                }
                break;
            case 3:
                if (this.filtered) {
                    section = new ItemGroup.StreamsSection(new ViewItem.LiveStreamsFlagItem(false, this.host.settings.items, this.host.settings.pending));
                    this.results.add(section);
                } else {
                    this.results.add(new ItemGroup.PlaceholderSection(new ViewItem.ToggleFlagItem(false)));
                }
                break;
            case 4:
                section = this.filtered ? new ItemGroup.ReplaysSection(new ViewItem.ReplaysItem(this.host.settings.items, this.host.settings.pending)) : new ItemGroup.EmptySection();
                this.results.add(section);
                break;
        }
        // Any code from 1 to 4 adds exactly one section, so loading becomes true; every other code
        // sets it to false.
        if (this.results.size() > 0) {
            this.host.loading = true;
        } else {
            this.host.loading = false;
        }
        // The same list instance is emitted on every call, so a later accept that clears it also
        // changes the list an earlier subscriber received.
        ObservableEmitter callback = (ObservableEmitter) this.emitter;
        callback.onNext(this.results);
        callback.onComplete();
    }
}
