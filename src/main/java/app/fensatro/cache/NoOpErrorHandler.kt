package app.fensatro.cache

/**
 * Ignores the error it is given.
 */
object NoOpErrorHandler : Function1<Throwable, Unit> {
    /**
     * Any Throwable passed here is discarded without logging or rethrowing.
     */
    override fun invoke(p1: Throwable) {
        // NOOP
    }
}
