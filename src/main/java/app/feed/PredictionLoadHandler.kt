/*
 * Stores non-null prediction data in the manager, republishes its state and emits true. Null data
 * emits no value. Either way the emitter completes, so when checkEntitlement combines the sources,
 * a null result adds nothing and does not block completion.
 */
package app.feed

import io.reactivex.ObservableEmitter
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData

class PredictionLoadHandler(
    val owner: LineupPredictionManager,
    val emitter: ObservableEmitter<Boolean>
    ) : (LineupPredictionData?) -> Unit {
        override fun invoke(data: LineupPredictionData?) {
            if (data != null) {
                owner.setPredictionData(data)
                owner.refreshState()
                emitter.onNext(true)
            }
            emitter.onComplete()
        }
    }
