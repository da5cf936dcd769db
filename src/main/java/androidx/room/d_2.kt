package androidx.room

import android.content.Context
import android.content.Intent

import com.appsflyer.internal.AFa1aSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService

import dispatch.Dispatcher
import dispatch.Outcome

import logging.Logger

import othermedia.android.fensatro_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.FensatroTicketsFeed

import app.prediction.ScorePredictionRepository
import app.feed.TicketsRepository

/**
 * Like a_2 but carries a third value, extra. Every cast happens inside run, so a wrong combination
 * fails only when run.
 */
@Suppress("UNCHECKED_CAST")
class d_2(
    val target: Any,
    val kind: Int,
    val argument: Any,
    val extra: Any
) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                QueryInterceptorDatabase.f(
                    target as QueryInterceptorDatabase, argument as String, extra as Array<Any?>)
            }
            1 -> {
                AFa1aSDK.a(target as AFa1aSDK, argument as Context?, extra as Intent?)
            }
            2 -> {
                EnhancedIntentService.b(
                    target as EnhancedIntentService,
                    argument as Intent?,
                    extra as TaskCompletionSource<Void?>
                )
            }
            3 -> {
                (target as Dispatcher.Entry).run {
                    (argument as Dispatcher).deliver(first, second, extra as Outcome)
                }
            }
            4 -> {
                android.support.v4.media.b.p(target)
                // Either value may be null; the template prints it as "null".
                Logger.log("${argument as String?} called failed url = ${extra as String?}")
            }
            // Order matters: user_id is set before initMatch_id_user_id runs, and the row is
            // inserted only after both steps.
            5 -> (target as ScorePredictionData).run { user_id = argument as String?; initMatch_id_user_id(); (extra as ScorePredictionRepository).database.scorePredictionDao().insert(this) }
            else -> {
                (target as FensatroTicketsFeed).run { user_id = argument as String; (extra as TicketsRepository).database.ticketsDao().insert(this) }
            }
        }
    }
}
