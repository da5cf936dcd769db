package app.prediction

/**
 * Error handler for the tickets request, sharing ContentSubscriber's emitter.
 */
class ErrorForwarder(val emitter: io.reactivex.m<String>) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (!emitter.h()) {
            emitter.c(p1)
        }
    }
}
