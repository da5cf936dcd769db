/*
 * Turns any error into normal completion of the live value and drops the throwable.
 */
package app.feed

import feed.items.ScreenItem
import subjects.LiveValue

class CompleteOnError(val emitter: LiveValue<List<ScreenItem>>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        emitter.onComplete()
    }
}
