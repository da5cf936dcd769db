/*
 * Holds the single shared source of feed screen item lists, each handed out as an RxJava subject.
 * The constructor gets or creates the repositories it reads from and subscribes to their streams.
 * Those subscriptions start work on io threads and deliver on computation threads. Match tab lists
 * are cached per match id and rebuilt by loadMatchItems from currentType, login state and the
 * match date. The static applyType publishes an id order once per change of type. The media,
 * ticket, news, search and live-match getters each build a fresh subject, filled from resources or
 * from a loaded feed.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.prediction.ConfigHolder;
import app.prediction.FensaTroStore;
import app.prediction.SponsorsConsumer;


import feed.items.ScreenItem;
import feed.items.ViewItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.threeten.bp.LocalDateTime;

import app.countdown.DateTimeUtils;

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;

import app.auth.ResultHolder;

import subjects.LiveValue;
import ui.ViewUtils;

import uk.co.tribehive.fli.cardiff.R;

// Builds and caches the item lists shown on the feed screens.

public final class ContentRepository {

    /**
     * Volatile, so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    public static volatile ContentRepository instance;

    /**
     * Only the first call's context is used; once the instance exists, later contexts are ignored.
     */
    public static ContentRepository getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ContentRepository.class) {
                if (instance == null) {
                    instance = new ContentRepository(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Static, so every instance shares it. It stays -1 until applyType publishes a type, and
     * applyType compares against it to skip repeat publishes.
     */
    public static int selectedType = -1;

    /**
     * Guards listCache only; the constructor uses the instance itself as a separate monitor.
     */
    public final Object lock = new Object();

    /**
     * Read by loadMatchItems as the tab type. The -1 default matches no case there, so the list
     * built is empty. It must not be set to null, because the switch unboxes it.
     */
    public Integer currentType = -1;

    public final Context context;

    public final NewsRepository database;
    public final MatchSelector matchRepository;
    public final AppContainer feedRepository;
    public final StatsRepository listRepository;
    public final AuthManager preferences;
    public final FixtureRepository playerLists;
    public final ConfigHolder newsRepository;

    public final BehaviorSubject<List<Integer>> selectedTypeList;

    public final BehaviorSubject<List<ScreenItem>> mediaSubject;
    public final BehaviorSubject<List<ScreenItem>> matchSubject;

    /**
     * Maps a match id, or "none" for a null id, to the subject returned for it; reads and writes
     * happen under lock.
     */
    public final HashMap<String, BehaviorSubject<List<ScreenItem>>> listCache;

    public ContentRepository(Context ctx) {
        context = ctx;

        // Its return value is discarded.
        app.prediction.FixtureRepository.getInstance(ctx);
        // Each singleton created in this constructor uses the same double-checked pattern: it is
        // built with this context only if no instance exists yet.
        if (FixtureListWatcher.instance == null) {
            synchronized (FixtureListWatcher.class) {
                if (FixtureListWatcher.instance == null) {
                    FixtureListWatcher.instance = new FixtureListWatcher(ctx);
                }
            }
        }
        // statusSource is the FixtureListWatcher singleton ensured just above.
        ResultHolder statusSource = FixtureListWatcher.instance;
        database = NewsRepository.getInstance(ctx);
        matchRepository = MatchSelector.getInstance(ctx);
        if (AppContainer.instance == null) {
            synchronized (AppContainer.class) {
                if (AppContainer.instance == null) {
                    AppContainer.instance = new AppContainer(ctx);
                }
            }
        }
        feedRepository = AppContainer.instance;
        // TournamentRepository is only made to exist here; no field keeps a reference to it.
        if (TournamentRepository.instance == null) {
            synchronized (TournamentRepository.class) {
                if (TournamentRepository.instance == null) {
                    TournamentRepository.instance = new TournamentRepository(ctx);
                }
            }
        }
        if (StatsRepository.instance == null) {
            synchronized (StatsRepository.class) {
                if (StatsRepository.instance == null) {
                    StatsRepository.instance = new StatsRepository(ctx);
                }
            }
        }
        listRepository = StatsRepository.instance;
        preferences = AuthManager.getInstance(ctx);
        playerLists = FixtureRepository.getInstance(ctx);
        if (ConfigHolder.instance == null) {
            synchronized (ConfigHolder.class) {
                if (ConfigHolder.instance == null) {
                    ConfigHolder.instance = new ConfigHolder(ctx);
                }
            }
        }
        newsRepository = ConfigHolder.instance;

        // The subjects and cache are assigned before the subscriptions below, which hand this to
        // observers running on computation threads.
        selectedTypeList = BehaviorSubject.create();
        mediaSubject = BehaviorSubject.create();
        matchSubject = BehaviorSubject.create();

        @SuppressWarnings("unused")
        BehaviorSubject<List<ScreenItem>> newsSubject = BehaviorSubject.create();

        listCache = new HashMap<>(0);

        synchronized (this) {
            Observable statusUpdates;
            // The values stream is read while holding statusSource's monitor, then subscribed
            // outside it. Its values reach a StatusObserver bound to this repository.
            synchronized (statusSource) {
                statusUpdates = statusSource.values;
            }
            statusUpdates
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(new StatusObserver(this));
        }

        matchRepository.matchesSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new CategoryResultObserver(this, new ArrayList<>(0)));

        // The same list object is given to both the value handler and the error handler, so both
        // work on one list.
        ArrayList<ScreenItem> matchItems = new ArrayList<>(0);
        matchRepository.selectedMatchSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new MatchInfoConsumer(this, matchItems), new ErrorListConsumer(this, matchItems));

        // Errors from this stream go to a handler with an empty body, so they end the subscription
        // without any other effect.
        playerLists.subject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new CacheRefreshConsumer(this), new IgnoreErrorConsumer());
    }

    /**
     * Passes its arguments unchanged to a BannerItem. In this class showType is true only for the
     * ticket banner.
     */
    public static ScreenItem.BannerItem createMediaItem(String title, String description, VectorDrawableCompat icon, String deepLink, boolean showType) {
        return new ScreenItem.BannerItem(
                title,
                description,
                icon,
                deepLink,
                showType
        );
    }

    // Publishes the order of item ids for the given match state.
    public static void applyType(ContentRepository repository, int selectedType) {
        // Each case fills a fixed order, and 13 and 14 are then appended to every order. For
        // example, type 2 yields 30, 130, 31, 26, 9, 10, 25, 1, 13, 14. Any type other than 1 to 3
        // uses the default order.
        ArrayList<Integer> ids = new ArrayList<>(0);

        switch (selectedType) {
            case 1:
                ids.clear();
                ids.add(1);
                ids.add(130);
                ids.add(30);
                ids.add(31);
                ids.add(26);
                ids.add(10);
                ids.add(25);
                ids.add(32);
                break;
            case 2:
                ids.clear();
                ids.add(30);
                ids.add(130);
                ids.add(31);
                ids.add(26);
                ids.add(9);
                ids.add(10);
                ids.add(25);
                ids.add(1);
                break;
            case 3:
                ids.clear();
                ids.add(1);
                ids.add(130);
                ids.add(30);
                ids.add(31);
                ids.add(26);
                ids.add(9);
                ids.add(32);
                ids.add(25);
                break;
            default:
                ids.clear();
                ids.add(1);
                ids.add(130);
                ids.add(30);
                ids.add(31);
                ids.add(26);
                ids.add(32);
                ids.add(25);
        }
        ids.add(13);
        ids.add(14);

        // Publishes only when the type differs from the last one published, so repeated calls with
        // the same type send nothing. A first call with -1 also sends nothing, because the field
        // starts at -1.
        if (selectedType != ContentRepository.selectedType) {
            ContentRepository.selectedType = selectedType;
            repository.selectedTypeList.onNext(ids);
        }
    }

    public final BehaviorSubject<List<ScreenItem>> getMatchItems(String matchId) {
        // A null id is cached under "none", which loadMatchItems treats as having no match.
        if (matchId == null) {
            matchId = "none";
        }
        BehaviorSubject<List<ScreenItem>> subject;
        // Lookup and insert happen under lock, so two callers asking for the same id share one
        // subject.
        synchronized (lock) {
            if (listCache.containsKey(matchId)) {
                subject = listCache.get(matchId);
            } else {
                subject = BehaviorSubject.create();
                listCache.put(matchId, subject);
            }
        }
        // Runs on every call, cache hit or not, so an existing subject receives a freshly built
        // list. BehaviorSubject then replays that latest list to new subscribers.
        loadMatchItems(matchId, subject);
        return subject;
    }

    @SuppressLint("CheckResult")
    public final BehaviorSubject<List<ScreenItem>> getTicketItems() {
        // A new subject on each call, holding one list and never completed, so any subscriber gets
        // that list at once.
        BehaviorSubject<List<ScreenItem>> subject = BehaviorSubject.create();

        ArrayList<ScreenItem> mediaItems = new ArrayList<>(0);

        int primary = ContextCompat.getColor(context, R.color.cardiff_blue);
        int secondary = ContextCompat.getColor(context, R.color.white);

        // The ticket icon is tinted with the secondary colour, while the media banners below use
        // the primary colour.
        mediaItems.add(createMediaItem(
                context.getString(R.string.media_ticket_title),
                context.getString(R.string.media_ticket_description),
                ViewUtils.getTintedDrawable(context, R.drawable.ic_tickets_button_icon, secondary),
                "https://www.exampleclub.example/tickets",
                true
        ));

        subject.onNext(mediaItems);

        return subject;
    }

    @SuppressLint("CheckResult")
    public final BehaviorSubject<List<ScreenItem>> getMediaItems() {
        // Same pattern as getTicketItems: a fresh subject with one list of four social banners in
        // a fixed order. Each banner is tinted with the primary colour and created with showType
        // false.
        BehaviorSubject<List<ScreenItem>> subject = BehaviorSubject.create();

        ArrayList<ScreenItem> mediaItems = new ArrayList<>(0);

        int primary = ContextCompat.getColor(context, R.color.cardiff_blue);
        int secondary = ContextCompat.getColor(context, R.color.white);

        mediaItems.add(createMediaItem(
                context.getString(R.string.media_fb_title),
                context.getString(R.string.media_fb_description),
                ViewUtils.getTintedDrawable(context, R.drawable.ic_facebook, primary),
                "https://www.facebook.com/exampleclub",
                false
        ));

        mediaItems.add(createMediaItem(
                context.getString(R.string.media_twitter_title),
                context.getString(R.string.media_twitter_description),
                ViewUtils.getTintedDrawable(context, R.drawable.ic_twitter, primary),
                "https://twitter.com/exampleclub",
                false
        ));

        mediaItems.add(createMediaItem(
                context.getString(R.string.media_youtube_title),
                context.getString(R.string.media_youtube_description),
                ViewUtils.getTintedDrawable(context, R.drawable.ic_youtube, primary),
                "https://www.youtube.com/user/ExampleClubChannel",
                false
        ));

        mediaItems.add(createMediaItem(
                context.getString(R.string.media_instagram_title),
                context.getString(R.string.media_instagram_description),
                ViewUtils.getTintedDrawable(context, R.drawable.ic_instagram, primary),
                "https://www.instagram.com/exampleclub/",
                false
        ));

        subject.onNext(mediaItems);

        return subject;
    }

    @SuppressLint("CheckResult")
    public final BehaviorSubject<List<ScreenItem>> getNewsItems() {
        BehaviorSubject<List<ScreenItem>> subject = BehaviorSubject.create();

        ArrayList<ScreenItem> items = new ArrayList<>(0);

        // Sponsor Feed
        LiveValue sponsors = new LiveValue();
        // loadFeed is called while holding the store's monitor; the Observable it returns is
        // subscribed after the monitor is released.
        FensaTroStore sponsorStore = newsRepository.config;
        Observable sponsorUpdates;
        synchronized (sponsorStore) {
            sponsorUpdates = sponsorStore.loadFeed();
        }
        // Feed values pass through SponsorsConsumer into sponsors. An error and a completion of
        // the feed both complete sponsors, so a failed load ends the chain instead of raising an
        // error.
        sponsorUpdates
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SponsorsConsumer(sponsors), error -> sponsors.onComplete(), sponsors::onComplete);

        // Each sponsors value is sorted into items and emitted. Completion of sponsors completes
        // subject through FinishAction, and errors reach a handler with an empty body.
        sponsors
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new SortedListConsumer(items, subject), new ErrorConsumer(), new FinishAction(subject));

        return subject;
    }

    @SuppressLint("CheckResult")
    public final AsyncSubject<List<ScreenItem>> getSearchItems() {
        // An AsyncSubject delivers only its last value, and only after onComplete, so subscribers
        // see one list once loading ends.
        AsyncSubject<List<ScreenItem>> subject = AsyncSubject.create();

        ArrayList<ScreenItem> items = new ArrayList<>(0);

        // loadNews receives the emitter. Subscribers get a list of at most one news item, because
        // StatsConsumer clears the list before adding. They get an empty list if loading fails
        // before any item arrives.
        Observable.<feed.items.NewsItem>create(database::loadNews)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new StatsConsumer(subject, items), new FailureConsumer(subject, items));

        return subject;
    }

    @SuppressLint("CheckResult")
    public final AsyncSubject<List<ScreenItem>> getLiveMatchItems() {
        // Completed by MatchInfoObserver or its ClubListCallback, which emit the shared items
        // list. Subscribers get that list once the stats load ends or no match is found.
        AsyncSubject<List<ScreenItem>> subject = AsyncSubject.create();

        ArrayList<ScreenItem> items = new ArrayList<>(0);

        LiveValue<Match> matchSelection = new LiveValue<>();

        app.prediction.FixtureRepository liveMatchRepository = matchRepository.repository;
        Observable liveMatch;
        // The fixture stream is read under the repository's monitor. FixtureListObserver feeds
        // matches into matchSelection, and MatchInfoObserver turns each match into a stats load.
        synchronized (liveMatchRepository) {
            liveMatch = liveMatchRepository.fixtureSubject;
        }
        liveMatch
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new FixtureListObserver(matchSelection));

        matchSelection
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new MatchInfoObserver(subject, items, this));
        return subject;
    }

    // Builds the match items from stored state and pushes them to the subject.

    @SuppressLint("CheckResult")
    public final void loadMatchItems(String matchId, BehaviorSubject<List<ScreenItem>> subject) {
        // Both flags below start true, so an id of "none", or a match with no info or date, builds
        // the list as if the time window is open and the match is today.
        ArrayList<ScreenItem> items = new ArrayList<>(0);

        // Login state is read once per build, so a later login changes the list only after another
        // call.
        boolean isLoggedIn = preferences.isLoggedIn();

        boolean isLastHalf = true;
        boolean isToday = true;

        // Hide once more than 12 hours have passed since the match date.
        if (matchId != null && !matchId.isEmpty() && !matchId.equals("none")) {
            Match match = matchRepository.findMatch(matchId);
            if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getMatch_Date() != null) {
                LocalDateTime now = LocalDateTime.now();

                LocalDateTime start = DateTimeUtils.toDeviceZone(match.getMatchInfo().getMatch_Date()).toLocalDateTime();
                // Example: a 19:45 start gives a cutoff of 07:45 the next day. At exactly 07:45
                // isAfter is false, so the items still show; one minute later an empty list is
                // emitted.
                LocalDateTime last45 = start.plusHours(12);

                isLastHalf = !now.isAfter(last45);

                // Compares the day-of-year of now and of the start, both as local times. After
                // midnight following the match this is false, so tabs 2 to 4 add nothing even
                // inside the 12-hour window.
                isToday = now.getDayOfYear() == start.getDayOfYear();
            }
        }

        if (isLastHalf) {
            // clear match items, then apply the currently selected tab type if applicable.
            items.clear();
            // Only values 1 to 4 add an item; any other value leaves the list empty. Tab 1 is the
            // only case not gated on isToday.
            switch (currentType) {
                case 1:
                    if (isLoggedIn) {
                        items.add(new ScreenItem.MatchDayItem());
                    } else {
                        items.add(new ScreenItem.MatchDaySignInItem());
                    }
                    break;
                case 2:
                    if (isToday) {
                        if (isLoggedIn) {
                            // Tabs 2 and 3 differ only in the flag given to the item: true here,
                            // false for tab 3. Both pass playerLists.items and pending as they are
                            // at build time.
                            ViewItem.LiveStreamsFlagItem replays = new ViewItem.LiveStreamsFlagItem(
                                    true,
                                    playerLists.items,
                                    playerLists.pending
                            );
                            items.add(new ScreenItem.LiveStreamsItem(replays));
                        } else {
                            ViewItem.ToggleFlagItem video = new ViewItem.ToggleFlagItem(true);
                            items.add(new ScreenItem.ToggleItem(video));
                        }
                    }
                    break;
                case 3:
                    if (isToday) {
                        if (isLoggedIn) {
                            ViewItem.LiveStreamsFlagItem replays = new ViewItem.LiveStreamsFlagItem(
                                    false,
                                    playerLists.items,
                                    playerLists.pending
                            );
                            items.add(new ScreenItem.LiveStreamsItem(replays));
                        } else {
                            ViewItem.ToggleFlagItem video = new ViewItem.ToggleFlagItem(false);
                            items.add(new ScreenItem.ToggleItem(video));
                        }
                    }
                    break;
                case 4:
                    if (isToday) {
                        if (isLoggedIn) {
                            ViewItem.ReplaysItem list = new ViewItem.ReplaysItem(
                                    playerLists.items,
                                    playerLists.pending
                            );
                            items.add(new ScreenItem.ReplaysItem(list));
                        } else {
                            // On tab 4, a logged-out user gets a header item instead of the
                            // replays list.
                            items.add(new ScreenItem.HeaderItem());
                        }
                    }
                    break;
            }
        }

        // Emitted even when empty, so the subject's latest list is replaced on every build.
        subject.onNext(items);
    }
}
