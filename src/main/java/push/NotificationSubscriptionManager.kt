/*
 * Re-registers the push token when the system notification setting differs from the last state
 * saved here, then saves the current state. Construction makes sure the shared
 * PushRegistrationManager and AppComponents exist, creating each with double-checked locking.
 * syncNotificationState reads the encrypted stored flag from PrefsStore, compares it with
 * NotificationManagerCompat, and writes the new flag back, so a later call re-registers only after
 * another change.
 */
package push

import analytics3.AppConfig
import analytics3.BuildType
import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.push2.AppComponents
import app.push3.PushRegistrationManager
import prefs.PrefsStore
import java.io.UnsupportedEncodingException

class NotificationSubscriptionManager(context: Context) {

    companion object {
        @JvmField
        @Volatile
        var instance: NotificationSubscriptionManager? = null

    }

    /**
     * Both point at the process-wide instances resolved in init; store supplies the context and
     * the token registration.
     */
    val store: PushRegistrationManager?
    val registrar: AppComponents?
    init {
        if (PushRegistrationManager.instance == null) {
            synchronized(PushRegistrationManager::class.java) {
                if (PushRegistrationManager.instance == null) {
                    PushRegistrationManager.instance = PushRegistrationManager(context)
                }
            }
        }
        store = PushRegistrationManager.instance

        if (AppComponents.instance == null) {
            synchronized(AppComponents::class.java) {
                if (AppComponents.instance == null) {
                    AppComponents.instance = AppComponents(context)
                }
            }
        }
        registrar = AppComponents.instance
    }

    fun syncNotificationState() {
        store?.let {
            val context = store.context
            val lastRepoState = if (context != null) {
                val prefs = PrefsStore(context)
                val key = prefs.keyFor("notificationAreSubscribed")
                val preferences = prefs.preferences
                // The last known state is stored encrypted and Base64 encoded; "none" means nothing was saved yet
                val stored = if (preferences.contains(key)) {
                    val encrypted = Base64.decode(preferences.getString(prefs.keyFor("notificationAreSubscribed"), "none"), Base64.NO_WRAP)
                    val decrypted = PrefsStore.decrypt(prefs.decryptCipher, encrypted)
                    try {
                        String(decrypted, charset("UTF-8"))
                    } catch (e: UnsupportedEncodingException) {
                        throw PrefsStore.EncodingException(e)
                    }
                } else {
                    "none"
                }
                // With nothing saved, the last state is taken to be the current setting, so a
                // first run never triggers registration; otherwise only the text "true" counts as
                // enabled.
                if (stored == "none") NotificationManagerCompat.from(context).areNotificationsEnabled() else stored == "true"
            } else {
                false
            }
            val currentState = if (context != null) NotificationManagerCompat.from(context).areNotificationsEnabled() else false
            // E.g. stored "false" with notifications now enabled gives false != true, so the token
            // is registered again.
            if (lastRepoState != currentState) {
                store.registerToken()
                // Compares enum ordinals, so the log appears only in debug builds.
                if (AppConfig.buildType.ordinal == BuildType.Debug.ordinal) {
                    Log.i("Push Notification", "Register The Device as Notification Permission Has Changed")
                }
            }
            // Writes on every call, even when unchanged; commit writes synchronously on the
            // calling thread.
            if (context != null) {
                val value = if (!currentState) "false" else "true"
                val prefs = PrefsStore(context)
                val key = prefs.keyFor("notificationAreSubscribed")
                val encrypted = PrefsStore.encrypt(value, prefs.encryptCipher)
                prefs.preferences.edit().putString(key, encrypted).commit()
            }
        }
    }

}
