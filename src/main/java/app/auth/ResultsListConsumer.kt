/*
 * Forwards a non-null list to the emitter and then always completes it, so a null list yields an
 * empty, completed stream.
 */
package app.auth

import feed.items.ScreenItem
import io.reactivex.ObservableEmitter

class ResultsListConsumer(
    val observer: ObservableEmitter<List<ScreenItem>>
) : Function1<List<ScreenItem>?, Unit> {

    override fun invoke(list: List<ScreenItem>?) {
        if (list != null) {
            val callback = observer
            callback.onNext(list)
        }

        observer.onComplete()
    }
}
