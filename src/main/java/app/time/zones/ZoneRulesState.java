/*
 * Holds one process-wide atomic flag, which is false until some caller sets it.
 */
package app.time.zones;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ZoneRulesState {
    public static final AtomicBoolean initialized = new AtomicBoolean();
}
