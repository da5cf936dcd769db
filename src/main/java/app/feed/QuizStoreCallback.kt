/*
 * Puts a Quiz_entity for each stored content reference into the repository's quiz map, then
 * publishes the map itself. Null entries and entries without a node id are skipped. Ids go through
 * Long, so keys are plain decimal text like those QuizLoadHandler writes, and an existing quiz
 * with the same id is replaced. Each write locks the repository.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldHero
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity

class QuizStoreCallback(private val receiver: QuizRepository): (Any) -> Unit {
    override operator fun invoke(_eventsList: Any) {
        val events = _eventsList as List<FieldCcContentReference?>
        val a1 = receiver
        for (item in events) {
            if (item == null) continue
            val quizId: Long = item.nid?.toLong() ?: continue
            val quizIdString = quizId.toString()

            val title: String? = item.title
            val fieldHero: FieldHero? = item.fieldHero
            val fieldCcQuestions = item.fieldCcQuestions
            val fieldCcQuizSponsor = item.fieldCcQuizSponsor
            val newQuiz = Quiz_entity(quizIdString, title, fieldHero, fieldCcQuestions, fieldCcQuizSponsor)
            synchronized(a1) {
                a1.quizzes[quizIdString] = newQuiz
            }
        }
        a1.quizzesSubject.onNext(a1.quizzes)
    }
}
