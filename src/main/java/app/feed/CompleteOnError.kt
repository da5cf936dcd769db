package app.feed

import app.adapters.BaseObject
import subjects.LiveValue

class CompleteOnError(val emitter: LiveValue<List<BaseObject>>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // An error ends the list stream as a normal completion, with no value.
        emitter.onComplete()
    }
}
