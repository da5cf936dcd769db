/*
 * Displays one quiz as a horizontally snapping carousel of cards, with score labels and answer
 * bars, driven by a FensatroHost built from the quiz id in the fragment arguments. onCreateView
 * binds the views and calls setUpQuiz, which runs again on retry, so it first detaches the
 * previous touch blocker, scroll listener and repository subscription. Data flows from the
 * repository's quizzes stream into quizData, then through QuizUpdateObserver into carouselItems,
 * which QuizListUpdater copies into the current adapter on the main thread. Scrolling is locked
 * each time the carousel settles on a new card and is unlocked only when the adapter calls
 * readyListener.onReady.
 */
package app.quiz

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.auth.ErrorConsumerAdapter2
import app.callbacks.ConsumerAdapter
import app.feed.FensatroHost
import app.feed.IdentityMapper
import app.feed.QuizLookupCallback
import app.feed.QuizUpdateObserver
import app.news.QuizItem
import app.reactive.subscribeWithDefaults
import app.ui.NumberWords
import app.ui.QuizResultHandler
import app.ui.SwitchingConsumer
import app.ui.media.AnalyticsTracker
import io.reactivex.internal.functions.Functions
import subjects.LiveValue
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import othermedia.android.clubcast_lib.fensatro_behaviors.CustomLinearLayout
import othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.Quiz_entity
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import rx.observer.CallbackObserver
import uk.co.cylavio.wba_widgets.WbaQuizAnswerBars
import uk.co.fenvirel.quiz.QuizActivity
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.android.schedulers.AndroidSchedulers
import touch.TouchBlocker
import io.reactivex.schedulers.Schedulers

/**
 * Shows a single quiz as a horizontally snapping carousel with its score display.
 */
class QuizFragment : Fragment() {

    /**
     * Read once in onCreate from "arg_quiz_id"; when it is null, setUpQuiz finishes the activity
     * without building anything.
     */
    @JvmField var quizId: String? = null
    /**
     * Replaced on every setUpQuiz; QuizListUpdater reads this field at delivery time, so items go
     * into whichever adapter is attached then.
     */
    @JvmField var adapter: QuizCarouselAdapter? = null
    /**
     * Holds the current position, the question list and the position stream that the scroll
     * listener compares against and feeds.
     */
    @JvmField var viewModel: FensatroHost? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var touchBlocker: TouchBlocker? = null
    @JvmField var scoreLabel: LabelView? = null
    @JvmField var questionsLabel: LabelView? = null
    @JvmField var answerBars: WbaQuizAnswerBars? = null
    /**
     * Hidden while a newly reached card is locked and shown again by readyListener; its touch
     * listener is set once in onCreateView.
     */
    @JvmField var overlayView: View? = null
    @JvmField var borderView: View? = null
    @JvmField var presenter: NumberWords? = null
    /**
     * Kept so a retry can remove it before adding a fresh listener, leaving only one to react to
     * scroll changes.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /** The quiz's subscription to the shared repository, ended when the quiz is rebuilt or its view goes. */
    private var quizSubscription: Disposable? = null

    /**
     * Undoes the lock set by the scroll listener, which cleared both the TouchBlocker flag and the
     * layout manager flag, so both are set again here.
     */
    @JvmField
    val readyListener = object : ReadyListener {
        override fun onReady() {
            overlayView?.visibility = View.VISIBLE
            touchBlocker?.isScrollEnabled = true
            (recyclerView?.layoutManager as? CustomLinearLayout)?.isScrollEnabled = true
            // The no-argument Handler uses the calling thread's Looper; publishCounts runs 600 ms
            // after the card reports ready.
            Handler().postDelayed({
                viewModel?.publishCounts()
            },600)
        }
    }

    @JvmField
    val shareListener = object : ShareListener {
        // Hands the text to any app accepting a plain-text ACTION_SEND intent, then logs a share
        // event tagged with content type Quiz.
        override fun onShare(share: String) {
            val context = this@QuizFragment.context
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, share)
                type = "text/plain"
            }

