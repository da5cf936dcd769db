/*
 * Shows the score and question count, then keeps the answer bars in step with the delegate's
 * position stream. Updates are subscribed on the io scheduler and delivered on the main thread.
 * Each emitted position goes through AnswerBarsUpdater, wrapped in ErrorConsumerAdapter2.
 */
package app.ui

import app.auth.ErrorConsumerAdapter2
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.cylavio.wba_widgets.WbaQuizAnswerBars
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class QuizResultHandler(
    val model: NumberWords,
    val titleView: LabelView?,
    val subtitleView: LabelView?,
    val answerBars: WbaQuizAnswerBars?
) : (List<String>?) -> Unit {
    override fun invoke(quizBandArray: List<String>?) {
        // A null list turns both values into the text null, and that text also reaches
        // AnswerBarsUpdater as the question index.
        val questionString = quizBandArray?.get(0).toString()
        val quetionCount = quizBandArray?.get(1).toString()
        titleView?.text = questionString
        subtitleView?.text = "/$quetionCount"
        val fensatroHost = model.delegate
        val answers = fensatroHost.answers
        fensatroHost.positionUpdates.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ErrorConsumerAdapter2(
                    29,
                    AnswerBarsUpdater(answerBars, answers, quetionCount)
                )
            )
    }
}
