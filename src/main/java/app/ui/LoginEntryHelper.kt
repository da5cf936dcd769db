package app.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import app.account.CallbackConsumer
import app.common.ErrorCallbackConsumer
import auth.LoginController
import app.login.SessionErrorHandler
import app.login.SessionResponseMapper
import app.login.SessionSuccessHandler
import app.login.SessionTokenMapper
import app.feed.SessionService
import app.tasks.SessionApiCall
import reactive.functions.FunctionConstants
import rx.observer.CallbackObserver
import reactive.schedulers.SchedulerPool
import reactive.sources.CallableSource
import reactive.sources.MappedSource
import uk.co.fenvirel.singlesignon.LoginActivity
import uk.co.fenvirel.video.VideoPlayerCustomActivity
import uk.co.tribehive.fli.cardiff.R

class LoginEntryHelper(context: Context) : ContextHolder(context) {

    val appContext: Context = context.applicationContext
    /**
     * Handler() binds to the looper of the constructing thread, so this helper must be built on a
     * thread that has one. onLoginResult posts its UI work there.
     */
    val mainHandler = Handler()
    val sessionService = SessionService(context)

    /**
     * Gets a session for entryId. With a session id the video player opens. Otherwise a state code
     * is passed to onLoginResult.
     */
    fun openEntry(entryId: String) {
        val callback = object : LoginController.LoginCallback {
            override fun onSessionReady(sessionId: String) {
                val intent= Intent(appContext,VideoPlayerCustomActivity::class.java)
                // appContext is not an Activity, so NEW_TASK is required to start an activity from
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("k-session",sessionId)
                intent.putExtra("entry_id", entryId)
                appContext.startActivity( intent)

            }

            override fun onLoginResult(state: Int) {
                mainHandler.post {
                    // AlertDialog needs a context that can show windows. The held context is used
                    // here, not appContext.
                    val ctx = context
                    when(state){
                        // State 0 opens the login screen with only_login set. States 6 and 10 show
                        // the not-connected toast. States 1 to 4 show their own non-cancelable
                        // dialog, and any other state shows the generic error.
                        0->{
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
        // accountState must be set; a null value throws here.
        val accountState = service.accountState!!
        if (accountState.isSignedIn()) {
            // With sessions disabled, no request is made and failure 12 goes straight to the
            // callback.
            if (service.sessionEnabled) {
                // Requests a session from the API and reports the result to the callback
                val api = service.sessionApi
                // With no sessionApi, both sources stay null and no request is made.
                val responseSource = if (api != null) {
                    val apiSource = CallableSource(SessionApiCall(7, api, entryId))
                    apiSource.n(SchedulerPool.ioScheduler).i(SchedulerPool.computationScheduler)
                    // The response passes through SessionResponseMapper, then SessionTokenMapper,
                    // before the success or error handler runs.
                    MappedSource(
                        apiSource.i(SchedulerPool.computationScheduler),
                        androidx.activity.result.b(4, SessionResponseMapper(service))
                    )
                } else {
                    null
                }
                val sessionSource = if (responseSource != null) {
                    MappedSource(responseSource, androidx.paging.b(6, SessionTokenMapper(service)))
                } else {
                    null
                }
                if (sessionSource != null) {
                    sessionSource.i(SchedulerPool.computationScheduler).c(
                        CallbackObserver(
                            CallbackConsumer(6, SessionSuccessHandler(service, entryId, callback)),
                            ErrorCallbackConsumer(6, SessionErrorHandler(service, entryId, callback)),
                            FunctionConstants.emptyAction
                        )
                    )
                }
            } else {
                service.onSessionFailed(12, entryId, callback)
            }
        } else {
            // Signed-out users skip the request; onSessionResolved is called directly.
            service.onSessionResolved("", entryId, callback)
        }
    }

}
