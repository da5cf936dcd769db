/*
 * Adds at most one view item to a caller-supplied list, chosen by an integer type and by the
 * loggedIn and enabled flags, then emits the list once and completes the emitter. Logged-in users
 * get items built on the host's seasonStore items and pending values, and logged-out users get
 * items that take no store data. The list is never cleared here, so each call appends to what it
 * already held.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.ViewItem;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableEmitter;

public final class FeedBuilder implements Consumer {

    public final AppContainer host;

    public final boolean loggedIn;

    public final List<ViewItem> items;

    public final boolean enabled;

    public final ObservableEmitter emitter;


    public FeedBuilder(AppContainer host, boolean loggedIn, ArrayList<ViewItem> items, boolean enabled, ObservableEmitter emitter) {
        this.host = host;
        this.loggedIn = loggedIn;
        this.items = items;
        this.enabled = enabled;
        this.emitter = emitter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The value must be an Integer; null or another type makes this unboxing cast throw.
        int type = (int) o;
        switch (type) {
            // Type 1 ignores enabled and adds EmptyViewItem only when logged out; types 2 to 4 add
            // nothing while disabled.
            case 1: {
                if (!loggedIn) {
                    ViewItem not = new ViewItem.EmptyViewItem();
                    items.add(not);
                }
                break;
            }
            // Example: type 2, enabled and logged in, gives LiveStreamsFlagItem(true, ...), and
            // type 3 gives the same with false.
            case 2: {
                if (enabled) {
                    ViewItem froma;
                    if (!loggedIn)
                        froma = new ViewItem.ToggleFlagItem(true);
                    else
                        froma = new ViewItem.LiveStreamsFlagItem(true, host.seasonStore.items, host.seasonStore.pending);
                    items.add(froma);
                }
                break;
            }
            case 3: {
                if (enabled) {
                    ViewItem toma;
                    if (!loggedIn)
                        toma = new ViewItem.ToggleFlagItem(false);
                    else
                        toma = new ViewItem.LiveStreamsFlagItem(false, host.seasonStore.items, host.seasonStore.pending);
                    items.add(toma);
                }
                break;
            }
            case 4: {
                if (enabled) {
                    ViewItem vte;
                    if (!loggedIn)
                        vte = new ViewItem.PlaceholderViewItem();
                    else
                        vte = new ViewItem.ReplaysItem(host.seasonStore.items, host.seasonStore.pending);
                    items.add(vte);
                }
                break;
            }
            // An unknown type adds nothing, but the list is still emitted and the emitter
            // completed.
            default:
                break;
        }
        emitter.onNext(items);
        emitter.onComplete();
    }
}
