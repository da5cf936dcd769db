/*
 * Takes errors from the quiz timeline fetch and does nothing with them.
 */
package app.feed

class RequestErrorHandler(private val receiver: QuizRepository): (Throwable) -> Unit {
    override operator fun invoke(t: Throwable) {
    }
}
