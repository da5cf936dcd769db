/*
 * Opens a video entry once a session for it is granted. openEntry builds one
 * LoginController.LoginCallback and passes it down one of three paths: signed-out users go
 * straight to service.login, signed-in users with sessions disabled go to verifyAccess, and
 * otherwise an Rx chain looks the entry up and turns its entitlements into an access mode before
 * StatusRetryHandler or FailureRetryHandler take over. A session id in onSuccess starts the
 * player. A numeric state in onResult becomes a login screen, a toast or a dismiss-only dialog on
 * the handler's thread.
 */
package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.context2.ContextHolder
import auth.EntitlementsExtractor
import auth.FailureRetryHandler
import auth.LoginController
import auth.RoleMatcher
import auth.StatusRetryHandler
import app.feed.SessionService
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import rx.observer.CallbackObserver
import uk.co.fenvirel.singlesignon.LoginActivity
import uk.co.fenvirel.video.VideoPlayerCustomActivity
import uk.co.tribehive.fli.cardiff.R

class LoginEntryHelper(context: Context) : ContextHolder(context) {

    val appContext: Context = context.applicationContext
    /**
     * Handler() binds to the Looper of the thread that constructs this helper, so that thread must
     * have one; onResult posts there so its toasts and dialogs are shown on that thread rather
     * than the one delivering the result.
     */
    val mainHandler = Handler()
    val sessionService = SessionService(context)

    fun openEntry(entryId: String) {
        val callback = object : LoginController.LoginCallback {
            override fun onSuccess(sessionId: String?) {
                // Unlike onResult, this does not go through mainHandler; starting from the
                // application context needs FLAG_ACTIVITY_NEW_TASK because there is no calling
                // activity's task to join.
                val intent= Intent(appContext,VideoPlayerCustomActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("k-session",sessionId)
                intent.putExtra("entry_id", entryId)
                appContext.startActivity( intent)

            }

            override fun onResult(state: Int) {
                mainHandler.post {
                    val ctx = context
                    // State 0 asks for login, 6 and 10 show the not-connected toast, and 1 to 4
                    // each show their own dialog. Any other value, for example 5, falls to the
                    // generic error dialog.
                    when(state){
                        0->{
                            // The login screen opens with only_login set, and nothing here retries
                            // openEntry after it closes.
                            val intent =  Intent(appContext, LoginActivity::class.java)
                            intent.putExtra("only_login", true)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            appContext.startActivity(intent)
                        }
                        6,
                        10 ->{
                            Toast.makeText(ctx,ctx.getString(R.string.error_not_connected),Toast.LENGTH_SHORT).show()
                        }
                        1 ->{
                            val title = ctx.getString(R.string.tv_error_not_active_subscription_title)
                            val message = ctx.getString(R.string.tv_error_not_active_subscription_message)

                            // Each dialog sets setCancelable(false) and an empty positive-button
                            // handler, so back presses and outside taps do nothing; the dismiss
                            // button, which closes an AlertDialog by default, is the only way out.
                            val alert = AlertDialog.Builder(ctx)
                            alert.setTitle(title)
                            alert.setMessage(message)
                            alert.setCancelable(false)
                            alert.setPositiveButton(ctx.getString(R.string.dismiss)){ _, _ ->}
                            alert.show()

                        }
                        2 ->{
                            val title = ctx.getString(R.string.tv_error_not_sufficient_entitlements_title)
                            val message = ctx.getString(R.string.tv_error_not_sufficient_entitlements_message)

                            val alert = AlertDialog.Builder(ctx)
                            alert.setTitle(title)
                            alert.setMessage(message)
                            alert.setCancelable(false)
                            alert.setPositiveButton(ctx.getString(R.string.dismiss)){ _, _ ->}
                            alert.show()
                        }
                        3->{
                            val title = ctx.getString(R.string.tv_error_account_blocked_title)
                            val message = ctx.getString(R.string.tv_error_account_blocked_message)

                            val alert = AlertDialog.Builder(ctx)
                            alert.setTitle(title)
                            alert.setMessage(message)
                            alert.setCancelable(false)
                            alert.setPositiveButton(ctx.getString(R.string.dismiss)){ _, _ ->}
                            alert.show()

                        }
                        4 ->{
                            val title = ctx.getString(R.string.tv_error_account_active_intomany_locations_title)
                            val message = ctx.getString(R.string.tv_error_account_active_intomany_locations_message)

                            val alert = AlertDialog.Builder(ctx)
                            alert.setTitle(title)
                            alert.setMessage(message)
                            alert.setCancelable(false)
                            alert.setPositiveButton(ctx.getString(R.string.dismiss)){ _, _ ->}
                            alert.show()
                        }
                        else ->{
                            val title = ctx.getString(R.string.error_generic_title)
                            val message = ctx.getString(R.string.error_generic_message)

                            val alert = AlertDialog.Builder(ctx)
                            alert.setTitle(title)
                            alert.setMessage(message)
                            alert.setCancelable(false)
                            alert.setPositiveButton(ctx.getString(R.string.dismiss)){ _, _ ->}
                            alert.show()
                        }
                    }

                }
            }
        }

        val service = sessionService
        val accountState = service.authManager
        if (accountState.isLoggedIn()) {
            // With sessions disabled, no search is made and access is checked in mode 12.
            if (service.enabled) {
                // Looks the entry up and asks for its session in the mode its entitlements give
                val api = service.dataProvider
                // fromCallable defers searchEntry until the subscription at the end of this chain,
                // and subscribeOn runs it on the io scheduler so the caller's thread is not
                // blocked.
                val apiSource = Observable.fromCallable { api.searchEntry(entryId) }.subscribeOn(Schedulers.io())
                // The entry's entitlements (EntitlementsExtractor) become an access mode
                // (RoleMatcher) before the success or error handler runs.
                val responseSource = apiSource.observeOn(Schedulers.computation()).map(EntitlementsExtractor(service))
                // Any exception thrown by searchEntry, the extractor or RoleMatcher, including a
                // failed cast to List<String?>, ends the stream and reaches the error adapter
                // rather than openEntry's caller.
                val sessionSource = responseSource.map { RoleMatcher(service).invoke(it as List<String?>) }
                // openEntry returns as soon as this subscription starts; the outcome is handled
                // only by the two adapters on a computation thread, and both receive the same
                // service, entryId and callback.
                sessionSource.observeOn(Schedulers.computation()).subscribe(
                    CallbackObserver(
                        ConsumerAdapter(6, StatusRetryHandler(service, entryId, callback)),
                        ErrorConsumerAdapter(6, FailureRetryHandler(service, entryId, callback)),
                        Functions.EMPTY_ACTION
                    )
                )
            } else {
                service.verifyAccess(12, entryId, callback)
            }
        } else {
            // Signed-out users skip the request and ask for a session without a token.
            service.login("", entryId, callback)
        }
    }

}
