package app.feed;

/**
 * Accepts any value and does nothing, so it drops whatever it is handed.
 */
public final class IgnoreErrorConsumer2 implements y3.d_2 {

    @Override
    public void accept(Object o) throws Exception {
        // Errors are ignored
    }
}
