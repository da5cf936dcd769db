/*
 * Hands a loaded quiz list to the activity's adapter, shows the no-content view when the list is
 * empty and hides it otherwise, then hides the progress container.
 */
package app.quiz

import android.view.View
import feed.items.ScreenItem
import uk.co.fenvirel.quiz.QuizzesActivity

class QuizListHandler(val activity: QuizzesActivity) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val quizzes = p1 as List<ScreenItem>
        // The activity's adapter must already be set, otherwise the !! throws.
        activity.adapter!!.setItems(quizzes)
        if (quizzes.isEmpty()) {
            activity.noContentView?.visibility = View.VISIBLE
        }
        else {
            activity.noContentView?.visibility = View.GONE
        }
        activity.progressBarContainer?.visibility = View.GONE
    }
}
