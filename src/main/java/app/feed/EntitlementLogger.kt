/*
 * Writes a debug log line when the entitlement value is true; false is not logged.
 */
package app.feed

import android.util.Log

object EntitlementLogger : (Boolean?) -> Unit {

    override fun invoke(value: Boolean?) {
        if (value!!) {
            Log.d("aaa", "checkEntitlement has loaded the data $value")
        }
    }
}
