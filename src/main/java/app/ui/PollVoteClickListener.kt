/*
 * A tap looks up the cached poll, shows the spinner and gives the stored user ids and the choice
 * to a token callback that sends the vote.
 */
package app.ui

import android.view.View
import app.feed.AuthTokenProvider
import app.feed.ContextScopedCache
import app.feed.PollRepository
import app.feed.PollVoteCallback as PollTokenCallback
import app.ui.media.AppPreferences
import kotlin.jvm.internal.Ref
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.FieldCcPollsChoice

/**
 * A tap on a choice sends the vote with the user's token; the spinner shows until the vote is done.
 */
internal class PollVoteClickListener(
        private val spinner: View,
        private val owner: PollBinder,
        private val pollId: Long,
        private val choice: FieldCcPollsChoice,
        private val callback: PollRepository.PollResultsListener?,
        private val completion: Ref.ObjectRef<DeferredPostRunnable>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // If the poll is not cached, the tap does nothing and the spinner is left as it was.
        val poll = ContextScopedCache.holder.instance?.findCached(pollId) ?: return
        val context = owner.context.applicationContext
        spinner.visibility = View.VISIBLE
        val userId = AppPreferences.getString2(context, "user_id")
        val userUuid = AppPreferences.getString2(context, "user_uuid")
        // With no token provider, nothing is sent and the spinner stays visible.
        // completion.element is read when the tap happens.
        AuthTokenProvider.instance?.fetchAuthToken(
                PollTokenCallback(poll, pollId, choice.id, userId, callback, completion.element, userUuid))
    }
}
