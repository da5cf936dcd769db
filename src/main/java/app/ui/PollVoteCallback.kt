/*
 * Reacts to the outcome of a vote submission, always through the given UI handler. On success it
 * hides the spinner view. On failure it posts a PollElementClickSetup built from the same element,
 * spinner, binder, poll id, choice, results listener and shared runnable reference.
 */
package app.ui

import android.os.Handler
import android.view.View
import app.feed.PollRepository
import kotlin.jvm.internal.Ref
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.FieldCcPollsChoice
import uk.co.cylavio.wba_widgets.WbaPollCardElement

internal class PollVoteCallback(private val uiHandler: Handler, private val element: WbaPollCardElement, private val view: View, private val binder: PollBinder, private val pollId: Long, private val choice: FieldCcPollsChoice, private val callback: PollRepository.PollResultsListener, private val ref: Ref.ObjectRef<DeferredPostRunnable>) : PollRepository.PollSubmitListener {
    override fun onSubmitSuccess() {
        uiHandler.post { view.visibility = View.GONE }
    }

    override fun onSubmitError() {
        uiHandler.post(PollElementClickSetup(element, view, binder, pollId, choice, callback, ref))
    }

}
