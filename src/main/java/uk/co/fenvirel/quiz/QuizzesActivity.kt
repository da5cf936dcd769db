/*
 * Lists quizzes in a RecyclerView and opens QuizActivity for the one tapped. onCreate sets up the
 * toolbar, the views, an empty HomeFeedAdapter and the process-wide ConfigHolder, creating it if
 * needed. Each onResume shows the progress bar and starts two subscriptions. The first loads items
 * from a QuizCarouselSource into a LiveValue. The second observes that LiveValue through
 * QuizListHandler, QuizErrorHandler and ViewUpdateRunnable. Both subscriptions go into one
 * CompositeDisposable that onPause clears, so loading starts again on every resume.
 */
package uk.co.fenvirel.quiz

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.internal.functions.Functions
import app.ui.media.AnalyticsTracker
import app.callbacks.ErrorConsumerAdapter
import app.feed.CompleteOnError
import app.feed.ConfigHolder
import app.feed.PlayersListEmitter
import app.feed.ViewUpdateRunnable
import feed.items.ScreenItem
import io.reactivex.Observable
import subjects.LiveValue
import timeline.QuizItem
import app.feed.QuizCarouselSource
import rx.observer.CallbackObserver
import app.quiz.QuizErrorHandler
import app.quiz.QuizListHandler
import app.ui.ForwardingConsumer
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class QuizzesActivity : AppCompatActivity() {

	companion object {
		@JvmField
		val DEFAULT_CODE = 0
	}

	/** Opens the tapped quiz */
	private val quizClickListener = object : BlueBirdsListFragment.ItemClickListener {
		// item!! throws on a null item. Only type 119 is handled: it is cast to QuizItem, and its
		// nid goes through toLong and toString so the extra holds whole-number text. A null nid
		// opens nothing.
		override fun onItemClick(item: ScreenItem?) {
			when (item!!.type) {
				119 -> {
					val nid = (item as QuizItem).content.nid?.toLong()?.toString()
					nid?.let {
						val ctx = this@QuizzesActivity
						ctx.startActivity(
								Intent(ctx, QuizActivity::class.java).apply {
									// These keys match what QuizActivity reads from its intent.
									putExtra("arg_quiz_id", nid)
									putExtra("arg_source_activity", "Quizzes")
								})
					}
				}
			}
		}
	}



	//region Quizzes Impl
	/** Views */
	private var recyclerView: RecyclerView? = null
	/** Adapter */
	var adapter: HomeFeedAdapter? = null
	/** Repository the quizzes are loaded from */
	private var quizRepository: ConfigHolder? = null
	/** Placeholder view for 'no content available' */
	var noContentView: View? = null
	/** Progress bar container */
	var progressBarContainer: View? = null
	/** Host activity context */
	private lateinit var hostActivity:QuizzesActivity
	/** Subscriptions made while the screen is resumed */
	private val disposables = CompositeDisposable()
	//endregion Quizzes

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(uk.co.tribehive.fli.cardiff.R.layout.activity_quizzes)

		setSupportActionBar(findViewById(uk.co.tribehive.fli.cardiff.R.id.toolbar))
		hostActivity = this
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setHomeButtonEnabled(true)
		supportActionBar!!.setDisplayShowTitleEnabled(true)
		supportActionBar!!.setTitle("Quizzes")

		// Get progress bar ref
		progressBarContainer = findViewById(R.id.container_progress_bar)

		// Get 'no content' container
		noContentView = findViewById<View?>(R.id.container_no_content)

		val handler: Handler = Handler()
		// Create the shared repository on first use
		if (ConfigHolder.instance == null) {
			synchronized(ConfigHolder::class.java) {
				if (ConfigHolder.instance == null) {
					ConfigHolder.instance = ConfigHolder(this)
				}
			}
		}
		quizRepository = ConfigHolder.instance

		// Recycler view
		recyclerView = findViewById<RecyclerView?>(R.id.recyclerview)
		recyclerView?.setHasFixedSize(false)
		recyclerView?.setNestedScrollingEnabled(false)
		recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
		// The adapter starts empty, and quizClickListener is passed in so that taps reach the
		// handler above.
		adapter = HomeFeedAdapter(this, ArrayList<ScreenItem>(), quizClickListener, null)
		recyclerView?.setAdapter(adapter)

		AnalyticsTracker.getInstance(this).logEvent("Screen_Viewed_Quizzes")
	}

	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		if (menuItem.getItemId() === android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(menuItem)
	}

	override fun onResume() {
		super.onResume()

		// Shown before every load, including each return to the screen.
		progressBarContainer?.setVisibility(View.VISIBLE)

		// If the repository is null, nothing loads and the progress bar stays visible.
		quizRepository?.let {

			// Load the quizzes into the live value
			val liveValue:LiveValue<List<ScreenItem>> = LiveValue<List<ScreenItem>>()
			val listSource = Observable.create(QuizCarouselSource(it))
			listSource
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
			val errorListener: CompleteOnError = CompleteOnError(liveValue)
			val listener: PlayersListEmitter = PlayersListEmitter(liveValue)
			// Runs the source on the io scheduler and delivers on the main thread. doOnSubscribe
			// records the Disposable so that onPause can cancel it. listener and errorListener
			// both wrap the same liveValue.
			listSource
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { d -> disposables.add(d) }
				.subscribe(CallbackObserver(ErrorConsumerAdapter(16, listener), ErrorConsumerAdapter(14, errorListener),
						Functions.EMPTY_ACTION))

			// Show the loaded quizzes
			liveValue
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { d -> disposables.add(d) }
				.subscribe(CallbackObserver(ForwardingConsumer(5, QuizListHandler(this)), ErrorConsumerAdapter(5, QuizErrorHandler(this)),
						ViewUpdateRunnable(this, 1)))
		}
	}

	/**
	 * clear() disposes both subscriptions but, unlike dispose(), leaves the CompositeDisposable
	 * usable for the next onResume.
	 */
	override fun onPause() {
		// The load and its delivery are started again in onResume.
		disposables.clear()
		super.onPause()
	}

}
