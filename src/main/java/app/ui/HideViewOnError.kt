/*
 * Error handler that hides the given view, removing it from layout.
 */
package app.ui

import android.view.View

class HideViewOnError(private val view: View) : Function1<Throwable, Unit> {
	override fun invoke(throwable: Throwable) {
		view.visibility = View.GONE
	}
}
