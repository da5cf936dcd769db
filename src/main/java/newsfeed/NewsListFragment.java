/*
 * Shows the news list screen, loading items each time the fragment resumes. onAttach requires the
 * host to implement all three listener interfaces, and onCreateView, which runs after it, hands
 * those listeners to the NewsFeedAdapter along with the shared items list. loadNews concatenates
 * two repository observables into a LiveValue and subscribes a CallbackObserver on the main
 * thread; the subscription is kept both in loadSubscription and in the CompositeDisposable so
 * onPause can remove that one. updateEmptyState hides the overlay views and shows the no-content
 * view when items is empty.
 */
package newsfeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.observer.CallbackObserver;

import io.reactivex.Observable;

import java.util.ArrayList;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item;

import app.feed.DeferredSubscriber;
import app.feed.ListAppendObserver;
import app.feed.NewsRepository;
import app.feed.ResultRouter;

import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.tribehive.fli.cardiff.R;

import app.overlay.OverlayController;
import subjects.LiveValue;
import app.push2.RxEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.CompositeDisposable;
import spacing.SpacingDecoration;
import app.ui.media.AnalyticsTracker;
import ui.ViewUtils;
import io.reactivex.schedulers.Schedulers;

public class NewsListFragment extends OverlayController {
    public int screenWidth;
    public Context context;

    public View progressBar;
    public View noContentView;

    public OnItemClickListener itemListener;
    public OnActionListener actionListener;
    public BlueBirdsListFragment.ItemClickListener fragmentListener;

    public NewsRepository repository;
    public CallbackObserver loadSubscription;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ArrayList items;
    public NewsFeedAdapter adapter;

    /**
     * Always 0, assigned in the static block below.
     */
    public static final int DEFAULT_INDEX;

    @SuppressLint("CheckResult")
    public void loadNews() {
        showViews();

        NewsRepository repository = this.repository;
        LiveValue liveValue = new LiveValue<>();
        ArrayList results = new ArrayList<>(0);
        ArrayList sources = new ArrayList<>(0);
        sources.clear();
        // concat subscribes to the second source only after the first completes, so the first
        // source's results are handed on ahead of the second's.
        sources.add(Observable.create(new RxEventHandler(repository, 1)));
        sources.add(Observable.create(new DeferredSubscriber(repository, 1)));
        Observable.concat(sources).subscribe(new ListAppendObserver(results, liveValue));

        CallbackObserver observer = new CallbackObserver<>(new RxEventHandler(this, 3),
                                                   new ResultRouter(this, 3), Functions.EMPTY_ACTION);

        // The chain is subscribed on the computation scheduler and delivered on the main thread,
        // so the observer's handlers may touch views.
        Observable observable = liveValue.subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(observer);

        // Each resume creates a fresh observer; keeping the reference lets onPause remove exactly
        // this subscription from the composite.
        this.loadSubscription = observer;
        this.disposables.add(observer);
    }

    /**
     * Called with each new list: the loading and fallback views go, and the no-content view shows
     * when there is nothing to list.
     */
    public final void updateEmptyState() {
        hideViews();
        // items must already exist, which onCreateView guarantees; an empty list shows the
        // no-content view and anything else hides it.
        noContentView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement all three interfaces; if any one is missing, attaching fails
        // with a RuntimeException naming the context.
        if (context instanceof OnItemClickListener &&
                context instanceof OnActionListener &&
                context instanceof BlueBirdsListFragment.ItemClickListener) {

                this.itemListener = (OnItemClickListener)context;
                this.actionListener = (OnActionListener)context;
                this.fragmentListener = (BlueBirdsListFragment.ItemClickListener)context;

        } else {
            throw new RuntimeException(
                    context.toString() + " must implement OnListFragmentInteractionListener and OnActionInteractionListener" +
                            "OnBlueBirdsListFragmentInteractionListener ");
        }
    }

    public final void onDetach() {
        super.onDetach();
        // Clearing the listeners drops the fragment's references to the host once it is detached.
        this.itemListener = null;
        this.actionListener = null;
        this.fragmentListener = null;
    }

    public final void onPause() {
        super.onPause();
        CompositeDisposable disposableBag = this.disposables;
        if (disposableBag != null) {
            CallbackObserver subscription = this.loadSubscription;
            if (subscription != null) {
                // CompositeDisposable.remove also disposes the removed subscription, so no results
                // arrive while paused; other entries in the composite stay active.
                disposableBag.remove(subscription);
            }
        }
    }

    public final void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so returning to the screen fetches the
        // list again.
        this.loadNews();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        this.context = view.getContext();

        this.repository = NewsRepository.getInstance(this.context);
        this.items = new ArrayList<>(0);

        this.progressBar = view.findViewById(R.id.container_progress_bar);
        // The no-content view also serves as the inherited fallbackView, and the progress bar as
        // loadingView.
        this.fallbackView = this.noContentView  = view.findViewById(R.id.container_no_content);
        this.loadingView = this.progressBar;

        // Screen width in pixels, which the adapter uses to size its items.
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new NewsFeedAdapter(this.context, this.screenWidth, this.items, actionListener,itemListener, fragmentListener);
        recyclerView.setAdapter(this.adapter);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // 8 dp of spacing, converted to pixels, between list items.
        int margin = (int) ViewUtils.dpToPx(8.0F);
        recyclerView.addItemDecoration(new SpacingDecoration(margin));

        // Logged each time the view is created, not on each resume.
        AnalyticsTracker.getInstance(this.context).logEvent("Screen_Viewed_News_List");
        return view;
    }

    static {
        DEFAULT_INDEX = 0;
    }

    public interface OnActionListener {
        void onAction(String action);
    }

    public interface OnItemClickListener {
        void onItemClicked(Fensatro_Item item);
    }
}
