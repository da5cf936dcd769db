/*
 * Renders a match card's lineup prediction panel for the numeric state it is invoked with. State 0
 * hides the whole panel, 1 shows the make-prediction layout, 2 the locked-in layout, and 3 an
 * editable prediction with its formation. States 2 and 3 get the match's prediction manager from
 * the binder's shared repository. They load player cards on an IO thread into a fresh horizontal
 * PlayerAdapter on the main thread, and pass the prediction data to
 * LineupViewBinder.bindFormations.
 */
package app.ui

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.clicks.MatchActionClickListener
import app.fixtures2.ErrorIgnoringConsumer
import app.lineup.PlayerAdapter

import java.util.ArrayList

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

import uk.co.tribehive.fli.cardiff.R
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The root view must contain every id looked up below; the match and binder serve the prediction
 * lookups and the panel click handler.
 */
internal class LineupStateHandler(
        private val mainContainer: View,
        private val match: Match?,
        private val viewBinder: LineupViewBinder
) : (Int?) -> Unit {

    override fun invoke(state: Int?) {

        // Null and values outside 0..3 match no branch, so the panel keeps whatever it showed
        // before.
        when (state) {
            0 -> {
                mainContainer.visibility = View.GONE
            }
            1 -> {
                //init widgets
                val mainFormationContainer = mainContainer.findViewById<View>(R.id.container_bottom_make_prediction)
                val mainLockContainer = mainContainer.findViewById<View>(R.id.container_bottom_locked_in)
                val labelMakePrediction = mainContainer.findViewById<LabelView>(R.id.lv_section_bottom)
                //tab points
                val tabMakePrediction = mainContainer.findViewById<View>(R.id.container_make_prediction)
                val tabLockedInPrediction = mainContainer.findViewById<View>(R.id.container_locked_in)

                // Only states 1 and 3 install a panel click handler; both pass 3, which opens the
                // lineup predictor.
                mainContainer.setOnClickListener(MatchActionClickListener(3, viewBinder, match))
                // This state binds no players or formations; it only sets the label and swaps
                // which tab and bottom container are visible.
                labelMakePrediction.setText("Make prediction")
                tabMakePrediction.visibility = View.VISIBLE
                tabLockedInPrediction.visibility = View.GONE
                mainFormationContainer.visibility = View.VISIBLE
                mainLockContainer.visibility = View.GONE
            } //make prediction
            2 -> {

                val context = viewBinder.context
                // A null repository or manager short-circuits every later ?. call, so no cards
                // load and bindFormations receives null, which hides both formation rows.
                val predictionManager = viewBinder.predictionRepository?.forMatch(context, match)

                val predictionData = predictionManager?.predictionData

                //init widgets
                val mainFormationContainer = mainContainer.findViewById<View>(R.id.container_bottom_make_prediction)
                val mainLockContainer = mainContainer.findViewById<View>(R.id.container_bottom_locked_in)
                //tab points
                val tabMakePrediction = mainContainer.findViewById<View>(R.id.container_make_prediction)
                val tabLockedInPrediction = mainContainer.findViewById<View>(R.id.container_locked_in)

                //Players recycler view
                val recyclerView = mainContainer.findViewById<RecyclerView>(R.id.recyclerview)
                // Without a fixed size the RecyclerView can re-measure itself as cards arrive in
                // the initially empty adapter.
                recyclerView?.setHasFixedSize(false)
                recyclerView?.setNestedScrollingEnabled(false)
                val layoutManager = LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false)
                recyclerView?.setLayoutManager(layoutManager)
                // Each call builds a new empty adapter and drops the one set before, so a repeated
                // state 2 starts the list from scratch.
                val adapter = PlayerAdapter(context, ArrayList())
                recyclerView?.setAdapter(adapter)

                // Cards are fetched on the IO scheduler and delivered on the main thread, where
                // the adapter must be touched; ListAdapterUpdater receives them, and errors go to
                // ErrorIgnoringConsumer.
                predictionManager?.loadPlayerCards()
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CallbackObserver(ListAdapterUpdater(adapter), ErrorIgnoringConsumer(), Functions.EMPTY_ACTION))

                //formations
                viewBinder.bindFormations(mainContainer, predictionData)

                // Locked in: the locked tab and the locked bottom container replace the
                // make-prediction ones.
                tabMakePrediction.visibility = View.GONE
                tabLockedInPrediction.visibility = View.VISIBLE
                mainFormationContainer.visibility = View.GONE
                mainLockContainer.visibility = View.VISIBLE
            } //locked in
            // Same setup as state 2, except the list has a fixed size, results go to
            // AdapterListReplacer, a click opens the predictor, the label reads edit, and the
            // formation container stays visible.
            3 -> {

                val context = viewBinder.context
                val predictionManager = viewBinder.predictionRepository?.forMatch(context, match)

                val predictionData = predictionManager?.predictionData

                //init widgets
                val mainFormationContainer = mainContainer.findViewById<View>(R.id.container_bottom_make_prediction)
                val mainLockContainer = mainContainer.findViewById<View>(R.id.container_bottom_locked_in)
                val labelMakePrediction = mainContainer.findViewById<LabelView>(R.id.lv_section_bottom)
                //tab points
                val tabMakePrediction = mainContainer.findViewById<View>(R.id.container_make_prediction)
                val tabLockedInPrediction = mainContainer.findViewById<View>(R.id.container_locked_in)

                //Players recycler view
                val recyclerView = mainContainer.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView?.setHasFixedSize(true)
                recyclerView?.setNestedScrollingEnabled(false)
                val layoutManager = LinearLayoutManager(context,
                        LinearLayoutManager.HORIZONTAL, false)
                recyclerView?.setLayoutManager(layoutManager)
                val adapter = PlayerAdapter(context, ArrayList())
                recyclerView?.setAdapter(adapter)

                predictionManager?.loadPlayerCards()
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(CallbackObserver(AdapterListReplacer(adapter), ErrorIgnoringConsumer(), Functions.EMPTY_ACTION))

                //formations
                viewBinder.bindFormations(mainContainer, predictionData)

                mainContainer.setOnClickListener(MatchActionClickListener(3, viewBinder, match))
                labelMakePrediction.setText("Edit prediction")
                tabMakePrediction.visibility = View.GONE
                tabLockedInPrediction.visibility = View.VISIBLE
                mainFormationContainer.visibility = View.VISIBLE
                mainLockContainer.visibility = View.GONE

            } //locked in with prediction data
        }
    }
}
