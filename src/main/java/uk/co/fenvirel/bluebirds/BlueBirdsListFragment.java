/*
 * Shows the bluebirds summary screen and keeps it in step with the repository's selected-type
 * stream. onCreateView reuses an existing view or inflates the layout, resets the repository's
 * static selectedType, and grabs the summary container and the progress view. onResume refreshes
 * fixtures, then subscribes to selectedTypeList on an IO thread and delivers results on the main
 * thread to FragmentSwitcher and errors to ErrorConsumer. onStop clears the disposable bag, which
 * ends the subscription before the next resume adds a new one.
 */
package uk.co.fenvirel.bluebirds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.media.AnalyticsTracker;

import app.clicks.FragmentSwitcher;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;

import events.MatchUpdateEvent;

import app.feed.ContentRepository;
import stats.StatsSyncManager;

import io.reactivex.Observable;

import java.util.List;

import feed.items.ScreenItem;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rx.observer.CallbackObserver;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.internal.functions.Functions;


import app.ui.SponsorRowBuilder;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class BlueBirdsListFragment extends Fragment {


    /**
     * Callers get the ScreenItem behind the row that was tapped.
     */
    public interface ItemClickListener {
        public void onItemClick(ScreenItem screenItem);
    }

    public ContentRepository dataManager;
    public SponsorRowBuilder adapter;
    public Context context;
    public LinearLayout summaryContent;
    public CallbackObserver subscription;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public View progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        // A fragment that already has a view gets that view back instead of inflating a second
        // copy.
        if (null != getView()) {
            rootView = getView();
        }
        else rootView = inflater.inflate(R.layout.fragment_bluebirdslist, container, false);

        context = rootView.getContext();
        new Handler();

        dataManager = ContentRepository.getInstance(context);
        // Reset each time a view is made, before any subscription is set up in onResume.
        ContentRepository.selectedType = -1;

        adapter = new SponsorRowBuilder(context);

        summaryContent = rootView.findViewById(R.id.cardiff_summary_content);
        progressBar = rootView.findViewById(R.id.container_progress_bar);

        AnalyticsTracker.getInstance(context).logEvent("Screen_Viewed_Bluebirds");

        return rootView;
    }


    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchUpdateEvent matchUpdateEvent) {

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The rows follow the fixture status (FixtureListWatcher), so the fixture list is loaded
        // here as the fixtures tab does; the stats timer then keeps it fresh.
        StatsSyncManager.getInstance(context).preferences.repository.refreshFixtures();

        ContentRepository repository = dataManager;
        Observable<List<Integer>> source;
        // The stream field is read while holding the repository's lock, the same object other code
        // may synchronise on when it swaps the field.
        synchronized (repository) {
            source = repository.selectedTypeList;
        }

        // The source is subscribed on an IO thread and results come back on the main thread,
        // because FragmentSwitcher works with fragments.
        Observable<List<Integer>> scheduled = source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Feed results go to FragmentSwitcher and errors to ErrorConsumer. Completion does
        // nothing.
        CallbackObserver observer = new CallbackObserver<>(new FragmentSwitcher(this), new ErrorConsumer(),
                Functions.EMPTY_ACTION);
        scheduled.subscribe(observer);
        // Each resume subscribes again; onStop disposes every subscription in the bag.
        subscription = observer;

        disposables.add(observer);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // subscription is set only after onResume has run, so a stop before the first resume
        // clears nothing. clear disposes every subscription in the bag and leaves it open for the
        // next resume to add to, unlike dispose.
        if (disposables != null && subscription != null) {
            disposables.clear();
        }
    }

}
