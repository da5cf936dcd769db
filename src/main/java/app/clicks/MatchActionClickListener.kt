/*
 * Routes a click to one of six behaviours selected by action: cases 0–4 and an else branch. Each
 * branch casts owner and payload to the types it needs. Cases 2 and 3 start activities through the
 * owner's context, passing the image URL or the match's legacy id as an intent extra. The
 * remaining branches hand an item or ticket id to a listener on the owner. Unlike the two sibling
 * listeners, onClick here takes a non-null View.
 */
package app.clicks

import android.content.Intent
import android.view.View
import app.ui.ThemeColors
import app.ui.LineupViewBinder
import app.ui.TicketsViewHelper
import kotlin.jvm.internal.Ref
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.tickets.TicketMatch
import newsfeed.NewsFeedAdapter
import feed.items.NewsItem
import uk.co.fenvirel.bluebirds.HomeFeedAdapter
import uk.co.fenvirel.gallery.ImageActivity
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity

/**
 * Shared click listener; [action] selects which kind of item was clicked,
 * [owner] and [payload] carry the objects that item needs.
 */
class MatchActionClickListener(val action: Int, val owner: Any?, val payload: Any?): View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.BaseHolder
                // The listener is force-unwrapped here, so a click with no listener set throws
                // NullPointerException rather than being ignored as in case 1.
                owner.listener!!.onItemClick(payload.item)
            }
            1 -> {
                val owner = owner as HomeFeedAdapter
                val payload = payload as HomeFeedAdapter.MatchHolder
                owner.listener?.onItemClick(payload.item)
            }
            2 -> {
                val imageViewBinder = owner as ThemeColors
                // The URL is taken from the ref's element when clicked, so later assignments to
                // the shared ref are honoured.
                val url = (payload as Ref.ObjectRef<*>).element as String
                val context = imageViewBinder.context
                context.startActivity(Intent(context, ImageActivity::class.java)
                        .apply { putExtra("image_url", url) })
            }
            3 -> {
                val lineupViewBinder = owner as LineupViewBinder
                // A null match, or one without match info or legacy id, makes the click do
                // nothing.
                val match = payload as Match?
                match?.matchInfo?.legacyId?.let {
                    val context = lineupViewBinder.context
                    context.startActivity(Intent(context, LineupPredictorActivity::class.java)
                            .apply { putExtra("legacy_id", it) })
                }
            }
            4 -> {
                val ticketMatch = owner as TicketMatch
                val ticketsViewHelper = payload as TicketsViewHelper
                ticketMatch.ticketId?.let {
                    // Type code 1 marks a match ticket, as in FixtureActionClickListener case 6.
                    ticketsViewHelper.listener?.onTicketSelected(1, it)
                }
            }
            else -> {
                // Every action other than 0–4 expects a NewsFeedAdapter owner and an ArticleItem
                // payload.
                val adapter = owner as NewsFeedAdapter
                val newsItem = payload as NewsItem.ArticleItem
                adapter.itemListener?.onItemClicked(newsItem.item)
            }
        }
    }

}