            // Throws if the fragment is detached; startActivity also throws when no app handles
            // the intent, and then the analytics event is never logged.
            context!!.startActivity(sendIntent)
            //Analytics
            var bundle = Bundle();
            bundle.putString("content_type","Quiz")
            AnalyticsTracker.getInstance(this@QuizFragment.context).logEvent("share",bundle)
        }

        override fun onRetry() {
            // Retry runs the whole setup again, with a new FensatroHost and adapter on the same
            // RecyclerView.
            setUpQuiz()
        }

        override fun onFinish() {
            activity?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            quizId = it.getString("arg_quiz_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_quiz_item, container, false)
        recyclerView = rootView.findViewById(R.id.recycler_view)
        scoreLabel = rootView.findViewById(R.id.lv_score)
        questionsLabel = rootView.findViewById(R.id.lv_questions_count)
        answerBars = rootView.findViewById(R.id.quiz_answer)
        overlayView = rootView.findViewById(R.id.id_view)
        overlayView?.setOnTouchListener(TouchConsumer())
        borderView = rootView.findViewById(R.id.border_left)
        // Must come after every findViewById above, because setUpQuiz dereferences recyclerView,
        // borderView and answerBars with !!.
        setUpQuiz()
        return rootView
    }

    /**
     * Sets up the quiz carousel, its data and the score display.
     */
    fun setUpQuiz() {
        // A missing id ends the screen before any host or adapter is created.
        val localQuizId = quizId
        if(localQuizId == null) {
            shareListener.onFinish()
            return
        }

        // Requires a QuizActivity host with a support action bar; otherwise the cast or the !!
        // throws.
        val ab = (activity as QuizActivity).supportActionBar!!
        ab.title = "Latest"
        viewModel = FensatroHost(
            requireContext(),
            localQuizId!!
        )

        //Analytics
        AnalyticsTracker.getInstance(context).logEvent("Content_Viewed_Quiz")

        presenter = NumberWords(viewModel!!)

        // Answer bars start hidden; the scroll listener shows them only on the card after the last
        // question.
        NumberWords.setAnswerBarsVisible(
            recyclerView!!,
            borderView!!,
            answerBars!!, false
        )

        var layoutManager = CustomLinearLayout(requireContext())

        var carouselAdapter = QuizCarouselAdapter(ArrayList(), viewModel!!, readyListener, shareListener)
        adapter = carouselAdapter

        recyclerView!!.layoutManager = layoutManager
        // Detaching the previous blocker keeps retries from stacking touch listeners on the same
        // RecyclerView.
        touchBlocker?.let { recyclerView!!.removeOnItemTouchListener(it) }
        touchBlocker = TouchBlocker()
        overlayView?.visibility = View.GONE
        recyclerView!!.addOnItemTouchListener(touchBlocker!!)
        recyclerView!!.adapter = adapter
        // LinearSnapHelper throws IllegalStateException when a fling listener is already set, and
        // attaching it sets one, so a retry keeps the first helper.
        if(recyclerView!!.onFlingListener == null) {
            LinearSnapHelper().attachToRecyclerView(recyclerView)
        }


        scrollListener?.let { recyclerView!!.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            // On every scroll-state change, finds the first fully visible card. For a new position
            // with 5 questions, positions 0 to 4 hide the answer bars and position 5, equal to
            // questions.size, shows them; either way scrolling is then locked and the overlay
            // hidden until readyListener.onReady.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()
                    ?.let { first ->
                        if (first != RecyclerView.NO_POSITION && first != viewModel?.position) {
                            if (first == viewModel?.questions?.size) {
                                NumberWords.setAnswerBarsVisible(
                                    this@QuizFragment.recyclerView!!,
                                    borderView!!,
                                    answerBars!!, true
                                )
                            } else {
                                NumberWords.setAnswerBarsVisible(
                                    this@QuizFragment.recyclerView!!,
                                    borderView!!,
                                    answerBars!!, false
                                )
                            }
                            (recyclerView.layoutManager as CustomLinearLayout).isScrollEnabled = false
                            touchBlocker?.isScrollEnabled = false
                            overlayView?.visibility = View.GONE
                        }

                        // Stored and emitted for any valid card, even an unchanged one, so
                        // positionUpdates may repeat a value.
                        if (first != RecyclerView.NO_POSITION) {
                            viewModel?.position = first
                            viewModel?.positionUpdates?.onNext(first)
                        }
                    } ?: run {
                    // Reached only when the RecyclerView has no layout manager; the position falls
                    // back to 0.
                    viewModel?.position = 0
                }
            }
        }
        recyclerView!!.addOnScrollListener(scrollListener!!)

        viewModel?.let {ine ->
            // Load the quiz in the background and push its items into the carousel
            ine.positionUpdates.onNext(0)
            var carouselItems = LiveValue<List<QuizItem>>()

            ine.repository?.let {
                val quizId = ine.quizId
                val quizData: LiveValue<Quiz_entity>
                val ioScheduler: Scheduler
                val mainScheduler: Scheduler
                // Built under the repository's lock. QuizLookupCallback receives the repository,
                // the id and quizData, and runs on each emission of quizzesSubject; the old
                // quizSubscription is disposed first so a retry keeps only one.
                synchronized(it) {
                    quizData = LiveValue()
                    ioScheduler = Schedulers.io()
                    val subscribed = it.quizzesSubject.subscribeOn(ioScheduler)
                    val lookup = QuizLookupCallback(it, quizId, quizData)
                    val mapped = subscribed.map { quizzes -> lookup(quizzes) }
                    mainScheduler = AndroidSchedulers.mainThread()
                    quizSubscription?.dispose()
                    // Subscribed without a consumer, so it only keeps the lookup running; it is
                    // disposed in onDestroyView or on the next setUpQuiz.
                    quizSubscription = mapped.observeOn(mainScheduler).subscribe()
                }
                // quizData values reach QuizUpdateObserver on the main thread; errors go to
                // ErrorConsumerAdapter2 and completion does nothing.
                quizData.subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(
                    CallbackObserver(
                        ConsumerAdapter(14, QuizUpdateObserver(carouselItems, ine)),
                        ErrorConsumerAdapter2(17, IdentityMapper()),
                        Functions.EMPTY_ACTION
                    )
                )
            }

            // Delivered on the main thread because QuizListUpdater changes the adapter and calls
            // notifyDataSetChanged, which RecyclerView requires on the UI thread.
            carouselItems
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SwitchingConsumer(5, QuizListUpdater(this)))
        }

        // QuizResultHandler updates the score labels and answer bars from each summary value on
        // the main thread; publishCounts is called before that subscription exists.
        presenter?.let { presenter ->
            val host = presenter.delegate
            host.publishCounts()
            host.summary.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWithDefaults(onNext = QuizResultHandler(presenter, scoreLabel, questionsLabel, answerBars) as (Any) -> Unit)
        }
    }


    override fun onDestroyView() {
        quizSubscription?.dispose()
        super.onDestroyView()
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION = 0
    }

    interface ShareListener {
        fun onShare(share: String)
        fun onRetry()
        fun onFinish()
    }

    interface ReadyListener {
        fun onReady()
    }
}
