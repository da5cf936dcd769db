/*
 * Builds the RegisterDeviceData payload for a push registration from an FCM token, device and
 * locale facts, and stored app state. An explicit ssoId or tags argument is used as given;
 * otherwise the value is read from PrefsStore, where it is kept encrypted and Base64-encoded. A
 * null context skips every stored lookup, leaving existingId and data null, ssoId empty, tags
 * empty and isSubscribed false.
 */
package app.push3

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import app.device.DataItem
import app.device.RegisterDeviceData
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.UnsupportedEncodingException
import java.util.Locale
import java.util.TimeZone
import prefs.PrefsStore
import api.ApiClient

class DeviceRegistrationBuilder(context: Context?, fcmToken: String, ssoId: String? = null, tags: ArrayList<String>? = null) {
    val data = RegisterDeviceData()

    init {
        val deviceToken = fcmToken
        data.deviceIdentifier = deviceToken
        data.platform = "android"
        // Asks ApiClient for the device id already known for this install; stays null without a
        // context.
        data.existingId = context?.let { ApiClient(it).getDeviceId(null) }
        data.ssoId = if (ssoId != null) {
            ssoId
        } else if (context != null) {
            val store = PrefsStore(context)
            val key = store.keyFor("ssoId")
            val preferences: SharedPreferences = store.preferences
            val savedSsoId = if (preferences.contains(key)) {
                // Stored text is Base64-decoded without line wrapping, decrypted with the store's
                // cipher, then read as UTF-8.
                val encrypted = Base64.decode(preferences.getString(store.keyFor("ssoId"), "none"), Base64.NO_WRAP)
                val decrypted = PrefsStore.decrypt(store.decryptCipher, encrypted)
                try {
                    String(decrypted, charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    throw PrefsStore.EncodingException(e)
                }
            } else "none"
            // A decrypted value of "none" counts as no ssoId, so the payload carries an empty
            // string instead.
            if (savedSsoId == "none") "" else savedSsoId
        } else ""
        val stringListToken = object: TypeToken<ArrayList<String>>(){}
        data.tags = if (tags != null) {
            tags
        } else if (context != null) {
            val store = PrefsStore(context)
            val key = store.keyFor("tags")
            val preferences: SharedPreferences = store.preferences
            val savedTags = if (preferences.contains(key)) {
                val encrypted = Base64.decode(preferences.getString(store.keyFor("tags"), "none"), Base64.NO_WRAP)
                val decrypted = PrefsStore.decrypt(store.decryptCipher, encrypted)
                try {
                    String(decrypted, charset("UTF-8"))
                } catch (e: UnsupportedEncodingException) {
                    throw PrefsStore.EncodingException(e)
                }
            } else "none"
            // Stored tags are a JSON array of strings, e.g. ["news","sport"] parses to a two-item
            // list; the "none" marker gives an empty list.
            if (savedTags == "none") ArrayList<String>()
            else GsonBuilder().create().fromJson<ArrayList<String>>(savedTags, stringListToken.type)
        } else ArrayList<String>()
        data.timezone = TimeZone.getDefault().id
        data.language = Locale.getDefault().language
        data.deviceModel = Build.MODEL
        data.osVersion = Build.VERSION.RELEASE
        data.clientVersion = 1.toString()
        // Reports whether the user currently allows notifications for the app, false without a
        // context.
        data.isSubscribed = context?.let{ NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
        val sharedPreferences = context?.getSharedPreferences("app_shared", Context.MODE_PRIVATE)
        var tracking = sharedPreferences?.getString("dv", "none")
        // reassign tracking to null if it equals "none"
        if (tracking == "none") tracking = null
        // A saved analytics id under "dv" is sent as one "set" item named analyticsDeviceId;
        // otherwise data stays null.
        data.data = if (tracking != null) listOf(DataItem("set", "analyticsDeviceId", tracking)) else null
    }
}
