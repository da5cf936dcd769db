/*
 * Error handler that writes each throwable's message to the debug log.
 */
package app.ui

import android.util.Log

internal object LogErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Log.d("aaa", "trowable ${p1.message}")
    }
}
