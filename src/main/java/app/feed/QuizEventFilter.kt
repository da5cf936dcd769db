/*
 * Keeps only timeline events whose content reference type is "cc_quiz" and returns them as a new
 * list sorted by descending publish date. The input must be a list of timeline events; an empty
 * list gives an empty result.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.EventTimelineFeed

class QuizEventFilter : (Any) -> Any {

    override operator fun invoke(_eventTimelineList: Any): Any {
        val feed = _eventTimelineList as List<EventTimelineFeed>
        var quizOnly: MutableList<EventTimelineFeed> = ArrayList<EventTimelineFeed>()
        for (event in feed) {
            val ref = event.fieldCcContentReference
            val type = ref.type
            if (type == "cc_quiz") {
                quizOnly.add(event)
            }
        }
        quizOnly.sortWith(PublishDateComparator())
        return quizOnly
    }

    companion object {
        val instance = QuizEventFilter()
    }
}
