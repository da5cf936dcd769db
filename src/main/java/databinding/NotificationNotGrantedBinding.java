package databinding;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The view binding of fragment_notification_not_granted, written as view binding would generate it (the
 * build's aapt makes no bindings): the root and its settings button.
 */
public final class NotificationNotGrantedBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout settingsButton;

    public NotificationNotGrantedBinding(RelativeLayout rootView, RelativeLayout settingsButton) {
        this.rootView = rootView;
        this.settingsButton = settingsButton;
    }

    public View getRoot() {
        return rootView;
    }
}
