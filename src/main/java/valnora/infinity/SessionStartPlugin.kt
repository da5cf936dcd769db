/*
 * Extends g_2 with two hit callbacks: c returns the inherited b_3 flag and clears it once a
 * "/infinity/session/start" hit arrives, and d saves the current time under "last_active_id".
 */
package valnora.infinity

import android.content.Context
import x2.b
import analytics.filter.g_2

class SessionStartPlugin(context: Context) : g_2() {

    private val storage = InfinityStorage(context)
    override fun c(hit: b?): Boolean {
        // hit is dereferenced only while b_3 is true; after the flag clears, later hits return
        // false without reading hit.
        if (b_3 && "/infinity/session/start" == hit!!.d) {
            b_3 = false
        }
        return b_3
    }

    override fun d(hit: b?) {
        val storage = storage
        val currentTimeMillis = System.currentTimeMillis()
        storage.preferences.edit().putLong(KEY_LAST_ACTIVE_ID, currentTimeMillis).apply()
    }

    companion object {
        private const val KEY_LAST_ACTIVE_ID = "last_active_id"
    }
}
