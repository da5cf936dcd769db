package ui.widgets;

/**
 * What a dialog button runs when it is pressed (see CallbackClickListener).
 */
public interface ActionCallback {
    void onLoginRequired();
}
