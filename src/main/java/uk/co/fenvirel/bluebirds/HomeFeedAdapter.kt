/*
 * Drives a RecyclerView feed of mixed ScreenItem entries. getItemViewType returns each item's own
 * type code, onCreateViewHolder maps that code to a layout and a matching inner holder class, and
 * onBindViewHolder casts both the holder and its item back to the concrete types for that code
 * before filling the views. Helper binders built with the adapter do the per-widget work for
 * fixtures, stats, sponsors, live streams and polls. Click handling goes to listener objects that
 * receive this adapter together with the holder or item. Some rows hold nested lists, including a
 * nested HomeFeedAdapter for polls.
 */
package uk.co.fenvirel.bluebirds

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.LiveStreamViewBinder
import app.ui.MatchViewBinder
import app.ui.PollBinder
import app.ui.SponsorRowBuilder
import app.ui.StatsRowBuilder
import app.ui.ThemeColors
import app.ui.DragTouchListener
import app.clicks.FixtureActionClickListener
import app.clicks.MatchActionClickListener
import app.clicks.MultiActionClickListener
import com.google.android.gms.ads.AdRequest
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import app.config.ApiConfig
import app.countdown.DateTimeUtils
import feed.items.NewsItem as NewsEntry
import feed.items.ScreenItem
import app.prediction.FixtureRepository
import app.ui.media.ImageLoader
import app.icons.FieldImageUrls
import kotlin.jvm.internal.Ref
import app.leaguetable.LeagueTableAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item
import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor
import othermedia.android.clubcast_lib.fensatro_widgets.DynamicWatch_small
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import io.reactivex.internal.functions.Functions as RxFunctions
import rx.observer.CallbackObserver
import scrolling.HeaderScrollListener
import app.prediction.MatchRepository
import timeline.AdItem
import feed.items.CommentaryItem
import app.news.NewsFeedEvent
import app.news.PollItem
import timeline.QuizItem
import app.feed.TournamentRepository
import ui.ViewUtils
import uk.co.fenvirel.matchcentre.LineupAdapter
import uk.co.fenvirel.team.TeamTabListFragment
import uk.co.tribehive.fli.cardiff.R
import java.util.ArrayList
import io.reactivex.schedulers.Schedulers

/**
 * Adapter for the list of feed items.
 *
 * The item's type is used in getItemViewType to select the layout and view holder.
 *
 * [onCreateViewHolder] - inflate the relevant view and instantiate a Holder view based upon the view type
 * [onBindViewHolder] - populate the relevant Holder view (recycled in the viewholder) with data
 */
