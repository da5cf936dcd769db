/*
 * Lists the players of one team and lets the user switch teams from a popup menu. The team id
 * comes from the "current_team_id" argument, defaults to "594", and drives both the player query
 * and the title. loadPlayers runs the repository query on an IO thread, takes only its first
 * emission, and swaps that list into the adapter on the main thread. The subscription is kept so a
 * new load or the view's destruction can dispose it. The hosting context must implement both
 * listener interfaces, which are then passed into TeamAdapter.
 */
package uk.co.fenvirel.team

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.TeamPlayersRepository
import app.ui.media.AnalyticsTracker
import feed.items.PersonListItem
import feed.items.SectionItem
import io.reactivex.MaybeObserver
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.disposables.Disposable
import listeners.FilterMenuClickListener
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class TeamTabListFragment : Fragment() {

    var listener: TeamTabListFragmentInteractionListener? = null
    var carouselListener: TeamTabListCarouselFragmentInteractionListener? = null

    lateinit var repository: TeamPlayersRepository

    var currentTeamId: String? = "594"

    lateinit var recyclerView: RecyclerView
    lateinit var adapter: TeamAdapter
    lateinit var players: ArrayList<PersonListItem>

    lateinit var progressContainer: View

    lateinit var titleLabel: LabelView
    lateinit var menuContainer: View

    lateinit var viewContext: Context

    private var playersDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that lacks either interface fails here, before any view is
        // created.
        if (context !is TeamTabListFragmentInteractionListener || context !is TeamTabListCarouselFragmentInteractionListener) {
            throw RuntimeException(context.toString() + " must implement OnTeamTabListFragmentInteractionListener and OnTeamTabListCarouselFragmentInteractionListener")
        }
        this.listener = context
        this.carouselListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack the key, getString returns null and replaces the "594"
        // default. loadPlayers then queries with an empty id, and the title is empty.
        arguments?.let {
            currentTeamId = it.getString("current_team_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_teamtab_list, container, false)

        viewContext = view.context

        // Lazily create the shared repository instance
        if (TeamPlayersRepository.instance == null) {
            // The null check is repeated inside the lock so that two fragments creating views at
            // the same moment still end up sharing one instance.
            synchronized(TeamPlayersRepository::class.java) {
                if (TeamPlayersRepository.instance == null) {
                    TeamPlayersRepository.instance = TeamPlayersRepository(viewContext)
                }
            }
        }
        repository = TeamPlayersRepository.instance!!

        Handler()

        // Starts empty, so the list shows no rows until the first load succeeds.
        players = ArrayList(0)

        recyclerView = view.findViewById(R.id.recyclerview)
        // The listeners are passed as they stand after onAttach, and SquadFragmentHolder receives
        // this fragment.
        adapter = TeamAdapter(this.viewContext, players, listener, carouselListener, SquadFragmentHolder(this))
        recyclerView.layoutManager = LinearLayoutManager(this.viewContext)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        progressContainer = view.findViewById(R.id.container_progress_bar)

        menuContainer = view.findViewById(R.id.container_menu)
        titleLabel = view.findViewById(R.id.lv_title)

        menuContainer.setOnClickListener(FilterMenuClickListener(this))

        loadPlayers(currentTeamId)
        updateTitle(currentTeamId)

        AnalyticsTracker.getInstance(viewContext).logEvent("Screen_Viewed_Squad")

        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Disposing before the view goes away stops a late result from touching the adapter and
     * progressContainer after they are gone.
     */
    override fun onDestroyView() {
        playersDisposable?.dispose()
        playersDisposable = null
        super.onDestroyView()
    }

    /**
     * Shows the spinner, cancels any load still in flight, then subscribes again; a null id is
     * queried as an empty string. Both onSuccess and onError hide the spinner. If the stream ends
     * without any item, only onComplete runs, and the spinner stays visible.
     */
    @SuppressLint("CheckResult")
    fun loadPlayers(teamId: String?) {
        progressContainer.visibility = View.VISIBLE

        playersDisposable?.dispose()
        // subscribeOn moves the repository work onto the IO scheduler. observeOn below brings the
        // result back to the main thread for the view updates.
        val players = repository.getPlayers(teamId.orEmpty()).subscribeOn(Schedulers.io())
        players.firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MaybeObserver<List<PersonListItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored as soon as the subscription starts, so a later loadPlayers or
                        // onDestroyView can cancel it before any result arrives.
                        playersDisposable = d
                    }

                    override fun onSuccess(posts: List<PersonListItem>) {
                        // The previous list is replaced in full, and notifyDataSetChanged redraws
                        // every row.
                        adapter.items.clear()
                        adapter.items.addAll(posts)
                        adapter.notifyDataSetChanged()
                        progressContainer.visibility = View.GONE
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        progressContainer.visibility = View.GONE
                    }
                })
    }

    /**
     * Unknown or null ids give an empty title. For example, "716" shows "U23 Team".
     */
    fun updateTitle(teamId: String?) {
        val title = when (teamId) {
            "594" -> {
                "First Team"
            }

            "717" -> {
                "U18 Team"
            }

            "716" -> {
                "U23 Team"
            }

            "718" -> {
                "Women"
            }

            else -> {
                ""
            }
        }

        titleLabel.text = title
    }

    /**
     * Each menu item maps to a team id. Picking one reloads the players and title the same way
     * onCreateView does, but currentTeamId itself is left unchanged.
     */
    fun showFilterMenu(v: View) {
        val popup = PopupMenu(viewContext, v)
        val popupMenuInflater = popup.menuInflater
        popupMenuInflater.inflate(R.menu.players_filter_action_menu, popup.menu)
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val teamId: String

                when (item.itemId) {
                    R.id.action_team_women -> teamId = "718"

                    R.id.action_team_first_team -> teamId = "594"

                    R.id.action_team_u23 -> teamId = "716"

                    R.id.action_team_u18 -> teamId = "717"

                    else -> return false
                }

                loadPlayers(teamId)
                updateTitle(teamId)

                return false
            }
        })

        popup.show()
    }

    interface TeamTabListFragmentInteractionListener {
        fun onPlayerSelected(item: PersonListItem)
    }

    interface TeamTabListCarouselFragmentInteractionListener {
        fun onCarouselItemSelected(item: SectionItem.SectionHeaderItem)
    }

    interface TeamTabListMarker

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
