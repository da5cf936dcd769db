/*
 * Handles a quizzes load failure: shows the no-content view only for the "feed_error_404" message,
 * then always hides the progress container.
 */
package app.quiz

import android.view.View
import uk.co.fenvirel.quiz.QuizzesActivity

class QuizErrorHandler(val activity: QuizzesActivity) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val throwable = p1 as Throwable
        if (throwable.message == "feed_error_404") {
            activity.noContentView?.visibility = View.VISIBLE
        }
        activity.progressBarContainer?.visibility = View.GONE
    }
}
