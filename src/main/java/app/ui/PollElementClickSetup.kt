/*
 * A Runnable that, when run, attaches a PollVoteClickListener to one poll choice element. It hands
 * over the spinner container, the binder, poll id, choice and results listener. Kotlin's
 * Ref.ObjectRef is a mutable box, so every setup given the same ref shares one
 * DeferredPostRunnable slot. Nothing is attached until run is called.
 */
package app.ui

import android.view.View

import app.feed.PollRepository

import othermedia.android.fensatro_lib.fensatro_database.entities.poll.FieldCcPollsChoice

import uk.co.cylavio.wba_widgets.WbaPollCardElement

internal class PollElementClickSetup(
        private val pollElementView: WbaPollCardElement,
        private val containerSpinner: View,
        private val owner: PollBinder,
        private val pollId: Long,
        private val choice: FieldCcPollsChoice,
        private val callback: PollRepository.PollResultsListener?,
        private val onPollVoteResponseListener: kotlin.jvm.internal.Ref.ObjectRef<DeferredPostRunnable>
) : Runnable {

    override fun run() {
        pollElementView.setOnClickListener(
                PollVoteClickListener(
                        containerSpinner,
                        owner,
                        pollId,
                        choice,
                        callback,
                        onPollVoteResponseListener
                ))
    }
}
