package match;

import java.util.List;

import feed.items.SquadItem;

/** Replaces the line-up list's rows with the loaded ones. */
public final class LineupUpdate implements Runnable {
    public final LineupLoadObserver observer;
    public final List items;

    public LineupUpdate(LineupLoadObserver observer, List items) {
        this.observer = observer;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        List<SquadItem> rows = observer.host.adapter.getItems();
        rows.clear();
        rows.addAll(items);
        observer.host.adapter.notifyDataSetChanged();
    }
}
