/*
 * Lists the videos of the category named by the "category_id" argument. onCreate reads that id.
 * onCreateView builds an empty adapter wired to the host's VideoListListener and takes the shared
 * AppComponents repository. onResume starts a TaskDispatcher load, and VideoSubscriber receives
 * its result on the main thread. The load's Disposable is kept so that onPause can cancel it, and
 * each resume starts a fresh load.
 */
package uk.co.fenvirel.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppComponents;
import app.ui.media.AnalyticsTracker;
import dispatch.TaskDispatcher;
import observers.VideoSubscriber;

import java.util.ArrayList;

import uk.co.tribehive.fli.cardiff.R;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Lists the videos of one category.
 */
public class VideoListFragment extends BaseVideoListFragment {
    public String categoryId;
    public int screenWidth;
    public VideoListListener listener;
    public AppComponents videoRepository;
    public VideoListAdapter adapter;
    public RecyclerView recyclerView;
    private Disposable loadDisposable;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A host activity that does not implement VideoListListener fails at attach time with a
        // RuntimeException.
        if (context instanceof VideoListListener) {
            listener = (VideoListListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVideoListFragmentInteractionListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without that key, categoryId stays null and is passed as it is to
        // TaskDispatcher.
        if (getArguments() != null) {
            categoryId = getArguments().getString("category_id");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        Context context = view.getContext();

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Lazily creates the shared repository instance
        if (AppComponents.instance == null) {
            // This is the same double-checked creation as in VideoListAdsFragment, so whichever
            // fragment runs first creates the one shared instance.
            synchronized (AppComponents.class) {
                if (AppComponents.instance == null) {
                    AppComponents.instance = new AppComponents(context);
                }
            }
        }
        videoRepository = AppComponents.instance;

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VideoListAdapter(context, new ArrayList<>(0), screenWidth, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // A fixed size lets RecyclerView skip relaying itself out when only the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);

        AnalyticsTracker.getInstance(context).logEvent("Screen_Viewed_Video_Section");

        return view;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        showViews();

        // Loads the category's videos off the main thread and delivers them on it
        TaskDispatcher task = new TaskDispatcher(5, videoRepository, categoryId);

        // doOnSubscribe runs on the subscribing thread when subscribe is called, before any item
        // arrives, so loadDisposable is set before onPause can need it. Disposing it disposes the
        // whole chain up to the create source.
        Observable.create(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        loadDisposable = d;
                    }
                })
                .subscribe(new VideoSubscriber(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The load is started again in onResume.
        if (loadDisposable != null) {
            // Once the chain is disposed, VideoSubscriber receives nothing more from this load.
            // Clearing the field leaves no handle to the finished chain.
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }
}
