/*
 * Provides the shared list screen for the item fragments. onAttach requires the host to implement
 * both listener interfaces. onCreateView builds a RecyclerView with an empty HomeFeedAdapter and
 * fetches the ContentRepository, and onResume then calls the subclass's loadData, which relies on
 * both. onStart registers with EventBus, while onStop unregisters and disposes the current load,
 * so each resume starts one new subscription. All lifecycle overrides are final, so subclasses
 * supply only loadData and may override onMessageEvent.
 */
package app.ui.lists;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.ContentRepository;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.MatchUpdateEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import uk.co.fenvirel.bluebirds.BlueBirdsListFragment;
import uk.co.fenvirel.bluebirds.HomeFeedAdapter;
import uk.co.fenvirel.team.TeamTabListFragment;
import uk.co.tribehive.fli.cardiff.R;

public abstract class BaseListFragment extends Fragment {
   public Context context;
   public RecyclerView recyclerView;
   public ContentRepository dataSource;
   /**
    * Created in onCreateView, so the loadData callbacks depend on the view having been built
    * first.
    */
   public HomeFeedAdapter adapter;
   public BlueBirdsListFragment.ItemClickListener listener;
   public TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener teamListener;
   /**
    * Collects each load's observer; it is created in the constructor so it exists before any
    * lifecycle call.
    */
   public final CompositeDisposable disposables;
   /**
    * Holds the most recent load, which is replaced on every loadData and disposed in onStop.
    */
   public Disposable subscription;

    public abstract void loadData();

    public BaseListFragment() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.fragment_base_item_list, container, false);
        this.context = inflate.getContext();
        (this.recyclerView = inflate.findViewById(R.id.recyclerview)).setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Starts with an empty list. The listeners are captured here, which works because onAttach
        // runs before onCreateView.
        this.adapter = new HomeFeedAdapter(this.context, new ArrayList<>(0), this.listener, this.teamListener);
        this.recyclerView.setAdapter(this.adapter);
        this.dataSource = ContentRepository.getInstance(this.context);
        return inflate;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // A host missing either interface makes onAttach throw, so the fragment cannot attach to
        // it.
        if (context instanceof BlueBirdsListFragment.ItemClickListener &&
                context instanceof TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener) {
            this.listener = (BlueBirdsListFragment.ItemClickListener)context;
            this.teamListener = (TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener)context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnBlueBirdsListFragmentInteractionListener && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener");
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // EventBus registration needs a @Subscribe method on this class, which onMessageEvent
        // provides. onStop unregisters, so the next start can register again.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        final CompositeDisposable disposables = this.disposables;
        // CompositeDisposable.remove also disposes the item it removes, which stops the current
        // load. Before any load has run, there is nothing to remove.
        if (disposables != null && this.subscription != null) {
            disposables.remove(this.subscription);
        }
    }

    /**
     * Empty and not final, so a subclass can react to MatchUpdateEvent; the event arrives on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MatchUpdateEvent updateEvent) {
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen reloads the list.
        this.loadData();
    }
}
