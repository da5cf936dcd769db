/*
 * Dispatches a click to one of ten behaviours chosen by action (0–8 plus else), after casting
 * owner and payload to what that branch needs. Most branches pass an item, URL or match onward.
 * Case 5 starts an asynchronous add-to-wallet request: its work runs on the io scheduler, and its
 * results are delivered on the main thread to handlers built around the ticket view. Casts happen
 * only at click time, so mismatched arguments fail when the view is tapped.
 */
package app.clicks

import android.view.View
import app.feed.ActionRunnable3
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.ui.MatchViewBinder
import app.ui.PredictionDialogHelper
import app.ui.SponsorRowBuilder
import app.ui.TicketPrerequisiteView
import app.ui.TicketsViewHelper
import app.ui.WalletErrorHandler
import app.ui.WalletSuccessHandler
import app.ui.media.AnalyticsTracker
import browser.BrowserLauncher
import feed.items.NewsItem
import gallery.ImageAdapter
import newsfeed.NewsFeedAdapter
import rx.observer.CallbackObserver
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketSeason
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import dispatch.TaskDispatcher
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shared click listener; [action] selects which kind of item was clicked,
 * [owner] and [payload] carry the objects that item needs.
 */
class MultiActionClickListener(val action: Int,
                               val owner: Any?,
                               val payload: Any?) : View.OnClickListener{

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.NewsImageHolder
                owner.listener?.onItemClick(payload.item)
            }
            1 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.CurrentMatchHolder
                owner.listener?.onItemClick(payload.item)
            }
            2 -> {
                // Cases 2 and 3 behave the same with different owner types: each opens the payload
                // string as a URL using the owner's context.
                BrowserLauncher((owner as SponsorRowBuilder).context)
                        .openUrl(payload as String)
            }
            3 -> {
                BrowserLauncher((owner as MatchViewBinder).context)
                        .openUrl(payload as String)
            }
            4 -> {
                val matchViewBinder = owner as PredictionDialogHelper
                val match = payload as Match
                matchViewBinder.showPredictionDialog(match)
            }
            5 -> {
                val matchViewBinder = owner as TicketPrerequisiteView
                val itemId = payload as String
                // The progress view is shown and the analytics event logged before sessionManager
                // is checked. Both therefore happen even when no request follows.
                matchViewBinder.progressContainer?.visibility = View.VISIBLE
                AnalyticsTracker.getInstance(matchViewBinder.context)
                        .logEvent("Ticket_Action___Add_to_Wallet")
                // The source is TaskDispatcher with code 4, given the session manager and item id.
                // The emitted String goes to WalletSuccessHandler, errors go to
                // WalletErrorHandler, and ActionRunnable3 is the third handler; all three are
                // bound to this view.
                matchViewBinder.sessionManager?.let { sm ->
                    val observable = Observable.create<String>(TaskDispatcher(4, sm, itemId) as ObservableOnSubscribe<String>)
                    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    // Subscribing here starts the request. subscribeOn moves the source's work
                    // onto the io pool, and observeOn delivers its results on the Android main
                    // thread, where view changes are allowed.
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackObserver(
                                    ConsumerAdapter(0, WalletSuccessHandler(matchViewBinder)),
                                    ErrorConsumerAdapter(0, WalletErrorHandler(matchViewBinder)),
                                    ActionRunnable3(matchViewBinder, 1)))
                }
            }
            6 -> {
                val ticketSeason = owner as TicketSeason
                val ticketsViewHelper = payload as TicketsViewHelper
                // Season tickets report type code 2 to onTicketSelected, against 1 for match
                // tickets. A season without a ticket id is ignored.
                ticketSeason.ticketId?.let {
                    ticketsViewHelper.listener?.onTicketSelected(2, it)
                }
            }
            7 -> {
                // This item has no click action.
                owner as ImageAdapter
                payload as String
            }
            8 -> {
                val adapter = owner as NewsFeedAdapter
                val newsItem = payload as NewsItem.GenericItem
                // The listener receives the wrapped item, not the GenericItem itself.
                adapter.itemListener?.onItemClicked(newsItem.item)
            }
            else -> {
                // Any other action expects a MatchNewsItem and forwards its homeItem field, not an
                // item field as case 8 does.
                val adapter = owner as NewsFeedAdapter
                val newsItem = payload as NewsItem.MatchNewsItem
                adapter.itemListener?.onItemClicked(newsItem.homeItem)
            }
        }
    }
}
