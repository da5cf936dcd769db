/*
 * Puts a Quiz_entity for each fetched timeline event into the repository's quiz map, then
 * publishes the map itself rather than a copy. Events with no content reference or node id are
 * skipped. The id is converted to Long and back, so keys are plain decimal text. Each write locks
 * the repository, and a quiz already in the map is replaced.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldHero
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity

class QuizLoadHandler(private val receiver: QuizRepository): (Any) -> Unit {
    override operator fun invoke(_timeline: Any) {
        val timeline = _timeline as List<EventTimelineFeed>
        for (event in timeline) {
            val value = event.fieldCcContentReference ?: continue
            val quizId: Long = value.nid?.toLong() ?: continue
            val quizIdString = quizId.toString()

            val title: String? = value.title
            val fieldHero: FieldHero? = value.fieldHero
            val fieldCcQuestions = value.fieldCcQuestions
            val fieldCcQuizSponsor = value.fieldCcQuizSponsor
            val newQuiz = Quiz_entity(quizIdString, title, fieldHero, fieldCcQuestions, fieldCcQuizSponsor)
            synchronized(receiver) {
                receiver.quizzes[quizIdString] = newQuiz
            }
        }
        receiver.quizzesSubject.onNext(receiver.quizzes)
    }
}
