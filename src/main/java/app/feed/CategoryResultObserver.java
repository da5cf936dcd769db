/*
 * Turns a list of match events into at most one screen item for a ContentRepository and pushes it
 * on mediaSubject. The event shown is the one at matchRepository.selectedIndex, and its type code
 * picks the item class that wraps it. The results list is supplied by the caller and reused: each
 * onNext clears it before filling, and onError republishes it unchanged.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import feed.items.MatchEvent;
import feed.items.ScreenItem;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class CategoryResultObserver implements Observer<List<MatchEvent>> {

    public final ContentRepository owner;

    public final List<ScreenItem> results;


    public CategoryResultObserver(ContentRepository owner, ArrayList<ScreenItem> results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<MatchEvent> value) {
        List<ScreenItem> items = results;
        items.clear();
        if (value != null && value.size() > 0) {
            Integer index = owner.matchRepository.selectedIndex;
            // -1 means no selection, and the emitted list stays empty; any other index must lie
            // within value, or get throws.
            if (index.intValue() != -1) {
                MatchEvent info = value.get(index);
                if (info != null) {
                    ScreenItem result;
                    // Example: type 2 casts the event to FinalWhistleEvent and wraps it in a
                    // CommentaryItem, while a type outside 1 to 4 yields no item.
                    switch (info.type) {
                        case 1:
                            result = new ScreenItem.CalendarItem((MatchEvent.KickoffEvent) info);
                            break;
                        case 2:
                            result = new ScreenItem.CommentaryItem((MatchEvent.FinalWhistleEvent) info);
                            break;
                        case 3:
                            result = new ScreenItem.MatchItem((MatchEvent.SubstitutionEvent) info);
                            break;
                        case 4:
                            result = new ScreenItem.GoalItem((MatchEvent.GoalEvent) info);
                            break;
                        default:
                            result = null;
                            break;
                    }
                    if (result != null)
                        items.add(result);
                }
            }
        }
        owner.mediaSubject.onNext(items);
    }

    @Override
    public void onError(Throwable e) {
        owner.mediaSubject.onNext(results);
    }

    @Override
    public void onComplete() {
        // do nothing
    }
}
