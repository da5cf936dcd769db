package relay

import io.reactivex.functions.Consumer
import subjects.LiveValue

/** Puts each value it is given on [subject] (kind 0: the match centre's match stream). */
class SubjectConsumer(private val subject: LiveValue<Any>, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        subject.setValue(value)
    }
}
