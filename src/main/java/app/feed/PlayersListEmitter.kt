/*
 * Pushes the whole item list into the live value and then completes it, so it carries exactly one
 * emission.
 */
package app.feed

import feed.items.ScreenItem
import subjects.LiveValue

class PlayersListEmitter(val emitter: LiveValue<List<ScreenItem>>) : (List<ScreenItem>) -> Unit {

    override fun invoke(items: List<ScreenItem>) {
        emitter.onNext(items)
        emitter.onComplete()
    }
}
