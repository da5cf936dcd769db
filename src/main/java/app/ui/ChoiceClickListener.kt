/*
 * Handles a tap on one answer of the current quiz question: records whether it was right,
 * publishes the updated counts, and passes a list of choices to the optional styler.
 */
package app.ui

import android.view.View
import app.quiz.AnswerStyler
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcChoice
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

class ChoiceClickListener(private val quizHolder: NumberWords, private val choice: FieldCcChoice, private val callback: AnswerStyler?) : View.OnClickListener {

    override fun onClick(view: View) {

        val quiz_ = quizHolder.delegate


        val currentQuestion = quiz_.questions[quiz_.position]

        val choices = (currentQuestion as FieldCcQuestion).fieldCcChoices
        var selectedChoices = ArrayList<FieldCcChoice>()

        // Builds the list in question order: a correct tap replaces it with the tapped choice
        // alone and stops; otherwise every choice is added. For choices A, B, C with B tapped,
        // correct gives [B] and wrong gives [A, B, C].
        for (_choice in choices) {
            if (_choice.id == choice.id) { // found the chosen option
                var _correct: Boolean? = null
                val str = _choice.fieldCcIsCorrect
                if (str != null) { // got YES / No
                    // Only the exact lowercase "yes" is correct; a null flag or any other value
                    // records false.
                    _correct = str == "yes"
                }
                val answers = quiz_.answers
                if (_correct != null && _correct) {
                    answers.add(_correct)

                    quiz_.publishCounts()
                    selectedChoices = arrayListOf(_choice)
                    break
                } else {
                    answers.add(false)
                    quiz_.publishCounts()
                }
            }
            selectedChoices.add(_choice)
        }

        if (callback != null) {
            callback.onChoicesLoaded(selectedChoices)
        }
    }
}
