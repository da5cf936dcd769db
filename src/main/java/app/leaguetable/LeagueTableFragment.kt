/*
 * Shows one tournament's league table and pins copies of a highlighted row at the top and bottom
 * of the screen. LeagueTableSource produces each table on an io thread. On the main thread,
 * TableLoadCallback refills the adapter's list, looks up the tournament's division tables in the
 * shared TournamentRepository, binds the single highlighted entry into both pinned views, and
 * records its index in tablePosition. TableScrollListener reads tablePosition,
 * initialScrollPending, topHeight, bottomOffset and binding to move those views. A load starts
 * after activity creation, on every MatchUpdateEvent, and on resume when a load was still running
 * at pause.
 */
package app.leaguetable

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.DivisionTable
import app.auth.LeagueTableSource
import app.feed.TournamentRepository
import app.ui.RankingRowBinder
import base.BaseFragment
import databinding.FragmentLeagueTableBinding
import spacing.SpacingDecoration
import events.MatchUpdateEvent
import feed.items.RankingItem
import feed.items.SectionItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import uk.co.tribehive.fli.cardiff.R

class LeagueTableFragment : BaseFragment()
{

    private var items: ArrayList<RankingItem> = arrayListOf()
    private var adapter: LeagueTableAdapter2? = null
    private var repository: TournamentRepository? = null
    /**
     * The empty default is replaced in onCreate, and the replacement can be null when the argument
     * is absent. loadLeagueTable and the callback dereference it with !!, so in that case they
     * throw.
     */
    private var tournamentId: String? = ""
    private var isLive:Boolean = false
    lateinit var binding: FragmentLeagueTableBinding
    var bottomOffset: Int = 0
    var topHeight: Int = 0
    /**
     * Stays true until a load finds a highlight index. While it is true, the scroll listener keeps
     * both pinned views gone.
     */
    var initialScrollPending: Boolean = true
    private var disposables: CompositeDisposable? = null
    /**
     * Adapter position of the highlighted row. Only TableLoadCallback changes it, and before that
     * the pinned views scroll to row 0.
     */
    var tablePosition: Int = DEFAULT_VALUE
    private var imageLoader: RankingRowBinder? = null
    /**
     * Holds the latest load's subscription so that onPause can find it in the disposables bag.
     */
    private var disposable: Disposable? = null
    private var loadCancelledOnPause: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The outer let only runs when a bundle exists, so requireArguments inside it cannot
        // throw.
        arguments?.let {
            tournamentId = requireArguments().getString("tournament_id")
            isLive = requireArguments().getBoolean("arg_is_live")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        binding = FragmentLeagueTableBinding.inflate(inflater)

        //Repo init
        val context = requireContext()
        // Double-checked creation of the shared repository. The second check inside the lock stops
        // two threads that both saw null from each creating an instance.
        if (TournamentRepository.instance == null)
        {
            synchronized(TournamentRepository::class.java) {
                if (TournamentRepository.instance == null)
                    TournamentRepository.instance = TournamentRepository(context)
            }
        }
        repository = TournamentRepository.instance
        imageLoader = RankingRowBinder(context)
        disposables = CompositeDisposable()
        items = arrayListOf()
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        binding.recyclerview.layoutManager = layoutManager

        //set the adapter
        adapter = LeagueTableAdapter2(context, items)
        binding.recyclerview.adapter = adapter

        //Item spacing
        val verticalItemSpacing =
            resources.getDimensionPixelSize(R.dimen.vertical_item_spacing)

        binding.recyclerview.addItemDecoration(SpacingDecoration(verticalItemSpacing))


        // Tapping either pinned copy jumps the list to tablePosition.
        binding.viewLeaguetableTop.root.setOnClickListener { scrollToUserPosition() }
        binding.viewLeaguetableBottom.root.setOnClickListener { scrollToUserPosition() }

        initialScrollPending = true
        // Both copies stay invisible until a scroll event after a highlight has been found.
        binding.viewLeaguetableBottom.root.visibility = View.INVISIBLE
        binding.viewLeaguetableTop.root.visibility = View.INVISIBLE

        binding.recyclerview.addOnScrollListener(TableScrollListener(this))

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        // Both fields come from the same dimension. The bottom copy starts shifted down by that
        // height and the top copy shifted up by it.
        topHeight = requireContext().resources.getDimension(R.dimen.league_table_bottom_top_height).toInt()
        binding.viewLeaguetableBottom.root.translationY = topHeight.toFloat()
        bottomOffset = requireContext().resources.getDimension(R.dimen.league_table_bottom_top_height).toInt()
        binding.viewLeaguetableTop.root.translationY = -bottomOffset.toFloat()
        // This runs after onCreateView, so binding and adapter already exist when the first load
        // starts.
        loadLeagueTable()
    }

