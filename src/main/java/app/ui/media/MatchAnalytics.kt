package app.ui.media

import android.content.Context
import android.os.Bundle
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match

/** Logs a match screen's or action's analytics event with the match it is about. */
object MatchAnalytics {
    /**
     * Adds Opponent, Competition, Home_Away (the club's side) and Match_ID when [match] is known,
     * as the lineup screen does.
     */
    @JvmStatic
    fun logMatchEvent(context: Context?, event: String, match: Match?) {
        val bundle = Bundle()
        match?.matchInfo?.let { info ->
            bundle.putString("Competition", info.competition?.name.orEmpty())
            info.contestant?.forEach {
                if (it.externalId == "3ash57c0q2tgok6gvzbsta93") bundle.putString("Home_Away", it.position.orEmpty())
                else bundle.putString("Opponent", it.name.orEmpty())
            }
            bundle.putString("Match_ID", info.externalId)
        }
        context?.let { AnalyticsTracker.getInstance(it).logEvent(event, bundle) }
    }
}
