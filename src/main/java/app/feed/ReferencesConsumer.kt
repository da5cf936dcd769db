/*
 * Replaces the shared item list with one QuizItem per content reference and emits that same list
 * without completing; a null reference list throws at the non-null assertion.
 */
package app.feed

import timeline.QuizItem
import feed.items.ScreenItem
import io.reactivex.ObservableEmitter
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference

internal class ReferencesConsumer(
    private val items: ArrayList<ScreenItem>,
    private val transformer: ConfigHolder,
    private val emitter: ObservableEmitter<List<ScreenItem>>
) : Function1<List<FieldCcContentReference>?, Unit> {
    override fun invoke(refs: List<FieldCcContentReference>?) {
        refs!!
        items.clear()
        for (ref in refs) {
            items.add(QuizItem(ref))
        }
        emitter.onNext(items)
    }
}
