package ui.widgets;

/**
 * A holder of the screen a dialog listener acts on (see AccountChoiceClickListener).
 */
public interface ActivityHolder {
}
