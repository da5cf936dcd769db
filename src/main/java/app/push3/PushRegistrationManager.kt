/*
 * Runs device registration with the push backend as RxJava chains on the io scheduler. The
 * constructor makes sure one shared DeviceTagRegistrar exists and keeps it as client.
 * registerDevice2 turns a RegisterDeviceData into a cold stream that reads the stored device id,
 * posts the request and saves the returned id. registerToken feeds the saved FCM token through
 * DeviceRegistrationBuilder into that stream and keeps its observer in disposables.
 */
package app.push3

import android.content.Context
import android.util.Log
import analytics3.AppConfig
import analytics3.BuildType
import app.device.RegisterDeviceData
import app.device.TimedEvent
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import rx.observer.CallbackObserver
import io.reactivex.disposables.CompositeDisposable
import tokens.TokenProvider
import io.reactivex.schedulers.Schedulers

/// Manages registration at the mobile app backend
class PushRegistrationManager(val context: Context) {
    companion object {
        @Volatile
        var instance: PushRegistrationManager? = null
    }

    val client: DeviceTagRegistrar?
    val tokenProvider: TokenProvider
    val disposables: CompositeDisposable

    init {
        // double lock
        if (DeviceTagRegistrar.instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two registrars.
            synchronized(DeviceTagRegistrar::class.java) {
                if (DeviceTagRegistrar.instance == null) {
                    DeviceTagRegistrar.instance = DeviceTagRegistrar(context)
                }
            }
        }
        client = DeviceTagRegistrar.instance
        tokenProvider = TokenProvider(context)
        disposables = CompositeDisposable()
    }

    /**
     * Returns null when no registrar exists; nothing runs until the returned Observable is
     * subscribed, since the work sits inside Observable.create.
     */
    fun registerDevice2(registerDeviceData: RegisterDeviceData): Observable<TimedEvent>? {
        val client = this.client
        return if (client != null) {
            // The app key, not the FCM token, is what the request action sends as its token
            // argument.
            val token = AppConfig.appKey
            // 1. Read the stored device id lazily when subscribed
            val lazySingle = Observable.create<String> {
                it.onNext(client.tagStore.getDeviceId(client.listener))
                it.onComplete()
            }.subscribeOn(Schedulers.io())
                // 2. With the stored value, send the registration request
                .flatMap { RegisterDeviceRequestAction(client=client, token=token, data = registerDeviceData).invoke(it) ?: Observable.empty() }
                // 3. When the result arrives, update the shared preferences
                .flatMap { RegisterDeviceResultHandler(client = client).invoke(it) }
            lazySingle
        } else null
    }

    fun registerToken() {
        // Casts the emitted value to String, builds the payload with stored ssoId and tags, and
        // hands it to registerDevice2.
        class SavedTokenRegistration: (Any?)->Observable<TimedEvent>? {
            override fun invoke(res: Any?): Observable<TimedEvent>? {
                val savedToken = res as String
                val requestBuilder = DeviceRegistrationBuilder(context, savedToken)
                return registerDevice2(requestBuilder.data)
            }
        }
        if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", "Register Device")
        val tokenProvider = this.tokenProvider
        val stream = Observable.create<String> {
            // The saved FCM token is read on the io thread only when the stream is subscribed.
            it.onNext(tokenProvider.getSharedPreferences())
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .flatMap { SavedTokenRegistration().invoke(it) ?: Observable.empty() }
            .observeOn(Schedulers.io())
        val observer = CallbackObserver<TimedEvent>(
            { RegisterDeviceSuccessLogger.invoke(it) },
            { RegisterDeviceErrorLogger.invoke(it) },
            Functions.EMPTY_ACTION
        )
        stream.subscribe(observer)

        // Keeping the observer in the composite lets it be disposed together with any others added
        // to it.
        disposables.add(observer)
    }

    /**
     * Logs the device id of a successful registration, in debug builds only.
     */
    class RegisterDeviceSuccessLogger {
        companion object: (Any?) -> Unit {
            override fun invoke(s: Any?) {
                val message = "RegisterDevice on Success " + (s as TimedEvent).deviceId
                if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", message)
            }
        }
    }

    class RegisterDeviceErrorLogger {
        companion object: (Any?) -> Unit {
            override fun invoke(t: Any?) {
                val message = "RegisterDevice error " + (t as Throwable).message
                if (AppConfig.buildType == BuildType.Debug) Log.i("Push Notification", message)
            }
        }
    }
}
