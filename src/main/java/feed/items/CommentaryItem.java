package feed.items;

import othermedia.android.fensatro_lib.fensatro_database.entities.events.Event;

/** Feed row 133: one match commentary event (text, match time, action icon, embed, image, poll). */
public final class CommentaryItem extends ScreenItem {
    public final Event event;

    public CommentaryItem(Event event) {
        super(133);
        this.event = event;
    }
}
