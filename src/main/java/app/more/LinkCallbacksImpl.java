/*
 * Holds the MoreFragment on which LinkAccountRunnable shows its dialogs.
 */
package app.more;

public final class LinkCallbacksImpl implements MoreFragment.LinkCallbacks {
    public final MoreFragment fragment;

    public LinkCallbacksImpl(MoreFragment caller) {
        this.fragment = caller;
    }
}
