package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view binding of fragment_notification_prompt, written as view binding would generate it (the
 * build's aapt makes no bindings): the root and its allow button.
 */
public final class NotificationPromptBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout allowButton;

    public NotificationPromptBinding(RelativeLayout rootView, RelativeLayout allowButton) {
        this.rootView = rootView;
        this.allowButton = allowButton;
    }

    public View getRoot() {
        return rootView;
    }
}
