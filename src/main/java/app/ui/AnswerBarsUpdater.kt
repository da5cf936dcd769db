/*
 * Pushes the shared answer list, the question index and each new position into the quiz answer
 * bars; it does nothing when bars is null.
 */
package app.ui

import uk.co.cylavio.wba_widgets.WbaQuizAnswerBars

class AnswerBarsUpdater(
    val bars: WbaQuizAnswerBars?,
    val answers: ArrayList<Boolean>,
    val questionIndex: String
) : (Int?) -> Unit {
    override fun invoke(integer: Int?) {
        // parseInt runs on every call and throws NumberFormatException for non-numeric text.
        bars?.setAnswerList(
            answers,
            Integer.parseInt(questionIndex),
            integer
        )
    }
}
