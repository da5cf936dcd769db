/*
 * Routes a view click to one of eleven behaviours chosen by the integer action fixed at
 * construction: cases 0–9 and an else branch. Each branch casts owner and payload to the types
 * that action expects. A listener built with mismatched objects therefore throws
 * ClassCastException only when the view is clicked, not when it is created. Most branches forward
 * the payload's item or id to a listener held by the owner. Others open a browser or link, and
 * case 5 builds a ticket sign-in URL from stored user ids.
 */
package app.clicks

import android.net.Uri
import android.view.View
import app.quiz.QuizFragment
import app.ui.PollBinder
import app.ui.TicketPrerequisiteView
import app.ui.TicketsViewHelper
import app.ui.media.AppPreferences
import browser.BrowserLauncher
import app.link.LinkOpener
import kotlin.jvm.internal.Ref
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcCta
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch
import newsfeed.NewsFeedAdapter
import feed.items.NewsItem
import gallery.ImageAdapter
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.fenvirel.fixtures.FixturesListFragment
import uk.co.fenvirel.team.TeamAdapter

/**
 * Shared click listener; [action] selects which kind of item was clicked,
 * [owner] and [payload] carry the objects that item needs.
 */
class FixtureActionClickListener(val action: Int, val owner: Any?, val payload: Any?) : View.OnClickListener{

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.NewsCardHolder
                // The owner's listener is nullable, so with no listener set the click is silently
                // dropped.
                owner.listener?.onItemClick(payload.item)
            }
            1 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.UpcomingMatchHolder
                owner.listener?.onItemClick(payload.item)
            }
            2 -> {
                // This owner cast is nullable, so a null owner makes the click do nothing. In
                // cases 0 and 1, a null owner makes the cast throw instead.
                val fixturesListFragment = owner as FixturesListFragment.OnFixtureInteractionListener?
                val fixtureId = payload as String
                fixturesListFragment?.onFixtureSelected(fixtureId)
            }
            3 -> {
                // A new launcher is created on each click from the poll binder's context and opens
                // the CTA's uri.
                BrowserLauncher((owner as PollBinder).context)
                        .openUrl((payload as FieldCcCta).uri)
            }
            4 -> {
                val shareListener = owner as QuizFragment.ShareListener?
                val shareText = payload as Ref.ObjectRef<*>
                // The text is read from the ref's element at click time, so it is whatever was
                // last assigned to the shared ref, not its value when the listener was built.
                shareListener?.onShare(shareText.element as String)
            }
            5 -> {
                var userId = AppPreferences.getString2(
                        (owner as TicketPrerequisiteView).context
                                ?.applicationContext, "user_id")
                val userUuid = AppPreferences.getString2(
                        owner.context
                                ?.applicationContext, "user_uuid")
                // Fall back to the stored UUID when no user id is saved.
                if (userId == "none_1@") {
                    if (userUuid != "none_1@") {
                        userId = userUuid
                    } else {
                        AppPreferences.putString2(owner.context?.applicationContext, "user_uuid", "")
                        userId = ""
                    }
                }
                val uri = Uri.parse("https://tickets.club.example/Transaction2/DetailItem?productType=0")
                // The payload becomes itemId on the ticket detail URL. That whole URL is then
                // appended, encoded by Uri.Builder, as the success redirect of the sign-in URL, so
                // the browser ends on that item after sign-in.
                val detailUri = uri.buildUpon()
                        .appendQueryParameter("itemId", payload as String)
                        .build()
                val url = Uri.parse("https://login.club.example/auth/external")
                        .buildUpon()
                        .appendQueryParameter("uid", userId)
                        .appendQueryParameter("tenantid", "YOUR_TENANT_ID")
                        .appendQueryParameter("externaltenantid", "YOUR_EXTERNAL_TENANT_ID")
                        .appendQueryParameter("successredirecturl", detailUri.toString())
                        .appendQueryParameter("returnvisitorurl", "https://tickets.club.example/SportsAlliance/Index")
                        .build()
                BrowserLauncher(owner.context)
                        .openUrl(url.toString())
            }
            6 -> {
                val ticketMatch = owner as TicketMatch
                val ticketsViewHelper = payload as TicketsViewHelper
                // Only matches with a ticket id react. The 1 passed to onTicketSelected matches
                // case 4 of MatchActionClickListener, while season tickets in
                // MultiActionClickListener pass 2.
                ticketMatch.ticketId?.let {
                    ticketsViewHelper.listener?.onTicketSelected(1, it)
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
                adapter.itemListener?.onItemClicked(newsItem.item)
            }
            // sectionListener is called without a null check, unlike itemListener in case 8, and
            // it receives the payload string directly.
            9 -> {
                (owner as NewsFeedAdapter).sectionListener.onAction(
                        payload as String)
            }
            else -> {
                // Any action outside 0–9, including negative values, lands here and needs a
                // TeamAdapter owner and a String link.
                LinkOpener((owner as TeamAdapter).context)
                        .openLink(payload as String)
            }
        }
    }
}
