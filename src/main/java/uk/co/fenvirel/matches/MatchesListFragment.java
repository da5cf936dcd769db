/*
 * Loads a list of score items for one date range into a RecyclerView, with a swipe-to-refresh
 * wrapper and separate progress and no-content views. The date range comes from the fragment
 * arguments in onCreate, and the views, adapter and repository are built in onCreateView.
 * loadMatches is then run on every onResume and on every MatchUpdateEvent. Each load fetches on
 * the IO scheduler and delivers results on the main thread. Its subscription is kept in
 * compositeDisposable, which onStop clears; onStop also unregisters from EventBus, which onStart
 * registers.
 */
package uk.co.fenvirel.matches;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.observer.CallbackObserver;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.feed.MatchListRepository;

import app.overlay.OverlayController;

import app.ui.refresh.RefreshListener;


import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.functions.Functions;

import events.MatchUpdateEvent;

import feed.items.ScoreItem;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

public class MatchesListFragment extends OverlayController {

    public static final int DEFAULT_INDEX = 0;
    private static final String ARG_DATE_RANGE = "date_range";
    public MatchListRepository matchesRepository;
    public CallbackObserver disposable;
    /**
     * Cleared rather than disposed in onStop, so the same bag keeps accepting subscriptions after
     * the fragment is started and resumed again.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public MatchesAdapter adapter;
    public RecyclerView recyclerView;
    public MatchesListInteractionListener listener;
    public Context context;
    public View progressBar, noContentView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays empty when the fragment has no arguments; it becomes null if arguments exist but lack
     * the key.
     */
    public String dateRange = "";
    public int primaryColor, lightColor;

    public interface MatchesListInteractionListener {
        void onRetry();
    }

    public MatchesListFragment() {}

    public final void loadMatches() {
        showViews();
        // Schedule the work on the IO thread.
        // Observe it on the UI thread.
        Observable<List<ScoreItem>> observable = matchesRepository.getMatchList(dateRange, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Each call makes a new observer, so overlapping loads (resume plus an update event) can
        // both be in flight; the field only points at the latest one.
        CallbackObserver disposable = new CallbackObserver<>(
                (Consumer<List<ScoreItem>>) list -> {
                    // An empty result shows the no-content view but still replaces the adapter
                    // contents, so stale rows are cleared.
                    if (list.size() == 0) {
                        noContentView.setVisibility(View.VISIBLE);
                    } else {
                        noContentView.setVisibility(View.GONE);
                    }
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    hideViews();
                },
                (Consumer<Throwable>) throwable -> {
                    // Only a failure whose message equals this exact string shows the no-content
                    // view; other errors leave it as it was and keep the old list.
                    if ("feed_error_404".equals(throwable.getMessage())) {
                        noContentView.setVisibility(View.VISIBLE);
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The error path hides only the progress bar here instead of calling
                    // hideViews.
                    progressBar.setVisibility(View.GONE);
                },
                Functions.EMPTY_ACTION);
        observable.subscribe(disposable);
        // onStop disposes every subscription in the bag.
        this.disposable = disposable;
        compositeDisposable.add(disposable);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws; onCreateView later
        // hands this listener to the adapter, so attach has to come first.
        if (context instanceof MatchesListInteractionListener) {
            listener = (MatchesListInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMatchesListFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dateRange = getArguments().getString(ARG_DATE_RANGE);
        }
        // Colours are resolved here because onCreateView uses them for the refresh spinner.
        primaryColor = ContextCompat.getColor(getContext(), R.color.cardiff_blue);
        lightColor = ContextCompat.getColor(getContext(), R.color.cardiff_light_blue);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_matcheslist, container, false);
        context = view.getContext();
        // The two views are assigned both to this class's fields and to loadingView and
        // fallbackView, so both names refer to the same views.
        progressBar = loadingView = view.findViewById(R.id.container_progress_bar);
        noContentView = fallbackView = view.findViewById(R.id.container_no_content);
        fallbackView = noContentView;
        loadingView = progressBar;

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setColorSchemeColors(primaryColor, lightColor, primaryColor);

        ArrayList<ScoreItem> mItems = new ArrayList<>(0);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        MatchesAdapter adapter = new MatchesAdapter(this.context, mItems, listener);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        this.matchesRepository = MatchListRepository.getInstance(context);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The bag is cleared only once a load has run and set disposable; clearing drops any
        // in-flight load, so its callbacks never touch views after stop.
        if (compositeDisposable != null && disposable != null) {
            compositeDisposable.clear();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadMatches();
    }

    // EventBus method for update events
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchUpdateEvent event) {
        loadMatches();
    }
}
