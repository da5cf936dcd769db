/*
 * Error handler that hides the given view whenever any throwable arrives.
 */
package app.ui

import android.view.View

internal class HideOnErrorHandler(private val view: View) : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        view.visibility = View.GONE
    }
}
