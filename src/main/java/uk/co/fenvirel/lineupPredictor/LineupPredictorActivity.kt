package uk.co.fenvirel.lineupPredictor

import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.fixtures2.ErrorIgnoringConsumer
import app.ui.IgnoreErrorAction3
import cards.LineupIndicatorUpdater
import app.ui.LineupViewBinder
import app.ui.TabSelectionHandler
import app.feed.LineupPredictionManager
import app.feed.LineupPredictionSubmitter
import app.feed.MatchRepository
import app.feed.MatchSelector
import app.feed.NoopListener
import app.feed.PlayersCallback
import app.feed.TeamPlayersRepository
import ui.ViewUtils
import app.ui.media.AnalyticsTracker
import app.ui.media.AppPreferences
import app.ui.media.ImageLoader
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import app.lineup.DelayedViewAction
import app.lineup.FormationAdapter
import app.lineup.FormationScrollListener
import app.lineup.LineupCallback
import app.lineup.PredictorErrorIgnorer
import app.lineup.ScrollErrorIgnorer
import app.lineup.SelectedCountBinder
import app.lineup.SquadListUpdater
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.LineupPredictionData
import othermedia.android.fensatro_lib.fensatro_database.entities.lineup_prediction.Prediction
import othermedia.android.fensatro_lib.fensatro_database.entities.players.Person
import feed.items.PersonListItem
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R
import app.link.AppUtils
import subjects.LiveValue
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class LineupPredictorActivity : AppCompatActivity() {
    private val teamId = "594"

    private var mainHandler: Handler? = null
    private lateinit var activity: LineupPredictorActivity

    // Containers
    var progressBarContainer: View? = null

    // Lineup
    private lateinit var cardView: View
    var lineupCard: LineupViewBinder? = null
    private var playerList: RecyclerView? = null
    var playerAdapter: LineupPredictorAdapter? = null

    //ViewModels
    private var viewModelProvider: MatchRepository? = null
    private var teamRepository: TeamPlayersRepository? = null
    var predictionViewModel: LineupPredictionManager? = null
    private var matchRepository: MatchSelector? = null

    //Data
    private var match: Match? = null
    var backgroundView: View? = null

    // Extras
    private var legacyId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lineup_predictor)
        activity = this
        mainHandler = Handler()

        // A missing extra becomes an empty key, so the match lookup below may return null.
        legacyId = this.intent.getStringExtra("legacy_id") ?: ""

        // Double-checked locking creates the shared repository only once, even if several screens
        // start together.
        if (TeamPlayersRepository.instance == null) {
            synchronized(TeamPlayersRepository::class.java) {
                if (TeamPlayersRepository.instance == null) {
                    TeamPlayersRepository.instance = TeamPlayersRepository(this)
                }
            }
        }
        teamRepository = TeamPlayersRepository.instance
        matchRepository = MatchSelector.getInstance(this)
        // Same single-instance creation for the shared match repository.
        if (MatchRepository.instance == null) {
            synchronized(MatchRepository::class.java) {
                if (MatchRepository.instance == null) {
                    MatchRepository.instance = MatchRepository(this)
                }
            }
        }
        viewModelProvider = MatchRepository.instance
        // match may be null here, and it is passed on as null to the prediction manager, adapter
        // and card bindings.
        match = matchRepository?.findMatchByKey(legacyId)
        predictionViewModel = viewModelProvider?.forMatch(this, match)
        lineupCard = LineupViewBinder(this)
        cardView = findViewById(R.id.card)
        backgroundView = findViewById(R.id.background)

        backgroundView?.postDelayed(DelayedViewAction(this, 0), 500L)

        lineupCard?.let { lineup ->
            lineup.predictionRepository?.forMatch(lineup.context, match)?.let {
                // Work runs on the i5 scheduler and results are delivered through v3 before they
                // touch views. Errors go to ForwardingConsumer.
                it.countLiveData
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        ConsumerAdapter(0, TabSelectionHandler(lineup, cardView, match, actionListener)),
                        ErrorIgnoringConsumer()
                    )
            }
        }

        init()

        val params = Bundle()
        params.putString("Match_ID", legacyId)
        AnalyticsTracker.getInstance(activity).logEvent("Screen_Viewed_Lineup_Predictor", params)
    }

    fun init() {
        progressBarContainer = findViewById(R.id.container_progress_bar)

        //Lineup
        playerList = findViewById(R.id.recyclerview_player)
        playerList?.apply {
            setHasFixedSize(false)
            isNestedScrollingEnabled = false
        }
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        playerList?.layoutManager = layoutManager
        playerAdapter = LineupPredictorAdapter(this, ArrayList(), match, playerClickListener)
        playerList?.adapter = playerAdapter
        // attachToRecyclerView throws if the RecyclerView already has an OnFlingListener, so a
        // snap helper is added only when none is set.
        if (playerList?.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(playerList)
        }

        //Lineup Indicator
        val counter = findViewById<LabelView>(R.id.lv_lineup_counter)
        // Each lineup size change updates the counter label. Errors are dropped by
        // ScrollErrorIgnorer.
        predictionViewModel?.lineupSizeLiveData
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ConsumerAdapter(0, SelectedCountBinder(counter, this)), ErrorConsumerAdapter(0, ScrollErrorIgnorer))

        // Formation Picker
        val iw_formation_a = findViewById<ImageView>(R.id.iw_formation_a)
        val iw_formation_b = findViewById<ImageView>(R.id.iw_formation_b)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.setHasFixedSize(false)
        recyclerView?.isNestedScrollingEnabled = false
        val layoutManager2 = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.setLayoutManager(layoutManager2)
        val adapter = FormationAdapter(this, ArrayList())
        recyclerView?.setAdapter(adapter)

        val formations = arrayListOf(
            "442", "41212", "433", "451", "4411", "4141", "4231", "4321",
            "532", "541", "352", "343", "31312", "4222", "3511", "3421",
            "3412", "3142", "343d", "4132", "4240", "4312", "3241", "3331"
        )
        // After padding the list holds 26 entries. Real formations are at 1..24, so the first and
        // last can scroll to the middle of the picker.
        formations.add(0, " ") // Padding entries at both ends
        formations.add(" ")
        adapter.items.clear()
        adapter.items.addAll(formations)
        adapter.notifyDataSetChanged()
        // Same guard as the player list, for the formation picker.
        if (recyclerView?.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
        }

        // The listener gets the padded list, so adapter positions map directly to entries in
        // formations.
        recyclerView.addOnScrollListener(
            FormationScrollListener(
                formations,
                this,
                iw_formation_a,
                iw_formation_b
            )
        )

        predictionViewModel?.predictionData?.prediction?.formation?.let {
            val index = formations.indexOf(it)
            // indexOf returns -1 for a formation not in the list, so this skips the scroll in that
            // case. Otherwise it scrolls to the entry before the saved one: "433" sits at index 3
            // after padding, so position 2 is used.
            if ((index - 1) != -2) recyclerView.scrollToPosition(index - 1)
        }

        // Lineup
        lineupCard?.let {
            val cardView = cardView
            LineupViewBinder.bindMatchInfo(cardView, match)
            it.loadCrests(cardView, match)
        }

        val mLineupPredictionIndicatorContainer =
            findViewById<LinearLayout>(R.id.container_lineup_prediction_indicator)
        lineupCard?.let {
            //Size and Margin in Dp converted to px
            val size = ViewUtils.dpToPx(5f).toInt()
            val margin = ViewUtils.dpToPx(6f).toInt()

            // Clears earlier dots so a repeat call to init does not add a second row.
            mLineupPredictionIndicatorContainer.removeAllViews()

            // 0..10 is inclusive, which gives 11 indicator dots, one per lineup slot checked at
            // save.
            for (i in 0..10) {
                val lp = LinearLayout.LayoutParams(size, size)
                lp.setMarginStart(margin)
                lp.gravity = Gravity.CENTER_VERTICAL
                val child = ImageView(it.context)
                child.layoutParams = lp
                ImageLoader.setVectorImage(it.context, child, R.drawable.circle_bluebirds)
                mLineupPredictionIndicatorContainer.addView(child)
            }
        }
        lineupCard?.let { card ->
            // Update Indicator
            card.predictionRepository?.forMatch(card.context, match)?.let {
                it.lineupSizeLiveData
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(
                        ConsumerAdapter(0, LineupIndicatorUpdater(card, mLineupPredictionIndicatorContainer)),
                        ErrorConsumerAdapter(0, IgnoreErrorAction3)
                    )
            }
        }
    }

    private val playerClickListener = object : OnPlayerClickListener {
        override fun onPlayerSelected(person: Person) {
            // Players without a legacy id cannot be stored in the lineup and are ignored.
            person.fieldCcLegacyId ?: return
            predictionViewModel?.let { manager ->
                val playerId = person.fieldCcLegacyId.toLong()

                // Make sure there is prediction data with a lineup list
                manager.predictionData?.let { data ->
                    if (data.prediction == null) {
                        manager.predictionData?.prediction = Prediction()
                        manager.predictionData?.prediction?.lineup = ArrayList()
                    } else if (manager.predictionData?.prediction?.lineup == null) {
                        manager.predictionData?.prediction?.lineup = ArrayList()
                    }
                } ?: run {
                    val newData = LineupPredictionData()
                    manager.predictionData = newData
                    newData.prediction = Prediction()
                    manager.predictionData?.prediction?.lineup = ArrayList()
                }

                // Toggle the player in the lineup
                if (manager.predictionData!!.prediction!!.lineup.contains(playerId)) {
                    manager.predictionData?.prediction?.lineup?.remove(playerId)
                } else {
                    manager.predictionData?.prediction?.lineup?.add(playerId)
                }

                // Publishes the new size so the counter and indicator dots subscribed to
                // lineupSizeLiveData refresh.
                manager.predictionData?.prediction?.lineup?.let { lineup ->
                    manager.lineupSizeLiveData.onNext(lineup.size)
                }
            }
        }
    }

    private val actionListener = object : OnActionListener {
        override fun onActionSelected(action: String) {
            when (action) {
                "cancel" -> this@LineupPredictorActivity.finish()
                "save" -> {
                    AppUtils.hideKeyboard(this@LineupPredictorActivity)

                    // The progress overlay is shown before the lineup is validated, so the error
                    // paths also run with it visible.
                    lineupCard?.let { progressBarContainer?.visibility = View.VISIBLE }
                    predictionViewModel?.let {
                        val callback = LineupCallback(this@LineupPredictorActivity)
                        it.predictionData?.prediction?.lineup?.let { lineup ->
                            if (lineup.size == 11) {
                                val competitionId = it.competitionId
                                val filter = NoopListener()
                                val matchId = it.match?.matchInfo?.legacyId

                                if (matchId != null) {
                                    // Holds the same id that is passed as userUUID, for the
                                    // submitter to use.
                                    val userIdRef = Ref.ObjectRef<String>()
                                    val context = it.context

                                    //Grab saved user id and uuid
                                    val userId = AppPreferences.getString2(context?.applicationContext, "user_id")
                                    var userUUID = AppPreferences.getString2(context?.applicationContext, "user_uuid")

                                    // Without a stored user id the uuid is used; an unset uuid is cleared
                                    if (userId != "none_1@") {
                                        // A stored user id always takes precedence and is sent in
                                        // place of the uuid.
                                        userUUID = userId
                                    } else {
                                        // The uuid holding the same unset marker is wiped from
                                        // preferences too, so later saves read an empty value.
                                        if (userUUID == "none_1@") {
                                            AppPreferences.putString2(context?.applicationContext, "user_uuid", "")
                                            userUUID = ""
                                        }
                                    }
                                    userIdRef.element = userUUID

                                    it.lineupRepository?.fetchAuthToken(
                                        LineupPredictionSubmitter(
                                            it,
                                            matchId,
                                            userUUID,
                                            lineup,
                                            competitionId,
                                            filter,
                                            callback,
                                            userIdRef
                                        )
                                    )
                                } else callback.onError()
                            } else callback.onError()
                            // Leaves onActionSelected once a lineup list exists, so the onError
                            // below runs only when the data, prediction or lineup is null.
                            return
                        }
                        callback.onError()
                    }
                }
            }
        }
    }

    interface OnPlayerClickListener {
        fun onPlayerSelected(person: Person)
    }

    interface OnActionListener {
        fun onActionSelected(action: String)
        fun onMatchActionCanceled() = onActionSelected("cancel")
        fun onMatchActionSaved() = onActionSelected("save")
    }

    fun setBackground(view: View) {
        backgroundView = view
    }

    override fun onResume() {
        super.onResume()
        // Looks the match up again on every resume, so changes made while paused are picked up.
        this.match = matchRepository?.findMatchByKey(this.legacyId)

        val repo = teamRepository!!
        // Request the team's players
        val playersSubject = LiveValue<List<PersonListItem>>()
        val players = ArrayList<PersonListItem>(0)
        players.clear()
        repo.cache.loadPlayers(teamId, PlayersCallback(players, repo, playersSubject))
        playersSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ConsumerAdapter(0, SquadListUpdater(this)),
                ErrorConsumerAdapter(0, PredictorErrorIgnorer)
            )
    }

    override fun onPause() {
        super.onPause()
        // The background is hidden whenever the screen leaves the foreground.
        backgroundView?.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
