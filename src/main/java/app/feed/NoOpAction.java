package app.feed;

import app.functions.RunAction;

/**
 * Does nothing when run, for places that require an action but need no effect.
 */
public final class NoOpAction implements RunAction {
    @Override
    public final void run() {

    }
}
