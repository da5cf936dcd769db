/*
 * CalendarCache subclass built with a null argument, holding a static CalendarCache instance.
 */
package app.prediction;

import app.fensatro.cache.CalendarCache;

public final class SingletonHolder extends CalendarCache {
    public static CalendarCache instance;

    protected SingletonHolder() {
        super(null);
    }
}
