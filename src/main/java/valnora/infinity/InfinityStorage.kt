/*
 * Stores a context id in the private "valnora_infinity" preferences; apply writes asynchronously,
 * and a null id removes the key.
 */
package valnora.infinity

import android.content.Context
import android.content.SharedPreferences

class InfinityStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("valnora_infinity", 0)
    fun saveContextId(contextId: String?) {
        preferences.edit().putString("context_id", contextId).apply()
    }
}
