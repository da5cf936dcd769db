/*
 * Builds RecyclerView cards for a quiz, where each item's viewType selects a question card (110),
 * a summary card (111) or an empty placeholder. A question card shows its label, a numbered
 * heading, an optional image and one clickable element per choice, each given a
 * ChoiceClickListener with the shared NumberWords and a per-bind AnswerStyler. A summary card logs
 * an analytics event, asks the host to publish counts, binds the host's summary stream through
 * QuizBindingHandler, and routes retry, finish and share clicks to shareListener.
 */
package app.quiz

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.feed.FensatroHost
import app.news.QuizItem
import app.ui.ChoiceClickListener
import app.ui.NumberWords
import app.ui.QuizBindingHandler
import app.ui.media.AnalyticsTracker
import app.ui.media.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import app.reactive.subscribeWithDefaults
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import uk.co.cylavio.wba_widgets.WbaQuizAnswerBars
import uk.co.cylavio.wba_widgets.WbaQuizQuestionElement
import uk.co.tribehive.fli.cardiff.R
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class QuizCarouselAdapter(
    val items: ArrayList<QuizItem>,
    fensatroHost: FensatroHost,
    val answerListener: QuizFragment.ReadyListener?,
    val shareListener: QuizFragment.ShareListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by every choice click listener and the summary binding; its delegate is the host that
     * supplies the summary stream.
     */
    val presenter = NumberWords(fensatroHost)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is stored on the holder before the type switch; the casts below assume
        // onCreateViewHolder built this holder for the same view type.
        val baseHolder = (holder as BaseHolder).apply {
            item = items[position]
        }
        // View types: 110 is a question, 111 is the quiz summary
        when (holder.itemViewType) {
            110 -> {
                val questionHolder = baseHolder as QuestionHolder
                val question = questionHolder.item as QuizItem.Question
                // A new styler per bind, tied to this holder, so its later callback styles
                // whatever elements this holder's container holds at that time.
                val styler = AnswerStyler(
                    adapter = this,
                    holder = questionHolder,
                    question = question
                )

                questionHolder.title.text = question.fieldCcQuestion.fieldCcLabel
                // Position is zero-based, so the first card reads "Question 1".
                questionHolder.questionText.text = "Question ${position + 1}"

                // The image is shown only when media, its image and the 640x360 URI all exist.
                // Media with no image is hidden by the inner check, which then sets the flag so
                // the outer check skips; null media is hidden by the outer check.
                var imageBound = false
                question.fieldCcQuestion.fieldCcQuizMedia?.also { quizMedia ->
                    quizMedia.fieldMediaImage?.also { image ->
                        image.uriCc640x360?.also { uriCc640x360 ->
                            questionHolder.image.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                questionHolder.image,
                                uriCc640x360,
                                R.drawable.ic_image_placeholder2,
                                null,
                                null
                            )
                            imageBound = true
                        }
                    }
                    if (!imageBound) {
                        questionHolder.image.visibility = View.GONE
                    }
                    imageBound = true
                }
                if (!imageBound) {
                    questionHolder.image.visibility = View.GONE
                }

                // When choices is null the container is not cleared, so it keeps whatever views it
                // already had.
                question.fieldCcQuestion.fieldCcChoices?.also { choices ->
                    questionHolder.choicesContainer.run {
                        // Holders are recycled, so old elements are removed first; otherwise each
                        // bind would append another set of choices.
                        removeAllViews()
                        val context = context
                        // An empty list gives 0..-1, so the loop runs zero times and the container
                        // stays empty.
                        for (index in 0..choices.lastIndex) {
                            val choice = choices[index]
                            val answerButton = WbaQuizQuestionElement(context).apply {
                                // The choice id becomes the view id so AnswerStyler can match each
                                // element back to its choice.
                                id = choice.id.toInt()
                                setTitle(choice.fieldCcChoice)
                                setOnClickListener(ChoiceClickListener(presenter, choice, styler))
                            }
                            addView(answerButton)
                        }
                    }
                }
            }
            111 -> {
                val summaryHolder = baseHolder as SummaryHolder
                val numberWords = presenter
                // Ref boxes let QuizBindingHandler write values after binding; the share click
                // later reads quizName, which stays "" until the handler fills it.
                val context = Ref.ObjectRef<Context>()
                context.element = summaryHolder.rootView.context
                val resultScore = Ref.ObjectRef<String>()
                resultScore.element = ""
                val shareIcid = Ref.ObjectRef<String>()
                shareIcid.element = ""
                val quizName = Ref.ObjectRef<String>()
                quizName.element = ""

                // Logged on every bind of the summary card, so rebinding it logs the event again.
                AnalyticsTracker.getInstance(context.element).logEvent("Quiz_Completed")

                val fensatroHost = numberWords.delegate
                fensatroHost.publishCounts()
                // Work subscribes on the io scheduler while results arrive on the main thread,
                // where the handler can update the holder's views.
                fensatroHost.summary
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWithDefaults(
                        onNext = QuizBindingHandler(
                            binding = summaryHolder,
                            quizModel = numberWords,
                            contextRef = context,
                            resultHolder = quizName as Ref.ObjectRef<String?>,
                            firstAnswer = resultScore as Ref.ObjectRef<String?>,
                            secondAnswer = shareIcid as Ref.ObjectRef<String?>) as (Any) -> Unit
                    )

                with(summaryHolder.firstButton) {
                    setOnClickListener {
                        shareListener?.onRetry()
                    }
                }
                with(summaryHolder.secondButton) {
                    setOnClickListener {
                        shareListener?.onFinish()
                    }
                }
                // Passes whatever quizName holds at click time, so a click before the summary
                // emits shares an empty name.
                with(summaryHolder.shareContainer) {
                    setOnClickListener { _ ->
                        shareListener?.onShare(quizName.element ?: "")
                    }
                }
            }
        }
    }

    /**
     * Every layout has its width forced to MATCH_PARENT after inflation; unknown view types get an
     * empty layout with a plain BaseHolder, which onBindViewHolder only assigns an item to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            110 -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_quiz_carousel_item, parent, false).apply {
                    layoutParams.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Reassigning the params applies the changed width to the view.
                        layoutParams = this
                    }
                }.let { view ->
                    QuestionHolder(view)
                }
            }
            111 -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_quiz_carousel_summary_item, parent, false).apply {
                    layoutParams.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = this
                    }
                }.let { view ->
                    SummaryHolder(view)
                }
            }
            else -> {
                LayoutInflater.from(parent.context).inflate(
                    R.layout.view_empty_item, parent, false).apply {
                    layoutParams.run {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = this
                    }
                }.let { view ->
                    BaseHolder(view)
                }
            }
        }
    }

    /**
     * item is null until the first bind and is replaced on every bind.
     */
    open class BaseHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        var item: QuizItem? = null
    }

    class QuestionHolder(view: View) : BaseHolder(view) {
        val questionText: LabelView = itemView.findViewById(R.id.lv_question_text)
        val title: LabelView = itemView.findViewById(R.id.lv_title)
        val image: ImageView = itemView.findViewById(R.id.iw_image)
        /**
         * Filled with choice elements at bind time and read back by AnswerStyler when choices
         * load.
         */
        val choicesContainer: LinearLayout = view.findViewById(R.id.container_choices)
    }

    /**
     * The adapter itself uses only the two buttons and the share container; the remaining views
     * are reachable by QuizBindingHandler through this holder.
     */
    class SummaryHolder(view: View) : BaseHolder(view) {
        val questionsCount: LabelView = itemView.findViewById(R.id.lv_questions_count)
        val score: LabelView = itemView.findViewById(R.id.lv_score)
        val scoreBottom: LabelView = itemView.findViewById(R.id.lv_score_bottom)
        val questionsCountBottom: LabelView = itemView.findViewById(R.id.lv_questions_count_bottom)
        val leadText: LabelView = itemView.findViewById(R.id.lv_lead_text)
        val supplementaryText: LabelView = itemView.findViewById(R.id.lv_supplementary_text)
        val firstButton: View = itemView.findViewById(R.id.card_first_button)
        val secondButton: View = itemView.findViewById(R.id.card_second_button)
        val shareContainer: View = itemView.findViewById(R.id.container_share)
        val answerBars: WbaQuizAnswerBars = itemView.findViewById(R.id.quiz_answer)
    }
}
