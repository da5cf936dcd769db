/*
 * Replaces the items of the fragment's current adapter with each delivered list and redraws it,
 * doing nothing while no adapter is set.
 */
package app.quiz

import app.news.QuizItem

class QuizListUpdater(@JvmField val fragment: QuizFragment) : Function1<List<QuizItem>, Unit> {
    override fun invoke(list: List<QuizItem>) {
        val adapter = fragment.adapter
        if (adapter != null) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }
}
