/*
 * Error handler that logs the entitlement check failure message at debug level.
 */
package app.feed

import android.util.Log

class EntitlementErrorLogger : (Throwable)->Unit{
    override fun invoke(throwable: Throwable) {
        Log.d("aaa", "checkEntitlement error " + throwable.message)
    }
}
