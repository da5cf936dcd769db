/*
 * Error callback that logs a failed quiz start's message at debug level, exposed as one shared
 * instance.
 */
package app.feed

import android.util.Log

internal class IdentityMapper : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.d("aaa", "on error startQuiz" + error.message)
    }

    companion object {
        val instance = IdentityMapper()
    }
}
