package app.news

import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

/** A page of the quiz carousel: a question (110) or the closing footer (111). */
open class QuizItem(@JvmField val viewType: Int) : ScreenItem(viewType) {
    class Question(@JvmField val fieldCcQuestion: FieldCcQuestion) : QuizItem(110)

    class Footer : QuizItem(111)
}
