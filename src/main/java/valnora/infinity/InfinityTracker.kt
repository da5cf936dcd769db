/*
 * Keeps a tracker's state: a Context, a reassignable j_2, a c_2 queue, a nullable a_2 session,
 * lateinit storage, and a listener list seeded with the constructor's Listener.
 */
package valnora.infinity

import android.content.Context
import b3.c_2
import x2.a_2
import analytics.filter.j_2

class InfinityTracker (
    private val context: Context,
    private var viewTransform: j_2,
    infinityEventListener: Listener
) {
    private lateinit var storage: InfinityStorage

    private val queue: c_2 = c_2()
    interface Listener {
        fun onContextChanged(contextId: String)
        fun onEvent(name: String, params: MutableMap<String, String>)
    }

    private var session: a_2? = null

    private val listeners: ArrayList<Listener> = arrayListOf(infinityEventListener)
}
