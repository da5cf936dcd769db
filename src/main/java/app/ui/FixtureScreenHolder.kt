/*
 * Collects what a fixture screen needs from its host activity and root view: the activity, the
 * link callbacks, the progress container looked up in the root view, a shared AuthTokenProvider
 * and an AuthTokenRepository instance, all fixed once in the constructor.
 */
package app.ui

import android.app.Activity
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.feed.AuthTokenProvider
import app.more.LinkCallbacksImpl
import app.more.MoreFragment
import app.prediction.AuthTokenRepository

import uk.co.tribehive.fli.cardiff.R

class FixtureScreenHolder(
    activity: FragmentActivity,
    rootView: View?,
    callbacks: LinkCallbacksImpl
) {
    val activity: Activity
    val rootView: View?
    val sessionManager: AuthTokenProvider
    val callbacks: MoreFragment.LinkCallbacks
    val imageLoader: AuthTokenRepository
    val progressContainer: View?

    init {
        this.activity = activity
        // Create the shared provider only once
        if (AuthTokenProvider.instance == null) {
            // Double-checked lock so two holders built at the same time still create one provider;
            // the non-null assertion below depends on it having been set.
            synchronized(AuthTokenProvider::class.java) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = AuthTokenProvider(activity)
                }
            }
        }
        sessionManager = AuthTokenProvider.instance!!
        imageLoader = AuthTokenRepository.getInstance(activity)
        progressContainer =
            rootView?.findViewById(R.id.container_progress_bar)
        this.rootView = rootView
        this.callbacks = callbacks
    }
}
