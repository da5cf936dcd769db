package app.news

import feed.items.ScreenItem
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

/**
 * A quiz row of the home feed (type 119, the quiz reference), and the pages of the quiz carousel:
 * a question (110) or the closing footer (111).
 */
open class QuizItem(@JvmField val viewType: Int) : ScreenItem(viewType) {
    lateinit var quiz: FieldCcContentReference

    constructor(quiz: FieldCcContentReference) : this(119) {
        this.quiz = quiz
    }

    class Question(@JvmField val fieldCcQuestion: FieldCcQuestion) : QuizItem(110)

    class Footer : QuizItem(111)
}
