package app.feed

import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import feed.items.ScreenItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The news list's carousel pages: the quiz references of [holder]'s quiz list repository, one
 * QuizItem each (ReferencesConsumer).
 */
class QuizCarouselSource(private val holder: ConfigHolder) : ObservableOnSubscribe<List<ScreenItem>> {
    override fun subscribe(emitter: ObservableEmitter<List<ScreenItem>>) {
        holder.configRepo.loadEventTimeline().subscribe(
            ConsumerAdapter(3, ReferencesConsumer(ArrayList(), holder, emitter)),
            ErrorConsumerAdapter(3) { e: Throwable -> emitter.onError(e) })
    }
}
