/*
 * Error handler that logs a login failure message; a null throwable appends "null".
 */
package app.feed

import android.util.Log

class LoginFailureLogger : (Throwable?)->Unit {
    override fun invoke(throwable: Throwable?) {
                Log.d("aaa", "login  error" + throwable?.message)

    }
}