class HomeFeedAdapter(
    @JvmField val context: Context,
    val items: MutableList<ScreenItem>,
    @JvmField val listener: BlueBirdsListFragment.ItemClickListener?,
    val teamSelector: TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by the four fixture branches (codes 2, 3, 4 and 5). Each branch calls a different
     * bind method on it with that holder's crest, label and call-to-action views.
     */
    @JvmField
    val fixtureBinder: MatchViewBinder = MatchViewBinder(context)
    val textHelper: FieldImageUrls = FieldImageUrls()
    /**
     * Used only by the code 9 branch, which appends stat rows to a holder's container.
     */
    val statsBinder: StatsRowBuilder = StatsRowBuilder(context)
    /**
     * Shared by the live-stream branches for codes 19, 20, 21, 22 and 24, each calling a different
     * bind method.
     */
    val livestreamBinder: LiveStreamViewBinder = LiveStreamViewBinder(context)
    /**
     * Used by the code 14 sponsor branch to build rows. The code 11 branch also reads its context
     * to resolve colours.
     */
    val sponsorBinder: SponsorRowBuilder = SponsorRowBuilder(context)
    val configManager: FixtureRepository
    /**
     * Supplies colours to the code 133 commentary branch. It also provides the context for nested
     * poll adapters and is passed to the thumbnail click listener.
     */
    val themeColors: ThemeColors
    /**
     * Used by the code 120 branch, together with a PollResultCallback built for each bind.
     */
    internal val pollBinder: PollBinder
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread. The
     * adapter must therefore be created on a thread that has one, normally the main thread.
     */
    @JvmField
    val handler: Handler = Handler()

    /**
     * Runs after the property initialisers declared above it, so the binders and the handler
     * already exist. It assigns the three vals that have no initialiser of their own.
     */
    init {
        // Create the shared tournament repository on first use
        if (TournamentRepository.instance == null) {
            // Double-checked locking. The outer test skips the lock once an instance exists. The
            // inner test, made while holding the class lock, stops two threads that both passed
            // the outer test from each creating an instance.
            synchronized(TournamentRepository::class.java) {
                if (TournamentRepository.instance == null) {
                    TournamentRepository.instance = TournamentRepository(context)
                }
            }
        }
        this.configManager = FixtureRepository.getInstance(context)
        this.themeColors = ThemeColors(context)
        this.pollBinder = PollBinder(context)
        ContextCompat.getColor(context, R.color.white)
    }

    /**
     * Replaces all items and refreshes the list
     *
     * @param items new list of items
     */
    fun setItems(items: List<ScreenItem>) {
        // Clears and refills the same list object instead of swapping the reference, because items
        // is a val that the caller also holds. The argument must be a different list: if it were
        // this adapter's own list, clear() would empty it before addAll read it, and the feed
        // would end up empty.
        this.items.clear()
        this.items.addAll(items)
        // Rebinds every visible row through onBindViewHolder, with no per-item change information.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the type of the Item at [position]
     */
    override fun getItemViewType(position: Int): Int {
        // The code comes from the item itself, so items with equal codes share recycled holders. A
        // code with no branch in onCreateViewHolder gets the empty layout in a plain BaseHolder.
        return items[position].type
    }

    /**
     * Called when creating a new View.
     *
     * @param parent   - Parent View
     * @param viewType - Type from getItemViewType
     * @return the new holder View (or blank base holder) ready for binding with content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each code picks one layout and one holder class, but several codes share a holder. For
        // example, codes 19, 20 and 22 all inflate the same icon-text-button layout into
        // LivestreamButtonHolder, while code 23 and any unknown code get a plain BaseHolder.
        val out: RecyclerView.ViewHolder
        if (viewType == 118) {
            // Inflating with attachToRoot false applies the parent's layout params without adding
            // the view. RecyclerView attaches the view itself later.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_news_image_text_item, parent, false)
            out = NewsImageHolder(v)
        } else if (viewType == 133) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_event_commentary_item, parent, false)
            out = CommentaryHolder(v)
        } else if (viewType == 120) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_poll_item, parent, false)
            out = PollHolder(v)
        } else if (viewType == 130) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_ads_manager_item, parent, false)
            out = AdHolder(v)
        } else if (viewType == 119) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_quiz_item, parent, false)
            // The quiz row width is forced to the full display width from the system display
            // metrics, not the parent's width. On a 1080 px wide display the row is 1080 px wide
            // even if the parent has padding.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val layoutParams = v.layoutParams
            layoutParams.width = width
            v.layoutParams = layoutParams
            out = QuizHolder(v)
        } else if (viewType == 23) {
            // Code 23 has no branch in onBindViewHolder, so this layout is shown exactly as
            // inflated.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_login_nostream, parent, false)
            out = BaseHolder(v)
        } else if (viewType == 19) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_icon_text_button_item, parent, false)
            out = LivestreamButtonHolder(v)
        } else if (viewType == 24) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_no_login_nostream, parent, false)
            out = LivestreamLoginHolder(v)
        } else if (viewType == 22) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_icon_text_button_item, parent, false)
            out = LivestreamButtonHolder(v)
        } else if (viewType == 21) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_login_content_live, parent, false)
            out = LivestreamContentHolder(v)
        } else if (viewType == 20) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_livestream_icon_text_button_item, parent, false)
            out = LivestreamButtonHolder(v)
        } else if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_news_item, parent, false)
            out = NewsCardHolder(view)
        } else if (viewType == 9) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_bottomsheet_matchcenter_stats, parent, false)
            out = StatsHolder(v)
        } else if (viewType == 11) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_links_item, parent, false)
            out = LinksHolder(v)
        } else if (viewType == 2) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_current, parent, false)
            out = CurrentMatchHolder(v)
        } else if (viewType == 6) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_section, parent, false)
            out = SectionHolder(v)
        } else if (viewType == 5) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_past, parent, false)
            out = MatchHolder(v)
        } else if (viewType == 3) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_current_future, parent, false)
            out = FutureMatchHolder(v)
        } else if (viewType == 4) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_fixture_match_future, parent, false)
            out = UpcomingMatchHolder(v)
        } else if (viewType == 14) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_blue_birds_sponsor_item, parent, false)
            out = SponsorHolder(v)
        } else if (viewType == 10) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_bottomsheet_matchcenter_lineup, parent, false)
            out = LineupHolder(v)
        } else if (viewType == 8) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_teamtab_leaguetable_item, parent, false)
            out = LeagueTableHolder(v)
        } else if (viewType == 7) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_teamtab_leaguetable_carousel_item, parent, false)
            out = LeagueCarouselHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_item, parent, false)
            out = BaseHolder(v)
        }
        return out
    }

    /**
     * Called when recycled the ViewHolder.
     *
     * Pauses the ad view of recycled ad items
     *
     * @param holder base ViewHolder type so cast to the base class
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Every holder made by onCreateViewHolder is a BaseHolder subclass, so this cast matches.
        val baseHolder = holder as BaseHolder
        super.onViewRecycled(baseHolder)
        // item is assigned in onBindViewHolder, and the !! throws for a holder recycled before it
        // was ever bound. Only ad rows act here: the ad view belongs to the AdItem rather than the
        // holder, and the code 130 bind later resumes or reloads it.
        if (baseHolder.item!!.type == 130) {
            val adHolder = baseHolder as AdHolder
            (adHolder.item as AdItem).adView.pause()
        }
    }

    /**
     * Bind the viewholder to the Item data
     *
     * @param holder - viewholder recycled for content
     * @param i      - position in the list
     */
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val baseHolder = holder as BaseHolder
        // The item is stored on the holder first, so that the click listeners built below, which
        // receive the holder, can read the item when clicked.
        baseHolder.item = items[i]
        // The holder's view type was set from getItemViewType when it was created. Each cast below
        // therefore matches the holder class that onCreateViewHolder made for the same code.
        val type = baseHolder.itemViewType
        // These two are scratch variables reused by several branches, some for text and some for
        // URLs.
        var description: String
        var url: String
        if (type == 1) {
            val viewHolder = baseHolder as NewsCardHolder
            // Code 1 expects a NewsItem wrapping a GenericItem whose item is an Item. The casts
            // throw if an item with this code carries any other kind.
            val workingItem = viewHolder.item as ScreenItem.NewsItem
            val newsItem = (workingItem.news as NewsEntry.GenericItem).item as Item
            // A null title becomes an empty headline. The headline is written into the holder's
            // time label, which NewsCardHolder finds as the content view.
            val headline = if (newsItem.title != null) newsItem.title else ""
            url = FieldImageUrls.getItemImageUrl(newsItem)
            val created = newsItem.created
            ImageLoader.loadImage(viewHolder.image, url, R.drawable.latestmagefall, null, null)
            viewHolder.time.text = headline
            // The created epoch value is shown in relative form by DateTimeUtils.formatEpochAgo.
            viewHolder.timestamp.text = DateTimeUtils.formatEpochAgo(created)
            // The tag text is the category name, or empty when there is none.
            if (newsItem.fieldCategory != null && newsItem.fieldCategory.name != null) {
                description = if (newsItem.fieldCategory.name != null) newsItem.fieldCategory.name else ""
                viewHolder.tag.text = description
            } else {
                viewHolder.tag.text = ""
            }
            // The play button is shown only for video items. Both cases set visibility, so a
            // recycled holder never keeps the previous state.
            if (newsItem.isaVideo()) {
                viewHolder.playButton.visibility = View.VISIBLE
            } else {
                viewHolder.playButton.visibility = View.GONE
            }
            // FixtureActionClickListener receives selector 0 here and 1 for code 4 rows, plus the
            // adapter and the holder.
            viewHolder.view.setOnClickListener(FixtureActionClickListener(0, this, viewHolder))
        } else if (type == 2) {
            val viewHolder = baseHolder as CurrentMatchHolder
            // Code 2 reads the event from a CommentaryItem and binds it into CurrentMatchHolder,
            // which has the same views as MatchHolder.
            val workingEvent = (viewHolder.item as ScreenItem.CommentaryItem).event
            fixtureBinder.bindFixtureWithScores(workingEvent.match, viewHolder.iw_home_crest, viewHolder.lv_home_name, viewHolder.lv_home_score, viewHolder.iw_away_crest, viewHolder.lv_away_name, viewHolder.lv_away_score, viewHolder.lv_venue, viewHolder.lv_date, viewHolder.iw_logo, viewHolder.iw_venue, viewHolder.card_cta_2, viewHolder.card_cta_1, viewHolder.container_cta_1, viewHolder.container_cta_2, viewHolder.btn1_img, viewHolder.btn2_img, viewHolder.btn2_text, viewHolder.btn1_text)
            val match: Match? = workingEvent.match
            // A follow-up match feed request is made only when the match, its matchInfo and the
            // externalId are all present. Otherwise only the fields bound above are shown.
            if (match != null && match.matchInfo != null && match.matchInfo.externalId != null) {
                val externalId = match.matchInfo.externalId
                // Reuses MatchRepository.instance, or creates one and stores it there.
                // subscribeOn(io) runs the fetch off the main thread, and observeOn(mainThread)
                // delivers results on the thread where views may be changed.
                val request = (MatchRepository.instance ?: MatchRepository(context).also { MatchRepository.instance = it }).fetchMatchFeed(externalId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                val matchDetailsConsumer = MatchConsumer(this, viewHolder)
                val matchDetailsSource = ErrorConsumer()
                val onComplete = RxFunctions.EMPTY_ACTION
                // A new request starts on every bind of this row. Results go to MatchConsumer with
                // this holder, errors go to ErrorConsumer, and completion does nothing. The
                // subscription is not stored, which is why CheckResult is suppressed on this
                // method.
                request.subscribe(CallbackObserver(matchDetailsConsumer, matchDetailsSource, onComplete))
            }
            // MultiActionClickListener is given selector 1 here and 0 for code 118 rows.
            viewHolder.view.setOnClickListener(MultiActionClickListener(1, this, viewHolder))
        } else if (type == 3) {
            val viewHolder = baseHolder as FutureMatchHolder
            // Code 3 reads a GoalItem event and binds it with the live-fixture method, which also
            // receives the countdown label and the dynamic watch view.
            val item = (viewHolder.item as ScreenItem.GoalItem).event
            fixtureBinder.bindLiveFixture(item.match, viewHolder.iw_home_crest, viewHolder.iw_away_crest, viewHolder.lv_name, viewHolder.lv_venue, viewHolder.lv_date, viewHolder.lv_time, viewHolder.iw_channel_logo, viewHolder.lv_countdown, viewHolder.iw_logo, viewHolder.dynamicWatch, viewHolder.iw_venue, viewHolder.card_cta_2, viewHolder.card_cta_1, viewHolder.container_cta_1, viewHolder.container_cta_2, viewHolder.btn1_img, viewHolder.btn2_img, viewHolder.btn2_text, viewHolder.btn1_text)
            viewHolder.view.setOnClickListener(MatchActionClickListener(0, this, viewHolder))
        } else if (type == 4) {
            val viewHolder = baseHolder as UpcomingMatchHolder
            // Code 4 reads a MatchItem event and binds it as an upcoming fixture, including the
            // position and time labels.
            val item = (viewHolder.item as ScreenItem.MatchItem).event
            fixtureBinder.bindUpcomingFixture(item.match, viewHolder.iw_home_crest, viewHolder.lv_home_name, viewHolder.lv_venue, viewHolder.lv_date, viewHolder.lv_time, viewHolder.lv_position, viewHolder.iw_channel_logo, viewHolder.iw_logo, viewHolder.iw_venue, viewHolder.card_cta_2, viewHolder.card_cta_1, viewHolder.container_cta_1, viewHolder.container_cta_2, viewHolder.btn1_img, viewHolder.btn2_img, viewHolder.btn2_text, viewHolder.btn1_text)
            viewHolder.view.setOnClickListener(FixtureActionClickListener(1, this, viewHolder))
        } else if (type == 5) {
            val viewHolder = baseHolder as MatchHolder
            // Code 5 reads a CalendarItem event and binds it without scores, although the score
            // labels are still passed in.
            val item = (viewHolder.item as ScreenItem.CalendarItem).event
            fixtureBinder.bindFixtureWithoutScores(item.match, viewHolder.iw_home_crest, viewHolder.lv_home_name, viewHolder.lv_home_score, viewHolder.iw_away_crest, viewHolder.lv_away_name, viewHolder.lv_away_score, viewHolder.lv_venue, viewHolder.lv_date, viewHolder.iw_logo, viewHolder.iw_venue, viewHolder.card_cta_2, viewHolder.card_cta_1, viewHolder.container_cta_1, viewHolder.container_cta_2, viewHolder.btn1_img, viewHolder.btn2_img, viewHolder.btn2_text, viewHolder.btn1_text)
            viewHolder.view.setOnClickListener(MatchActionClickListener(1, this, viewHolder))
        } else if (type == 14) {
            val viewHolder = baseHolder as SponsorHolder
            val listSponsorAll = (viewHolder.item as ScreenItem.SponsorsItem).sponsors
            val listSponsorPrimary: ArrayList<Sponsor> = ArrayList()
            val listSponsorSecondary: ArrayList<Sponsor> = ArrayList()
            // Sponsors split on the exact level name "Primary"; any other name goes to the second
            // group. For example, levels [Secondary, Primary, Gold] give a Primary row first, then
            // Secondary and Gold in their original order.
            for (item in listSponsorAll) {
                if (item.fieldCcSponsorLevel.name == "Primary") {
                    listSponsorPrimary.add(item)
                } else {
                    listSponsorSecondary.add(item)
                }
            }
            // The container is emptied before rows are added. Because holders are recycled, rows
            // from earlier binds would otherwise pile up.
            viewHolder.container_sponsor.removeAllViews()
            sponsorBinder.addSponsorRows(viewHolder.container_sponsor, listSponsorPrimary)
            sponsorBinder.addSponsorRows(viewHolder.container_sponsor, listSponsorSecondary)
        } else if (type == 120) {
            val viewHolder = baseHolder as PollHolder
            val item = (viewHolder.item as PollItem).pollItem
            // A new callback is built on each bind, tied to this adapter and the holder now
            // showing the poll.
            val listener = PollResultCallback(this, viewHolder)
            pollBinder.bindPoll(item, listener, viewHolder.lv_title, viewHolder.iw_image, viewHolder.date_time, viewHolder.container_spinner, viewHolder.container_choices, viewHolder.lv_expire_date_label, viewHolder.container_sponsor)
        } else if (type == 19) {
            val viewHolder = baseHolder as LivestreamButtonHolder
            // Codes 19, 20 and 22 share LivestreamButtonHolder. Code 19 passes a ToggleItem's
            // toggle, code 20 passes no domain object, and code 22 passes a LiveStreamsItem's
            // streams.
            val domain = (viewHolder.item as ScreenItem.ToggleItem).toggle
            livestreamBinder.bindLoggedOutStream(viewHolder.icon_container, viewHolder.iw_image, viewHolder.iw_circle_red, viewHolder.lv_line1, viewHolder.lv_description, viewHolder.iw_icon_button, viewHolder.lv_label_in_button, viewHolder.iw_circle_red_in_title, viewHolder.container_login, domain)
        } else if (type == 20) {
            val viewHolder = baseHolder as LivestreamButtonHolder
            livestreamBinder.bindLoggedOutAudioVideo(viewHolder.icon_container, viewHolder.lv_line1, viewHolder.lv_description, viewHolder.iw_icon_button, viewHolder.lv_label_in_button, viewHolder.iw_circle_red_in_title, viewHolder.container_login)
        } else if (type == 21) {
            val viewHolder = baseHolder as LivestreamContentHolder
            // Code 21 reads a ReplaysItem's replays and binds the audio and video buttons.
            val domain = (viewHolder.item as ScreenItem.ReplaysItem).replays
            livestreamBinder.bindAudioVideo(viewHolder.container_video, viewHolder.container_audio, viewHolder.lv_title_in_login, viewHolder.lv_description_in_login, viewHolder.iw_status_in_red, domain)
        } else if (type == 22) {
            val viewHolder = baseHolder as LivestreamButtonHolder
            val domain = (viewHolder.item as ScreenItem.LiveStreamsItem).streams
            livestreamBinder.bindLiveStream(viewHolder.icon_container, viewHolder.iw_image, viewHolder.iw_circle_red, viewHolder.lv_line1, viewHolder.lv_description, viewHolder.iw_icon_button, viewHolder.lv_label_in_button, viewHolder.iw_circle_red_in_title, viewHolder.container_login, domain)
        } else if (type == 24) {
            val viewHolder = baseHolder as LivestreamLoginHolder
            // Code 24 only binds fixed login text into its holder and needs no item data.
            livestreamBinder.bindNoStreamContent(viewHolder.lv_login_title, viewHolder.lv_login_message_text, viewHolder.container_login)
        } else if (type == 130) {
            val viewHolder = baseHolder as AdHolder
            val item = viewHolder.item as AdItem
            val adView = item.adView
            if (adView != null) {
                // Only the first ad keeps its loaded content. It is resumed here after the pause
                // in onViewRecycled. Every other ad is sent a fresh request each time it is
                // bound, so each bind shows a newly loaded ad.
                if (!item.isFirst) {
                    // loadAd starts a new request, so every bind of a non-first ad shows a newly
                    // requested ad.
                    adView.loadAd(AdRequest.Builder().build())
                } else {
                    adView.resume()
                }
            }
            // The listener is replaced on each bind, so it always refers to the item currently
            // bound.
            adView.adListener = AdLoadListener(item)
            // A view can have only one parent. The ad view lives on the AdItem and may still be
            // inside a container used by an earlier holder, so it is detached before being added
            // here.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
            }
            viewHolder.ad_view_container.addView(adView)
        } else if (type == 133) {
            val viewHolder = baseHolder as CommentaryHolder
            val event = (viewHolder.item as CommentaryItem).event
            val colors = themeColors
            // Social media embeds are shown in the web view
            val fieldCcMedia = event.fieldCcMedia
            val webView = viewHolder.webview
            // Becomes true when the web view is loaded with a social embed, or when the bundle is
            // any other non-null value. The web view is hidden only when there is no media, no
            // bundle, or a social bundle without source code. For other bundles its visibility is
            // left as it was.
            var mediaHandled = false
            if (fieldCcMedia != null) {
                val bundle = fieldCcMedia.bundle
                if (bundle != null) {
                    if (bundle == "cc_twitter" || bundle == "cc_facebook" || bundle == "cc_instagram") {
                        val sourceCode = event.fieldCcMedia?.sourceCode
                        if (sourceCode != null) {
                            webView.visibility = View.VISIBLE
                            val progress = viewHolder.container_progress_bar
                            progress.visibility = View.VISIBLE
                            val settings = webView.settings
                            // JavaScript is enabled for the embedded markup. LoadingWebViewClient
                            // receives the progress container that was just made visible.
                            settings.javaScriptEnabled = true
                            webView.webViewClient = ThemeColors.LoadingWebViewClient(progress)
                            // LOAD_NO_CACHE makes the web view fetch network resources again
                            // instead of reading its cache.
                            settings.cacheMode = WebSettings.LOAD_NO_CACHE
                            webView.isScrollContainer = false
                            webView.setOnTouchListener(DragTouchListener())
                            // The embed is loaded as an HTML string, with the current API base URL
                            // as its base. Relative references in the markup resolve against that
                            // URL.
                            webView.loadDataWithBaseURL(ApiConfig.current.baseUrl(), sourceCode, "text/html", "UTF-8", null)
                            mediaHandled = true
                        }
                    } else {
                        mediaHandled = true
                    }
                }
            }
            if (!mediaHandled) {
                webView.visibility = View.GONE
            }
            val eventText = event.fieldCcEventText?.value
            val descriptionView = viewHolder.lv_description
            if (eventText != null) {
                descriptionView.visibility = View.VISIBLE
                // The event text is parsed as HTML in compact mode, which places fewer line breaks
                // between block elements.
                descriptionView.text = Html.fromHtml(eventText, Html.FROM_HTML_MODE_COMPACT)
            } else {
                descriptionView.visibility = View.GONE
            }
            val name = event.name
            val titleView = viewHolder.title
            if (name != null) {
                titleView.visibility = View.VISIBLE
                titleView.text = name
            } else {
                titleView.visibility = View.GONE
            }
            val matchTime = event.fieldCcMatchTime
            val matchTimeView = viewHolder.lv_match_time
            if (matchTime != null) {
                // An empty match time shows "-". A null one leaves the label's text unchanged.
                matchTimeView.text = if (matchTime.isEmpty()) "-" else matchTime
            }
            // Goals get their own background and text colours
            val textColor: Int
            // Chooses the row's colours by action type. "Goal" shows the background image on the
            // primary colour, with highlight-coloured time and tint-coloured text. The five listed
            // event types use the plain background colour, and every other type uses the cell
            // divider colour. All non-goal rows use the secondary time colour and the title text
            // colour.
            when (event.fieldCcTypeOfAction) {
                "Goal" -> {
                    viewHolder.imageBackground.visibility = View.VISIBLE
                    viewHolder.containerMain.setBackgroundColor(colors.primaryColor)
                    matchTimeView.setTextColor(colors.highlightColor)
                    textColor = colors.tintColor
                }
                "Period End", "Period Start", "Red Card", "Yellow Card", "Substitute" -> {
                    viewHolder.imageBackground.visibility = View.GONE
                    viewHolder.containerMain.setBackgroundColor(colors.backgroundColor)
                    matchTimeView.setTextColor(colors.secondaryTextColor)
                    textColor = colors.titleColor
                }
                else -> {
                    viewHolder.imageBackground.visibility = View.GONE
                    viewHolder.containerMain.setBackgroundColor(colors.cellDividerColor)
                    matchTimeView.setTextColor(colors.secondaryTextColor)
                    textColor = colors.titleColor
                }
            }
            // The text colour chosen above is applied to both the description and the title, so
            // goal rows differ in text colour as well as background.
            descriptionView.setTextColor(textColor)
            titleView.setTextColor(textColor)
            val containerIcon = viewHolder.container_icon
            val iconRes: Int
            val iconColor: Int?
            when (event.fieldCcTypeOfAction) {
                "Period End", "Period Start" -> {
                    containerIcon.visibility = View.VISIBLE
                    iconRes = R.drawable.ic_whistle_commentary
                    iconColor = colors.iconColor
                }
                "Red Card" -> {
                    containerIcon.visibility = View.VISIBLE
                    iconRes = R.drawable.ic_red_card_commentary
                    iconColor = null
                }
                "Goal" -> {
                    containerIcon.visibility = View.VISIBLE
                    iconRes = R.drawable.ic_goals_master
                    iconColor = colors.highlightColor
                }
                "Yellow Card" -> {
                    containerIcon.visibility = View.VISIBLE
                    iconRes = R.drawable.ic_yellow_card_commentary
                    iconColor = null
                }
                "Substitute" -> {
                    containerIcon.visibility = View.VISIBLE
                    iconRes = R.drawable.ic_subs_commentary
                    iconColor = null
                }
                else -> {
                    containerIcon.visibility = View.GONE
                    iconRes = R.drawable.ic_generic_button_icon
                    iconColor = colors.iconColor
                }
            }
            ViewUtils.setIcon(viewHolder.icon, iconRes, iconColor)
            val thumbnail = viewHolder.thumbnail
            // The URL is kept in a Ref.ObjectRef that starts empty. The same object goes to the
            // thumbnail's click listener, so the listener holds the URL chosen for this bind.
            val imageUrl = Ref.ObjectRef<String>()
            imageUrl.element = ""
            val uriCc640x360 = event.fieldCcImage?.fieldMediaImage?.uriCc640x360
            // Only the 640x360 rendition is used. Without it the thumbnail is hidden, but the
            // image load is still issued with the empty URL and the placeholder.
            if (uriCc640x360 != null) {
                imageUrl.element = uriCc640x360
                thumbnail.visibility = View.VISIBLE
            } else {
                thumbnail.visibility = View.GONE
            }
            ImageLoader.loadImage(thumbnail, imageUrl.element, R.drawable.ic_image_placeholder2, null, null)
            thumbnail.setOnClickListener(MatchActionClickListener(2, colors, imageUrl))
            // A referenced poll is shown in a nested list
            val pollReference = event.fieldCcPollReference
            if (pollReference != null) {
                val list = ArrayList<ScreenItem>()
                // Both recognised poll reference types add the same PollItem. Any other or null
                // type leaves the list empty, yet the nested list below is still shown, with no
                // rows.
                if (pollReference.type != null && pollReference.type == "cc_player_poll") {
                    list.add(PollItem(pollReference))
                } else if (pollReference.type != null && pollReference.type == "cc_polls") {
                    list.add(PollItem(pollReference))
                }
                val recyclerView = viewHolder.recyclerView
                recyclerView.visibility = View.VISIBLE
                val pollContext = colors.context
                // A new nested HomeFeedAdapter, with no click listener and no team selector, is
                // built on every bind. Its rows go through this class's own create and bind paths,
                // using the context taken from themeColors.
                val pollAdapter = HomeFeedAdapter(pollContext, list, null, null)
                recyclerView.layoutManager = LinearLayoutManager(pollContext)
                recyclerView.adapter = pollAdapter
                recyclerView.setHasFixedSize(true)
            } else {
                viewHolder.recyclerView.visibility = View.GONE
            }
        } else if (type == 118) {
            val viewHolder = baseHolder as NewsImageHolder
            val workingEvent = (viewHolder.item as NewsFeedEvent).newsFeed
            // Code 118 reads a NewsFeedEvent's newsFeed. A null title becomes an empty headline.
            val headline = if (workingEvent.title != null) workingEvent.title else ""
            val fieldImage = workingEvent.fieldImage
            // Prefers the main image's 960x540 URI. Failing that, it uses the hero image's 960x540
            // URI or an empty URL. With no main image but a hero media image whose URI is null,
            // the URL is empty and the placeholder drawable shows.
            url = if (fieldImage != null && fieldImage.fieldMediaImage != null && fieldImage.fieldMediaImage.uriCc960x540 != null) {
                fieldImage.fieldMediaImage.uriCc960x540
            } else if (workingEvent.fieldHero != null && workingEvent.fieldHero.fieldHeroImage != null && workingEvent.fieldHero.fieldHeroImage.fieldMediaImage != null) {
                workingEvent.fieldHero.fieldHeroImage.fieldMediaImage.uriCc960x540 ?: ""
            } else {
                ""
            }
            viewHolder.title.text = headline
            ImageLoader.loadImage(viewHolder.image, url, R.drawable.latestmagefall, null, null)
            viewHolder.timestamp.text = DateTimeUtils.formatEpochAgo(workingEvent.created)
            // The category name becomes the tag. Both outcomes set the text, so a recycled holder
            // never keeps the previous tag.
            if (workingEvent.fieldCategory != null && workingEvent.fieldCategory.name != null) {
                description = if (workingEvent.fieldCategory.name != null) workingEvent.fieldCategory.name else ""
                viewHolder.tag.text = description
            } else {
                viewHolder.tag.text = ""
            }
            if (workingEvent.isaVideo()) {
                viewHolder.playButton.visibility = View.VISIBLE
            } else {
                viewHolder.playButton.visibility = View.GONE
            }
            viewHolder.view.setOnClickListener(MultiActionClickListener(0, this, viewHolder))
        } else if (type == 119) {
            val viewHolder = baseHolder as QuizHolder
            // Code 119 reads a QuizItem's content. The thumbnail's 640x360 URI, or an empty URL
            // when any link in the chain is null, is passed to the image loader.
            val item = (viewHolder.item as QuizItem).content
            viewHolder.title.text = item.title
            viewHolder.timestamp.text = DateTimeUtils.formatEpochAgo(item.created)
            description = if (item.fieldCcQuizThumbnail?.fieldMediaImage?.uriCc640x360 != null) item.fieldCcQuizThumbnail.fieldMediaImage.uriCc640x360 else ""
            ImageLoader.loadImage(viewHolder.image, description, R.drawable.ic_image_placeholder2, null, null)
            // Clicks go to ItemClickHandler with the adapter and this holder.
            viewHolder.view.setOnClickListener(ItemClickHandler(this, viewHolder))
        } else if (type == 9) {
            val holder1 = baseHolder as StatsHolder
            // Code 9 reads the articles of a StandingsItem's standings and appends them as stat
            // rows to container_content.
            val standings = (holder1.item as ScreenItem.StandingsItem).standings.articles
            statsBinder.addStatRows(holder1.container_content, standings)
        } else if (type == 8) {
            val holder4 = baseHolder as LeagueTableHolder
            holder4.item as ScreenItem.LeagueTableItem
            val layoutManager = LinearLayoutManager(context)
            holder4.recyclerView.layoutManager = layoutManager
            throw NullPointerException()
        } else if (type == 7) {
            val viewHolder = baseHolder as LeagueCarouselHolder
            // Code 7 reads a LineUpItem. The lineUp's sponsors list feeds a horizontal
            // LeagueTableAdapter, along with the expanded flag and the team selector.
            val lineUpItem = viewHolder.item as ScreenItem.LineUpItem
            val lineUp = lineUpItem.lineUp
            val first = lineUp.sponsors
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val recyclerView = viewHolder.recyclerView
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = LeagueTableAdapter(context, first, true, lineUp.expanded, teamSelector)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.hasFixedSize()
            viewHolder.container_title.visibility = View.VISIBLE
            viewHolder.container_bottom.visibility = View.VISIBLE
            val indicator = viewHolder.indicator
            // INVISIBLE hides the indicator but keeps its space in the layout. It is hidden only
            // for exactly one entry, so a null or empty list, or two or more entries, leaves it
            // visible.
            if (first != null && first.size == 1) {
                indicator.visibility = View.INVISIBLE
            } else {
                indicator.visibility = View.VISIBLE
            }
            indicator.attachToRecyclerView(recyclerView)
            // A RecyclerView accepts one OnFlingListener, and
            // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if another is
            // already set. The null check skips attaching a second helper when a recycled holder's
            // list already has one.
            if (recyclerView.onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(recyclerView)
            }
            // The scroll listener from the previous bind is removed before a new one is added.
            viewHolder.scrollListener?.let { recyclerView.removeOnScrollListener(it) }
            val scrollListener = ListScrollListener()
            recyclerView.addOnScrollListener(scrollListener)
            // The listener is remembered on the holder so that the next bind of this holder can
            // remove it.
            viewHolder.scrollListener = scrollListener
            // Tapping the title passes the adapter and this LineUpItem to ExpandToggleListener.
            viewHolder.container_title.setOnClickListener(ExpandToggleListener(this, lineUpItem))
        } else if (type == 10) {
            val holder6 = baseHolder as LineupHolder
            // Code 10 reads a TeamItem's team and shows its links in a horizontal LineupAdapter
            // with a pager indicator.
            val team = (holder6.item as ScreenItem.TeamItem).team
            val adapter = LineupAdapter(context, team.links)
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val recyclerView = holder6.recyclerView
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
            recyclerView.hasFixedSize()
            holder6.recyclerview_pager_indicator.attachToRecyclerView(recyclerView)
            // As in the code 7 branch, the snap helper is attached only when no fling listener
            // exists, which avoids the IllegalStateException on a rebind.
            if (recyclerView.onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(recyclerView)
            }
            // MatchActionClickListener is given selector 0 with the adapter and this holder. The
            // commentary thumbnail uses selector 2, and code 5 rows use 1.
            holder6.container_title.setOnClickListener(MatchActionClickListener(0, this, baseHolder))
        } else if (type == 11) {
            val holder3 = baseHolder as LinksHolder
            val item2 = holder3.item as ScreenItem.BannerItem
            // This local context is taken from sponsorBinder and shadows the adapter's own context
            // within this branch.
            val context = sponsorBinder.context
            val darkcolor = ContextCompat.getColor(context, R.color.cardiff_dark_blue_grey)
            val whitecolor = ContextCompat.getColor(context, R.color.white)
            val stylecolor = ContextCompat.getColor(context, R.color.cardiff_soft_blue)
            // Only dismissible banners get the dark card with soft blue title and white
            // description. For other banners the colours are not set here.
            if (item2.dismissible) {
                holder3.title.setTextColor(stylecolor)
                holder3.desc.setTextColor(whitecolor)
                holder3.card.setCardBackgroundColor(darkcolor)
            }
            // A null title or subtitle becomes empty text, and the subtitle goes into the
            // description label.
            description = if (item2.title != null) item2.title else ""
            url = if (item2.subtitle != null) item2.subtitle else ""
            val icon = item2.icon
            holder3.title.text = description
            holder3.desc.text = url
            // iw_icon is declared nullable because the layout may lack that view. The icon is set
            // only when both the view and the drawable exist.
            if (holder3.iw_icon != null && icon != null) {
                holder3.iw_icon.setImageDrawable(icon)
            }
            // A null link becomes an empty string before it is handed to LinkClickHandler.
            val newurl = if (item2.link != null) item2.link else ""
            holder3.view.setOnClickListener(LinkClickHandler(this, newurl))
        }
    }

    /**
     * Holds the views that pollBinder.bindPoll fills for code 120 rows.
     */
    inner class PollHolder(v: View) : BaseHolder(v) {
        val container_sponsor: View
        val container_spinner: View
        val lv_title: LabelView = v.findViewById(R.id.lv_title)
        val iw_image: ImageView = v.findViewById(R.id.iw_image)
        val date_time: LabelView = v.findViewById(R.id.date_time)
        @JvmField
        val container_choices: LinearLayout = v.findViewById(R.id.container_choices)
        val lv_expire_date_label: LabelView = v.findViewById(R.id.lv_expire_date_label)

        init {
            container_spinner = v.findViewById(R.id.container_spinner)
            container_sponsor = v.findViewById(R.id.container_sponsor)
        }
    }

    /**
     * The container into which the AdItem's own ad view is moved on each code 130 bind.
     */
    inner class AdHolder(v: View) : BaseHolder(v) {
        val ad_view_container: FrameLayout = v.findViewById(R.id.ad_view_container)
    }

    /**
     * Holds the views for code 133 commentary rows, including the nested poll list and the web
     * view for social embeds.
     */
    inner class CommentaryHolder(v: View) : BaseHolder(v) {
        val imageBackground: ImageView = v.findViewById(R.id.iw_image_background)
        val containerMain: View = v.findViewById(R.id.container_main)
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        val container_progress_bar: View = v.findViewById(R.id.container_progress_bar)
        val webview: WebView = v.findViewById(R.id.webview)
        val title: LabelView = v.findViewById(R.id.title)
        val lv_description: LabelView = v.findViewById(R.id.lv_description)
        val lv_match_time: LabelView = v.findViewById(R.id.lv_match_time)
        val icon: ImageView = v.findViewById(R.id.iw_icon)
        /**
         * view is the BaseHolder property, which refers to the same View as v.
         */
        val container_icon: View = view.findViewById(R.id.container_icon)
        val thumbnail: ImageView = view.findViewById(R.id.iw_image)
        val container_play_button: View = view.findViewById(R.id.video_container)
        val video_frame: FrameLayout = view.findViewById(R.id.video_frame)

        init {
            v.findViewById<LinearLayout>(R.id.container_extra)
            v.findViewById<RelativeLayout>(R.id.webview_container)
            view.findViewById<ImageView>(R.id.iw_video_image)
            view.findViewById<ImageView>(R.id.iw_playbutton)
        }
    }

    /**
     * Used for code 6, which has no branch in onBindViewHolder, so the section layout is shown
     * exactly as inflated.
     */
    inner class SectionHolder(v: View) : BaseHolder(v) {
        init {
            v.findViewById<LabelView>(R.id.lv_section)
        }
    }

    /**
     * Holds the views for code 118 rows: headline, image, relative time, play button and category
     * tag.
     */
    inner class NewsImageHolder(v: View) : BaseHolder(v) {
        val title: LabelView = v.findViewById(R.id.content)
        val image: ImageView = v.findViewById(R.id.iw_image)
        val timestamp: LabelView = v.findViewById(R.id.date_time)
        val playButton: ImageView = v.findViewById(R.id.iw_playbutton)
        val tag: LabelView = v.findViewById(R.id.lv_category)

        init {
            // clipToOutline clips the image's drawing to the view's outline, which the layout's
            // background can define.
            image.clipToOutline = true
        }
    }

    inner class QuizHolder(v: View) : BaseHolder(v) {
        val title: LabelView = v.findViewById(R.id.lv_title)
        val image: ImageView = v.findViewById(R.id.iw_image)
        val timestamp: LabelView = v.findViewById(R.id.date_time)

        init {
            image.clipToOutline = true
        }
    }

    /**
     * Holds the views for code 1 news cards. The headline and image sit inside a nested news card
     * view, while the other views are found from the root.
     */
    inner class NewsCardHolder(v: View) : BaseHolder(v) {
        val time: LabelView
        val image: ImageView
        val timestamp: LabelView = v.findViewById(R.id.date_time)
        val tag: LabelView = v.findViewById(R.id.lv_category)
        val playButton: ImageView = v.findViewById(R.id.iw_playbutton)

        init {
            val news = v.findViewById<View>(R.id.view_news_card_item)
            // Despite its name, this label shows the headline; the code 1 branch writes the title
            // into it.
            time = news.findViewById(R.id.content)
            image = news.findViewById(R.id.iw_image)
            image.clipToOutline = true
        }
    }

    /**
     * Reuses every MatchHolder field unchanged for code 2 rows, which inflate the current-match
     * layout.
     */
    inner class CurrentMatchHolder(v: View) : MatchHolder(v)

    /**
     * Open so that CurrentMatchHolder can extend it. It is used directly for code 5 rows.
     */
    open inner class MatchHolder(v: View) : BaseHolder(v) {
        val lv_home_name: LabelView = v.findViewById(R.id.lv_home_name)
        val lv_away_name: LabelView = v.findViewById(R.id.lv_away_name)
        val iw_home_crest: ImageView = v.findViewById(R.id.iw_home_crest)
        val iw_away_crest: ImageView = v.findViewById(R.id.iw_away_crest)
        val lv_home_score: LabelView = v.findViewById(R.id.lv_home_score)
        val lv_away_score: LabelView = v.findViewById(R.id.lv_away_score)
        val card_cta_1: CardView
        val card_cta_2: CardView
        val container_cta_1: View
        val container_cta_2: View
        val btn1_img: ImageView
        val btn2_img: ImageView
        val btn1_text: LabelView
        val btn2_text: LabelView
        val lv_venue: LabelView = v.findViewById(R.id.lv_venue)
        val lv_date: LabelView = v.findViewById(R.id.lv_date)
        val iw_logo: ImageView = v.findViewById(R.id.iw_logo)
        val iw_venue: ImageView = v.findViewById(R.id.iw_venue)

        init {
            // The four call-to-action views are looked up inside the nested buttons container, not
            // from the root. FutureMatchHolder and UpcomingMatchHolder repeat the same lookups.
            val buttons = v.findViewById<View>(R.id.view_buttons_cta_container)
            card_cta_1 = buttons.findViewById(R.id.card_first_cta)
            card_cta_2 = buttons.findViewById(R.id.card_second_cta)
            container_cta_1 = buttons.findViewById(R.id.container_first_cta_icon)
            container_cta_2 = buttons.findViewById(R.id.container_second_cta_icon)
            btn1_img = buttons.findViewById(R.id.icon_first_cta)
            btn2_img = buttons.findViewById(R.id.icon_second_cta_icon)
            btn1_text = buttons.findViewById(R.id.lv_first_cta)
            btn2_text = buttons.findViewById(R.id.lv_second_cta)
        }
    }

    inner class StatsHolder(v: View) : BaseHolder(v) {
        val container_content: LinearLayout = v.findViewById(R.id.container_content)
    }

    inner class LinksHolder(v: View) : BaseHolder(v) {
        val title: LabelView = v.findViewById(R.id.lv_title)
        val desc: LabelView = v.findViewById(R.id.lv_description)
        /**
         * Nullable because findViewById returns null when the inflated layout has no view with
         * this id.
         */
        val iw_icon: ImageView? = v.findViewById(R.id.iw_image)
        val card: CardView = v.findViewById(R.id.card)
    }

    inner class SponsorHolder(v: View) : BaseHolder(v) {
        val container_sponsor: LinearLayout = v.findViewById(R.id.container_sponsor)
    }

    /**
     * Holds the views for code 10 rows. The header animation is wired once here, not in
     * onBindViewHolder.
     */
    inner class LineupHolder(v: View) : BaseHolder(v) {
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        val container_title: View
        val container_right: View
        val recyclerview_pager_indicator: IndefinitePagerIndicator

        init {
            recyclerview_pager_indicator = v.findViewById(R.id.recyclerview_pager_indicator)
            container_title = v.findViewById(R.id.container_header)
            val teamName = container_title.findViewById<LabelView>(R.id.lv_title)
            container_right = container_title.findViewById(R.id.container_right)
            // Both offsets are converted from dp to whole pixels, for example 14 dp and 9 dp.
            val transX = ViewUtils.dpToPx(14f).toInt()
            val transY = ViewUtils.dpToPx(9f).toInt()
            // The right-hand header part starts shifted left by the 9 dp value.
            // HeaderScrollListener receives both offsets along with the title label.
            container_right.translationX = (-transY).toFloat()
            // This listener is added once, when the holder is created, so rebinding never stacks
            // more copies. The code 7 holder instead tracks and swaps its listener on each bind.
            recyclerView.addOnScrollListener(HeaderScrollListener(transX, teamName, transY))
        }
    }

    /**
     * Holds the views for code 3 rows, including the countdown label and the dynamic watch passed
     * to bindLiveFixture.
     */
    inner class FutureMatchHolder(v: View) : BaseHolder(v) {
        val iw_channel_logo: ImageView = v.findViewById(R.id.iw_channel_logo)
        val iw_home_crest: ImageView = v.findViewById(R.id.iw_home_crest)
        val iw_away_crest: ImageView = v.findViewById(R.id.iw_away_crest)
        val iw_venue: ImageView = v.findViewById(R.id.iw_venue)
        val card_cta_1: CardView
        val card_cta_2: CardView
        val container_cta_1: View
        val container_cta_2: View
        val btn1_img: ImageView
        val btn2_img: ImageView
        val btn1_text: LabelView
        val btn2_text: LabelView
        val lv_venue: LabelView
        val lv_date: LabelView
        val lv_time: LabelView
        val lv_name: LabelView
        val iw_logo: ImageView
        val lv_countdown: LabelView
        val dynamicWatch: DynamicWatch_small

        init {
            lv_name = v.findViewById(R.id.lv_name)
            lv_countdown = v.findViewById(R.id.lv_countdown)
            lv_date = v.findViewById(R.id.lv_date)
            lv_time = v.findViewById(R.id.lv_time)
            lv_venue = v.findViewById(R.id.lv_venue)
            iw_logo = v.findViewById(R.id.iw_logo)
            dynamicWatch = v.findViewById(R.id.dynamicwatch)
            val buttons = v.findViewById<View>(R.id.view_buttons_cta_container)
            card_cta_1 = buttons.findViewById(R.id.card_first_cta)
            card_cta_2 = buttons.findViewById(R.id.card_second_cta)
            container_cta_1 = buttons.findViewById(R.id.container_first_cta_icon)
            container_cta_2 = buttons.findViewById(R.id.container_second_cta_icon)
            btn1_img = buttons.findViewById(R.id.icon_first_cta)
            btn2_img = buttons.findViewById(R.id.icon_second_cta_icon)
            btn1_text = buttons.findViewById(R.id.lv_first_cta)
            btn2_text = buttons.findViewById(R.id.lv_second_cta)
        }
    }

    /**
     * Holds the views for code 4 rows passed to bindUpcomingFixture. It has a home name and a
     * position label but no away-side views.
     */
    inner class UpcomingMatchHolder(v: View) : BaseHolder(v) {
        val lv_home_name: LabelView
        val iw_home_crest: ImageView
        val iw_channel_logo: ImageView
        val iw_logo: ImageView
        val card_cta_1: CardView
        val card_cta_2: CardView
        val container_cta_1: View
        val container_cta_2: View
        val btn1_img: ImageView
        val btn2_img: ImageView
        val btn1_text: LabelView
        val btn2_text: LabelView
        val lv_venue: LabelView
        val lv_date: LabelView
        val iw_venue: ImageView
        val lv_time: LabelView
        val lv_position: LabelView

        init {
            iw_channel_logo = v.findViewById(R.id.iw_channel_logo)
            iw_home_crest = v.findViewById(R.id.iw_home_crest)
            lv_home_name = v.findViewById(R.id.lv_home_name)
            iw_venue = v.findViewById(R.id.iw_venue)
            lv_date = v.findViewById(R.id.lv_date)
            lv_time = v.findViewById(R.id.lv_time)
            lv_venue = v.findViewById(R.id.lv_venue)
            lv_position = v.findViewById(R.id.lv_position)
            iw_logo = v.findViewById(R.id.iw_logo)
            val buttons = v.findViewById<View>(R.id.view_buttons_cta_container)
            card_cta_1 = buttons.findViewById(R.id.card_first_cta)
            card_cta_2 = buttons.findViewById(R.id.card_second_cta)
            container_cta_1 = buttons.findViewById(R.id.container_first_cta_icon)
            container_cta_2 = buttons.findViewById(R.id.container_second_cta_icon)
            btn1_img = buttons.findViewById(R.id.icon_first_cta)
            btn2_img = buttons.findViewById(R.id.icon_second_cta_icon)
            btn1_text = buttons.findViewById(R.id.lv_first_cta)
            btn2_text = buttons.findViewById(R.id.lv_second_cta)
        }
    }

    inner class LivestreamLoginHolder(v: View) : BaseHolder(v) {
        val container_login: View = v.findViewById(R.id.container_login)
        val lv_login_title: LabelView = v.findViewById(R.id.lv_title)
        val lv_login_message_text: LabelView = v.findViewById(R.id.lv_description)
    }

    /**
     * Shared by codes 19, 20 and 22, all inflated from the same icon-text-button layout. Code 20
     * binds only some of these views.
     */
    inner class LivestreamButtonHolder(v: View) : BaseHolder(v) {
        val icon_container: View = v.findViewById(R.id.icon_container)
        val iw_image: ImageView = v.findViewById(R.id.iw_image)
        val lv_line1: LabelView = v.findViewById(R.id.lv_line1)
        val lv_description: LabelView = v.findViewById(R.id.lv_description)
        val lv_label_in_button: LabelView = v.findViewById(R.id.lv_label_in_button)
        val iw_icon_button: ImageView = v.findViewById(R.id.iw_icon_button)
        val iw_circle_red_in_title: ImageView = v.findViewById(R.id.iw_circle_red_in_title)
        val iw_circle_red: ImageView = v.findViewById(R.id.iw_circle_red)
        val container_login: View = v.findViewById(R.id.container_login)
    }

    /**
     * Holds the audio and video buttons, texts and status dot for code 21 rows.
     */
    inner class LivestreamContentHolder(v: View) : BaseHolder(v) {
        val container_audio: View
        val container_video: View
        val lv_title_in_login: LabelView
        val lv_description_in_login: LabelView
        val iw_status_in_red: ImageView

        init {
            iw_status_in_red = v.findViewById(R.id.iw_circle_red)
            container_audio = v.findViewById(R.id.container_audio_button)
            container_video = v.findViewById(R.id.container_video_button)
            lv_title_in_login = v.findViewById(R.id.lv_title)
            lv_description_in_login = v.findViewById(R.id.lv_description)
        }
    }

    inner class LeagueTableHolder(v: View) : BaseHolder(v) {
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
    }

    /**
     * Holds the views for code 7 carousel rows.
     */
    inner class LeagueCarouselHolder(v: View) : BaseHolder(v) {
        val recyclerView: RecyclerView = v.findViewById(R.id.recyclerview)
        val container_title: View
        val container_bottom: RelativeLayout
        val indicator: IndefinitePagerIndicator
        /**
         * The scroll listener added by the latest bind, or null before the first one. The next
         * bind removes it before adding a new one.
         */
        var scrollListener: RecyclerView.OnScrollListener? = null

        init {
            indicator = v.findViewById(R.id.recyclerview_pager_indicator)
            container_title = v.findViewById(R.id.container_title)
            v.findViewById<RelativeLayout>(R.id.main_container)
            container_bottom = v.findViewById(R.id.container_bottom)
        }
    }

    /**
     * Base Holder class
     */
    open inner class BaseHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null until the first onBindViewHolder call for this holder, which replaces it on every
         * bind. onViewRecycled dereferences it with !!.
         */
        @JvmField
        var item: ScreenItem? = null
    }
}
