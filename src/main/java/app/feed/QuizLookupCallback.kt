/*
 * Posts one quiz from the repository's cached map to a LiveValue whenever a quiz map arrives.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity
import subjects.LiveValue

class QuizLookupCallback(
    private val cache: QuizRepository,
    private val quizId: String,
    private val callback: LiveValue<Quiz_entity>
) : Function1<HashMap<String, Quiz_entity>, Unit> {
    override fun invoke(invokeItems: HashMap<String, Quiz_entity>) {
        // Reads cache.quizzes rather than the argument, so a null map or a missing id posts
        // nothing.
        cache.quizzes?.let {
            if (it.containsKey(quizId)) {
                callback.post(it.get(quizId)!!)
            }
        }

    }

}
