/*
 * Builds the push tag list from notification preferences and, for a logged-in user, sends it
 * through a session-backed Observable. loadTags reads three switches from the "app_shared"
 * preferences. restoreState passes that list to an EmitterSubscriber, and both the result and any
 * error go to handlers that ignore them.
 */
package app.feed

import android.content.Context
import app.auth.ErrorConsumerAdapter2
import app.auth.EmitterSubscriber
import app.auth.IgnoreError
import app.auth.IgnoreFeedResult
import app.auth.UserSession
import app.callbacks.ConsumerAdapter
import app.push.TagDecoder
import app.ui.media.AppPreferences
import rx.observer.CallbackObserver
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class NotificationSubscriptions : TagDecoder() {

    companion object {
        /**
         * Single shared instance, created when the companion is first loaded.
         */
        val instance = NotificationSubscriptions()
    }

    override fun loadTags(context: Context): ArrayList<String> {
        val tags: ArrayList<String> = ArrayList()

        //Check Match
        val checkMatch = context.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getBoolean("nots_match", false)
        //Check News
        val checkNews = context.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getBoolean("nots_news", false)
        //Check Marketing
        val checkMarketing = context.getSharedPreferences("app_shared", Context.MODE_PRIVATE).getBoolean("nots_marketing", false)

        // A missing preference counts as false, and tags keep a fixed order: with match and
        // marketing switched on, the list is ["match", "marketing"].
        if (checkMatch) {
            tags.add("match")
        }

        if (checkNews) {
            tags.add("news")
        }

        if (checkMarketing) {
            tags.add("marketing")
        }

        return tags
    }

    override fun restoreState(context: Context) {
        val subscriptions = loadTags(context)

        // Checked again inside the lock so that two threads racing here do not both create a
        // session.
        if (UserSession.instance == null) {
            synchronized(UserSession::class.java) {
                if (UserSession.instance == null) {
                    UserSession.instance = UserSession(context)
                }
            }
        }
        UserSession.instance?.let {
            (if (AppPreferences.getString2(it.context, "logged_in") == "ok") {
                // Runs only when the "logged_in" preference equals "ok". Otherwise the expression
                // is null and no request is made. A logged-in user with no switches on still sends
                // an empty list.
                val created = Observable.create(EmitterSubscriber(it, subscriptions, 0)) as Observable<okhttp3.ResponseBody>
                created.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            } else
                null)?.subscribe(
                CallbackObserver(ErrorConsumerAdapter2(3, IgnoreFeedResult),
                    ConsumerAdapter(4, IgnoreError), Functions.EMPTY_ACTION))
        }
    }
}
