/*
 * On a tap, checks for a match id and both picked scores, works out the result and a user
 * identifier, then hands everything to a BonusPredictionSubmitter through the auth token fetch.
 * The two score holders are the same kind of Ref that ScorePickerListener fills, so each stays
 * null until its picker reports a value. Missing input of any kind goes to callBack.onError().
 */
package app.ui

import android.view.View
import app.feed.BonusPredictionSubmitter
import app.feed.MatchPredictionRepository
import app.ui.media.AppPreferences
import uk.co.cylavio.wba_widgets.WbaScorePredictorView

class ScorePredictorClickListener (
    private val predictorView: WbaScorePredictorView,
    private val repository: MatchPredictionRepository?,
    private val homeScoreRef: kotlin.jvm.internal.Ref.ObjectRef<Int?>,
    private val awayScoreRef: kotlin.jvm.internal.Ref.ObjectRef<Int?>,
    private val callBack: ScorePredictorListener
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The spinner is turned on before any check, so the error paths also start with it
        // showing.
        predictorView.setVisibilityLoadSpinner(true)
        if (repository != null) {
            val homeScoreInteger = homeScoreRef.element
            val awayScoreInteger = awayScoreRef.element
            val legacyEventId = repository.match?.matchInfo?.legacyId
            if (legacyEventId != null && homeScoreInteger != null && awayScoreInteger != null) {
                val homeScore = homeScoreInteger
                val awayScore = awayScoreInteger
                // Example: 2 and 1 gives "home", 0 and 3 gives "away", and 1 and 1 gives "draw".
                val result = when {
                    homeScore > awayScore -> "home"
                    homeScore < awayScore -> "away"
                    else -> "draw"
                }
                // Value stored when no id is saved
                val defaultResponse = "none_1@"
                val userIdRef = kotlin.jvm.internal.Ref.ObjectRef<String>()
                val user_id = AppPreferences.getString2(repository.context?.applicationContext, "user_id")
                val user_uuid = AppPreferences.getString2(repository.context?.applicationContext, "user_uuid")
                // user_id is preferred over user_uuid. If both hold the default, an empty string
                // is saved as user_uuid and used as the identifier.
                val userIdentifier = if (user_id != defaultResponse) user_id else if (user_uuid != defaultResponse) user_uuid else {
                    val empty = ""
                    AppPreferences.putString2(repository.context?.applicationContext, "user_uuid", empty)
                    empty
                }
                userIdRef.element = userIdentifier
                // If authProvider is null, nothing is sent and the callback is never called.
                repository.authProvider?.fetchAuthToken(BonusPredictionSubmitter(repository, legacyEventId, userIdentifier, homeScore, awayScore, result, callBack, userIdRef))
            } else {
                callBack.onError()
            }
        } else {
            callBack.onError()
        }
    }
}
