/*
 * Shows a video list beside an ad banner, records the scroll position in the shared AppComponents
 * repository and may prompt for notification permission. The host activity must implement
 * VideoListListener: onAttach enforces this and onDetach releases it. onCreateView builds the
 * adapter with that listener, so attachment has to happen first. Each onResume shows the inherited
 * loading views and runs two repository sources in sequence. Their results are collected into a
 * LiveValue, whose values reach an AdsSubscriber on the main thread.
 */
package uk.co.fenvirel.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.AppComponents;
import app.feed.ListCollector;
import app.ui.AdBannerLoader;
import app.ui.media.AnalyticsTracker;
import app.ui.media.AppPreferences;
import observers.AdsSubscriber;
import app.notification.NotificationPromptSheet;
import tasks.RepositoryCallable;
import app.push2.RxEventHandler;


import java.util.ArrayList;

import uk.co.tribehive.fli.cardiff.R;
import subjects.LiveValue;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Lists videos together with an ad banner.
 */
public class VideoListAdsFragment extends BaseVideoListFragment {
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public View progressBarContainer;
    public View noContentContainer;
    public FrameLayout adsContainer;
    public AppComponents videoRepository;
    public int screenWidth;
    public VideoListListener listener;
    public View card;
    public AdBannerLoader adsManager;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface fails fast with a RuntimeException naming
        // the context.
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
        getArguments();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        Context context = getContext();

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Progress bar
        progressBarContainer = view.findViewById(R.id.container_progress_bar);
        // fallbackView and loadingView come from OverlayController; they are assigned here, before
        // onResume calls showViews.
        fallbackView = noContentContainer = view.findViewById(R.id.container_no_content);
        loadingView = progressBarContainer;

        // Lazily creates the shared repository instance
        if (AppComponents.instance == null) {
            // The second null check inside the lock stops two callers that both saw null from each
            // creating an instance. VideoListFragment uses the same instance.
            synchronized (AppComponents.class) {
                if (AppComponents.instance == null) {
                    AppComponents.instance = new AppComponents(context);
                }
            }
        }
        videoRepository = AppComponents.instance;

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list starts empty; listener was already set in onAttach, which runs before
        // onCreateView.
        adapter = new VideoListAdapter(context, new ArrayList<>(0), screenWidth, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.hasFixedSize();

        // ADS MANAGER
        adsContainer = view.findViewById(R.id.container_ads_manager);
        card = view.findViewById(R.id.card);

        adsManager = new AdBannerLoader(context);
        // The banner is placed in adsContainer within card through the static loadBanner call.
        AdBannerLoader.loadBanner(getContext(), card, adsContainer, "/YOUR_NETWORK_CODE/app_video_list");

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no item is fully
                // on screen, as with an empty list, and the last stored position is then kept. For
                // example, once item 4 is the first fully visible row, firstVisiblePosition
                // becomes 4.
                final Integer firstItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstItemPosition != RecyclerView.NO_POSITION) {
                    videoRepository.firstVisiblePosition = firstItemPosition;
                }
            }
        });

        AnalyticsTracker.getInstance(context).logEvent("Screen_Viewed_Videos_List");

        // The sheet is considered only when wasNotificationPromptShownRecently returns false. It also needs
        // API 33 or later, where POST_NOTIFICATIONS is a runtime permission.
        if (!AppPreferences.wasNotificationPromptShownRecently(this.requireContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Prompt only while notification permission is missing
                boolean hasNotificationPermissionGranted = ContextCompat.checkSelfPermission(
                        this.requireContext(),
                        android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED;

                if (!hasNotificationPermissionGranted) {
                    NotificationPromptSheet modalBottomSheet = new NotificationPromptSheet(null);
                    // The sheet is shown through the activity's fragment manager under a fixed
                    // tag, not through this fragment's child manager.
                    modalBottomSheet.show(getActivity().getSupportFragmentManager(), "NotificationPromptBottomSheet");
                }
            }
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference means this fragment no longer holds the detached activity.
        listener = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        showViews();

        // Merges the results of both sources into one subject observed on the main thread
        LiveValue subject = new LiveValue<>();
        ArrayList results = new ArrayList<>(0);
        ArrayList sources = new ArrayList<>(0);
        sources.clear();
        // Observable.concat subscribes to the second source only after the first completes, so the
        // first source's items reach the collector before the second's.
        RepositoryCallable firstCall = new RepositoryCallable(videoRepository, 3);
        sources.add(Observable.create(firstCall));
        RxEventHandler secondCall = new RxEventHandler(videoRepository, 2);
        sources.add(Observable.create(secondCall));
        Observable.concat(sources).subscribe(new ListCollector(results, subject));

        // These schedulers apply only to the subject's chain. The concat subscription above is
        // made on the thread running onResume.
        subject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdsSubscriber(this));
    }
}
