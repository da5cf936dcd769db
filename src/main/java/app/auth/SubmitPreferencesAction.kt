/*
 * Submits the tags as a single "app" preference for the given instance id through the user
 * preferences API. The emitter gets an error when there is no network or when no request can be
 * built. The call returns without emitting when a submit request is pending or the stored flag is
 * not "ok". The request runs on the io scheduler and delivers on computation, and its outcome
 * reaches the emitter through the callback observer.
 */
package app.auth

import app.fensatro.cache.Connectivity
import app.ui.media.AppPreferences
import network.api2.UserPreferencesApi
import othermedia.android.fensatro_lib.fensatro_database.entities.notification.NotificationPreferences
import othermedia.android.fensatro_lib.fensatro_database.entities.notification.Preference
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.ObservableEmitter

class SubmitPreferencesAction (
	private val owner : UserSession,
	private val tags : ArrayList<String>,
	private val observer : ObservableEmitter<okhttp3.ResponseBody>
) : Function1<String?, Unit> {
	
	override fun invoke(firebaseInstanceId : String?) {
		
		val context = owner.context
		if (Connectivity.isConnected(context).not()) {
			observer.onError(Throwable("No Network Access"))
			return
		}
		
		if (owner.hasPendingRequest("submitNotificationPreferences") ||
		    AppPreferences.getString2(context, "is_notification_preferences_post_enabled").equals("ok").not()
		) return
		
		val repository = owner.repository
		// This is null when the repository or the instance id is missing, and that leads to the
		// "No accessToken" error below.
		val token = if (repository == null || firebaseInstanceId == null) null else
			(repository.client?.createApi(null) as UserPreferencesApi)
				.updatePreferences(
					firebaseInstanceId,
					NotificationPreferences().apply {
						this.preferences = arrayOf(Preference("app", tags)).toList()
					}
				)
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.computation())
		
		if (token != null) {
			token.doOnSubscribe(NotificationCallback(owner)).subscribe(
				CallbackObserver(
					LivestreamBinder(owner, observer),
					SubmitFailureHandler(owner, observer),
					NativePrefixPreferenceBridge(observer)
				)
			)
		}
		
		if (token == null)
			observer.onError(Throwable("No accessToken"))
	}
}
