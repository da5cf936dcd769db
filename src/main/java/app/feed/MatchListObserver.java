/*
 * Fills the match centre's list from a match list source. Subscribing clears the shared items list
 * and each emitted list is appended to it. Every emission or error posts a Runnable to the
 * activity's handler that replaces the adapter's rows with the accumulated items.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import uk.co.fenvirel.matchcentre.MatchcentreActivity;
import io.reactivex.Observer;

public final class MatchListObserver implements Observer {
    public final List items;
    public final AppContainer.Callback2 callback;

    public MatchListObserver(final ArrayList items,
                             final MatchcentreActivity.MatchListCallback matchcentreActivity) {
        this.items = items;
        // The callback must be a MatchcentreActivity.MatchListCallback, since it is cast back to
        // that type before each post.
        callback = matchcentreActivity;
    }

    @Override
    public void onSubscribe(final Disposable d) {
        items.clear();
    }

    @Override
    public void onNext(final Object o) {
        final List matchList = (List) o;
        if (matchList != null) {
            items.addAll(matchList);
            final MatchcentreActivity.MatchListCallback c = (MatchcentreActivity.MatchListCallback) callback;
            c.activity.handler.post(deliver(c, items));
        }
    }

    @Override
    public void onError(final Throwable e) {
        e.getMessage();
        // On error the list as it stands, empty after the clear, is still posted.
        final MatchcentreActivity.MatchListCallback c = (MatchcentreActivity.MatchListCallback) callback;
        c.activity.handler.post(deliver(c, items));
    }

    @Override
    public void onComplete() {

    }

    /** Shows the rows on the match centre's list, on the activity's handler. */
    private static Runnable deliver(final MatchcentreActivity.MatchListCallback c, final List items) {
        // The Runnable holds the list itself rather than a copy, so it shows whatever the list
        // contains when the handler runs it.
        return () -> {
            c.activity.adapter.getItems().clear();
            c.activity.adapter.getItems().addAll(items);
            c.activity.adapter.notifyDataSetChanged();
        };
    }
}
