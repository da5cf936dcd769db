/*
 * On any error, emits the items gathered so far and completes, so subscribers never see the error.
 */
package app.feed

import feed.items.ScreenItem
import io.reactivex.ObservableEmitter

internal class ErrorFallback(
    private val emitter: ObservableEmitter<List<ScreenItem>>,
    private val items: ArrayList<ScreenItem>
) : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        emitter.onNext(items)
        emitter.onComplete()
    }
}
