/*
 * Turns each emitted Quiz_entity into the feed's item list. It replaces the host's questions and
 * adds one Question item per question, then a trailing Footer. It posts the list and republishes
 * the host's counts.
 */
package app.feed

import app.news.QuizItem
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity
import subjects.LiveValue

internal class QuizUpdateObserver(
    private val output: LiveValue<List<QuizItem>>,
    private val quiz: FensatroHost
) : (Quiz_entity) -> Unit {
    override fun invoke(entity: Quiz_entity) {
        with(quiz) {
            val items = ArrayList<QuizItem>()
            val questions = entity.field_cc_questions
            this.questions.run {
                clear()
                var qi = 0
                val size = questions.size
                while (qi < size) {
                    val question = questions[qi++]
                    this.add(question)
                    items.add(QuizItem.Question(question))
                }
            }
            items.size
            items.add(QuizItem.Footer())
            output.post(items)
            // Runs last because publishCounts takes its total from questions.size.
            publishCounts()
        }
    }
}
