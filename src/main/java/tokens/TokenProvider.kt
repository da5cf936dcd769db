package tokens

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

/**
 * The messaging token of this install, as the push registration sends it: the saved one, or the
 * messaging service's, saved on first use. Called off the main thread.
 */
class TokenProvider(val context: Context) {
    fun getSharedPreferences(): String {
        val preferences = context.getSharedPreferences("push_notification", Context.MODE_PRIVATE)
        return preferences.getString("token", null)
            ?: Tasks.await(FirebaseMessaging.getInstance().token).also { preferences.edit().putString("token", it).apply() }
    }
}
