/*
 * Turns each fixture list feed into the list of match items for its MatchSelector owner and pushes
 * that list to the owner's matchesSubject. Matches are sorted, and a month note goes in whenever
 * the month changes. Each match with live data becomes one item, chosen by its time state and by
 * whether it is the feed's current match; the current match is also selected on the owner.
 */
package app.feed

import app.countdown.DateTimeUtils
import android.util.Log
import java.util.ArrayList
import java.util.Collections
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchStatusBase
import feed.items.MatchEvent
import io.reactivex.disposables.Disposable
import sorting.SortComparator
import io.reactivex.Observer

class FixtureListSubscriber(private val owner: MatchSelector) : Observer<Any?> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        // A null feed ends the call with nothing emitted; a value of another type fails the cast.
        val fixturesFeed = t as FixtureListFeed? ?: return

        val s = owner.matchesSubject
        val items = ArrayList<MatchEvent>(0)
        items.clear()

        val matches = fixturesFeed.matches
        var currentId = fixturesFeed.currentExternalId
        var lastMonth = ""
        if (currentId == null) {
            currentId = ""
        }
        // A null or empty match list still emits an empty list, and selectedIndex keeps its old
        // value.
        if (matches != null && matches.size > 0) {
            // If sorting throws, the matches keep the order the feed gave.
            try {
                Collections.sort(matches, SortComparator(7))
            }
            catch (e: Exception) {
            }

            // Reset before the scan so it stays -1 when no match is the current one.
            owner.selectedIndex = -1
            var i = 0
            var limit = matches.size
            while (i < limit) {
                val match = matches[i]
                val statusBase = match.liveData
                val info = match.matchInfo
                val isCurrent = info.externalId.equals(currentId)
                val date = info.localDateTime_UTC
                if (date != null) {
                    val month = date.month
                    if (lastMonth != month.name) {
                        lastMonth = month.name
                        var f = DateTimeUtils.capitalizeWords(lastMonth)
                        items.add(MatchEvent.MatchNote(f))
                    }
                }

                // A match without live data adds no item, though its date may already have added a
                // month note.
                if (statusBase != null) {
                    when (statusBase.timeState) {
                        MatchStatusBase.TimeState.FUTURE -> {
                            if (isCurrent) {
                                owner.selectMatch(match)
                                items.add(MatchEvent.GoalEvent(owner.selectedMatch))
                                // This is the position of the item just added, counting notes: if
                                // the current match is the second match of the first month, items
                                // are note, item, item, and the index is 2.
                                owner.selectedIndex = items.size - 1
                            } else {
                                items.add(MatchEvent.SubstitutionEvent(match))
                            }
                        }
                        MatchStatusBase.TimeState.PRESENT, MatchStatusBase.TimeState.PAST -> {
                            if (isCurrent) {
                                owner.selectMatch(match)
                                items.add(MatchEvent.FinalWhistleEvent(owner.selectedMatch))
                                owner.selectedIndex = items.size - 1
                            } else {
                                items.add(MatchEvent.KickoffEvent(match))
                            }
                        }
                    }
                }
                i++
            }
        }

        s.onNext(items)
    }

    override fun onError(e: Throwable) {
        Log.d("aaa", "onError " + e.message)
    }

    override fun onComplete() {
    }

}
