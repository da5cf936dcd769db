package androidx.room

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed

import app.prediction.ScorePredictionRepository
import app.prediction.TicketRepository

/**
 * Like StoreRunnable but carries a third value, extra. Every cast happens inside run, so a wrong combination
 * fails only when run.
 */
@Suppress("UNCHECKED_CAST")
class UserStoreRunnable(
    val target: Any,
    val kind: Int,
    val argument: Any?,
    val extra: Any
) :
    Runnable {
    override fun run() {
        when (kind) {
            // Order matters: user_id is set before initMatch_id_user_id runs, and the row is
            // inserted only after both steps.
            5 -> (target as ScorePredictionData).run { user_id = argument as String?; initMatch_id_user_id(); (extra as ScorePredictionRepository).database.scorePredictionDao().insertScorePrediction(this) }
            else -> {
                (target as FensatroTicketsFeed).run { user_id = argument as String; (extra as TicketRepository).database.ticketsDao().insert(this) }
            }
        }
    }
}
