/*
 * Marks each rendered choice of a question card as correct or wrong once choices arrive, then
 * signals readiness. It maps choice id to correctness flag, walks every child of the holder's
 * choices container, styles only children whose view id is a key, and finally calls the adapter's
 * answer listener if one is set.
 */
package app.quiz

import app.feed.FensatroHost
import app.news.QuizItem
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcChoice
import uk.co.cylavio.wba_widgets.WbaQuizQuestionElement

class AnswerStyler(
    val adapter: QuizCarouselAdapter,
    val holder: QuizCarouselAdapter.QuestionHolder,
    question: QuizItem.Question,
) : FensatroHost.ChoicesCallback {

    override fun onChoicesLoaded(choices: ArrayList<FieldCcChoice>) {
        holder.choicesContainer.run {
            val map = choices.map {
                Pair(it.id, it.fieldCcIsCorrect)
            }.toMap()
            for (index in 0 until childCount) {
                val quizQuestionElement = getChildAt(index) as WbaQuizQuestionElement
                if (map.containsKey(quizQuestionElement.id)) {
                    // Only the exact string "yes" gives CORRECT; any other value, including a null
                    // flag, gives WRONG. The cast above throws if any child is not a
                    // WbaQuizQuestionElement.
                    quizQuestionElement.setElementStyle(if (map[quizQuestionElement.id].equals("yes")) {
                        WbaQuizQuestionElement.ElementStyle.CORRECT
                    }
                    else {
                        WbaQuizQuestionElement.ElementStyle.WRONG
                    })
                }
            }
        }
        adapter.answerListener?.onReady()
    }
}
