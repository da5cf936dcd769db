/*
 * An Action whose run does nothing and throws nothing.
 */
package app.feed;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
    @Override
    public final void run() {

    }
}
