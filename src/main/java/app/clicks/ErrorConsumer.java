package app.clicks;

public final class ErrorConsumer implements y3.d_2 {
    public ErrorConsumer() {
        super();
    }

    // Errors are ignored
    @Override
    public final void accept(Object o) throws Exception {
        // The cast throws ClassCastException if anything but a Throwable arrives.
        final Throwable error = (Throwable) o;
    }
}
