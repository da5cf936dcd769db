package app.feed

import app.adapters.BaseObject
import subjects.LiveValue

class PlayersListEmitter(val emitter: LiveValue<List<BaseObject>>) : (List<BaseObject>) -> Unit {

    /**
     * Emits a single list, then ends the stream.
     */
    override fun invoke(items: List<BaseObject>) {
        emitter.onNext(items)
        emitter.onComplete()
    }
}
