/*
 * Passes every accepted value unchanged to the target function. All six index cases, including the
 * else branch for any index outside 0 to 4, end in the same single invoke call.
 */
package app.ui

import io.reactivex.functions.Consumer
import commentary.CommentaryListFragment
import uk.co.fenvirel.leagueTable.league_carousel.LeagueCarouselActivity
import uk.co.fenvirel.lineupPredictor.LineupPredictorActivity
import uk.co.fenvirel.quiz.QuizzesActivity

class ForwardingConsumer(private val index: Int, private val target: Function1<Any, Unit>) :Consumer<Any> {
	override fun accept(t: Any) {
		// Cases 2 to 5 also read a static field of another class before forwarding.
		when(index) {
			0 -> {
				target.invoke(t)
				return
			}
			1 -> {
				target.invoke(t)
				return
			}
			2 -> {
				val p = CommentaryListFragment.pageIndex
				target.invoke(t)
				return
			}
			3 -> {
				val k = LeagueCarouselActivity.DEFAULT_INDEX
				target.invoke(t)
				return
			}
			4 -> {
				val s = LineupPredictorActivity.DEFAULT_POSITION
				target.invoke(t)
				return
			}
			else -> {
				val i = QuizzesActivity.DEFAULT_CODE
				target.invoke(t)
				return
			}
		}
	}
}
