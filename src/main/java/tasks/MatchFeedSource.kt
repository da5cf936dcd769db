package tasks

import app.feed.AppContainer
import app.feed.ListCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The match centre sheet's stats rows: the match's home and away stats (every key unless
 * [basicKeys]) as one ArticleListItem, through ListCallback.
 */
internal class MatchFeedSource(
    private val container: AppContainer,
    private val matchId: String,
    private val kind: Int,
    private val basicKeys: Boolean
) : ObservableOnSubscribe<Any> {
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        container.playersApi.loadStats(matchId, basicKeys, ListCallback(ArrayList<Any>(), matchId, emitter))
    }
}