    override fun onStart() =
        super.onStart().also {
            // The isRegistered check is needed because EventBus throws when a subscriber registers
            // twice, and both onStart and onResume register.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this as Any)
        }

    override fun onPause() =
        super.onPause().also{
            // CompositeDisposable.remove also disposes the subscription, so pausing cancels a
            // running load and sets the flag that onResume reads.
            disposables?.let{ bag ->
                disposable?.let{
                    if (!it.isDisposed)
                        loadCancelledOnPause = true
                    bag.remove(it)
                }
            }
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this)
        }


    override fun onResume() =
        super.onResume().also{
            // The generated id is not used any further.
            UUID.randomUUID().toString()
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this as Any)
            // The flag means a reload happens only if the pause interrupted a load.
            if (loadCancelledOnPause)
            {
                loadCancelledOnPause = false
                loadLeagueTable()
            }
        }


    /**
     * MAIN mode delivers the event on the UI thread, and each match update reloads the whole
     * table.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchUpdateEvent?)
    {
        loadLeagueTable()
    }

    private fun scrollToUserPosition()
    {
        binding.recyclerview.scrollToPosition(tablePosition)
    }

    @SuppressLint("CheckResult")
    fun loadLeagueTable()
    {
        // The repository's previous leagueTableDisposable is disposed before a new source is
        // built. The resulting subscription is stored and added to the bag so that onPause can
        // cancel it.
        disposable = repository?.let{ repo ->
            val id = tournamentId!!
            val isLive = isLive
            repo.leagueTableDisposable?.dispose()
            val source: LeagueTableSource = LeagueTableSource(repo, id, 0, isLive)

            Observable.create<SectionItem.SectionHeaderItem>(source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TableLoadCallback(), ErrorLogger)
        }
        disposables?.add(disposable!!)
    }

    /**
     * Runs on the main thread because of observeOn. It clears and refills the adapter's own list
     * in place, then redraws every row with notifyDataSetChanged.
     */
    private inner class TableLoadCallback : Function1<SectionItem.SectionHeaderItem, Unit>{
        override operator fun invoke(item: SectionItem.SectionHeaderItem)
        {
                var items = item.items
                var adap = adapter

                if (adap != null)
                {
                    var list: MutableList<RankingItem> = adap.items
                    list.clear()
                    list.addAll(items!!)
                    adap.notifyDataSetChanged()
                }

                val repository = repository
                var divisionTable: DivisionTable? = null

                if (repository != null)
                {
                    val pagesByKey: HashMap<String, List<DivisionTable>> = repository.pagesByKey
                    val tournamentId = tournamentId!!
                    val isLive = isLive
                    val divisionTables = pagesByKey[tournamentId]
                    // Keeps the tables whose notificationsEnabled equals isLive, then keeps the
                    // ones with a highlight. A table is chosen only when exactly one remains, so
                    // zero or two matches leave the pinned views and tablePosition as they were.
                    val filter = divisionTables?.filter {
                        it.notificationsEnabled == isLive
                    }
                    val highlightedTables = filter?.filter {
                        it.hasHighlight
                    }
                    if (highlightedTables?.size == 1)
                        divisionTable = highlightedTables?.single()
                }

                val highlightTable = divisionTable
                if (highlightTable != null)
                {
                    val binder = imageLoader
                    var entry = highlightTable.highlightedEntry

                    if (binder != null)
                        binder.bindRow(entry, binding.viewLeaguetableTop.root)
                    if (binder != null)
                        binder.bindRow(entry, binding.viewLeaguetableBottom.root)
                    var highlightIndex: Int = highlightTable.highlightIndex
                    // An index of -1 means there is no highlighted row. Otherwise the index is
                    // stored, and clearing initialScrollPending lets the scroll listener show the
                    // pinned copies.
                    if (highlightIndex != -1)
                    {
                        initialScrollPending = false
                        tablePosition = highlightIndex
                    }
                }
        }
    }

    /**
     * Failures are only logged, so the table keeps whatever it showed before.
     */
    object ErrorLogger : Function1<Throwable, Unit>
    {
        override fun invoke(throwable: Throwable)
        {
            Log.d("aaa", "createLeagueTableObservable ${throwable.message}")
        }
    }

    companion object
    {
        // Starting value of tablePosition.
        const val DEFAULT_VALUE: Int = 0
    }



}
