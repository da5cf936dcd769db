/*
 * Holds one quiz screen's state: the loaded questions, the answer results, the carousel position
 * and the LiveValue streams the UI observes. QuizUpdateObserver refills questions from each
 * emitted quiz and then calls publishCounts, which counts true answers against the question total
 * and posts the summary strings. The repository is the shared QuizRepository instance, created
 * when the first host is built.
 */
package app.feed

import android.content.Context
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcChoice
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcQuestion
import subjects.LiveValue

class FensatroHost(context: Context, val quizId: String) {
    interface ProgressListener {
        fun onProgress(counts: ArrayList<*>)
    }

    /** Told which choices of an answered question to mark (AnswerStyler). */
    interface ChoicesCallback {
        fun onChoicesLoaded(choices: ArrayList<FieldCcChoice>)
    }

    /**
     * Reuses QuizRepository.instance, creating it under a lock on the class only if it is still
     * null at the second check.
     */
    internal val cache = run {
        if (QuizRepository.instance == null) {
            synchronized(QuizRepository::class.java) {
                if (QuizRepository.instance == null) {
                    QuizRepository.instance = QuizRepository(context)
                }
            }
        }
        QuizRepository.instance
    }
    internal val questions = ArrayList<FieldCcQuestion>()
    internal val summary = LiveValue<List<String>>()
    internal val count = LiveValue<Int>()
    internal val answers = ArrayList<Boolean>()
    var position: Int = 0
    /** The carousel page shown, published for the answer bars. */
    val positionUpdates = LiveValue<Int>()
    /** The shared quiz repository the screen loads the quiz from. */
    val repository get() = cache

    fun publishCounts() {
        val rightAnswers: List<Boolean>
        run {
            val destination = ArrayList<Boolean>()
            // Only true entries count, and the total comes from questions, not answers. Example:
            // answers [true, false, true] with 4 questions posts ["2", "4", "2/4"].
            for (element in answers) if (element == true) destination.add(element)
            rightAnswers = destination
        }
        val correct = rightAnswers.size
        val total = questions.size
        val counts = arrayOf(correct.toString(), total.toString(), "$correct/$total")
        car(correct, total)
        summary.post(counts.toList())
    }

    companion object {
        // 2 when every answer is right, 0 for half or fewer, otherwise 1
        @JvmStatic
        fun car(rightAnswers: Int?, total: Int?): Int {
            if (rightAnswers != null && total != null) {
                if (rightAnswers == total) return 2
                // Integer division: with total 5, 0 to 2 right give 0, 3 or 4 give 1, and 5 gives
                // 2; a null input gives 1.
                if (rightAnswers <= total / 2) return 0
                val upperHalf = total / 2 until total
                if (rightAnswers in upperHalf) return 1
            }
            return 1
        }
    }
}
