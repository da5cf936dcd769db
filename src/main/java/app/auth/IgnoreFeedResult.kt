package app.auth

/**
 * Discards every result, null included, and has no side effects.
 */
object IgnoreFeedResult : Function1<a7.i0_2?, Unit> {
	override fun invoke(result: a7.i0_2?) {
	}
}
