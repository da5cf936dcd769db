/*
 * Callback that accepts a response body, or null, and discards it.
 */
package app.auth

object IgnoreFeedResult : Function1<okhttp3.ResponseBody?, Unit> {
	override fun invoke(result: okhttp3.ResponseBody?) {
	}
}
