package timeline;

import feed.items.ScreenItem;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;

/** Feed row 119: one quiz; a tap opens it by the content's nid. */
public final class QuizItem extends ScreenItem {
    public final FieldCcContentReference content;

    public QuizItem(FieldCcContentReference content) {
        super(119);
        this.content = content;
    }
}
