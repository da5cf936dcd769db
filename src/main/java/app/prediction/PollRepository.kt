/*
 * Holds the database used for caching polls and votes on top of PollCache, with a shared instance
 * slot in its companion object.
 */
package app.prediction

import android.content.Context

import java.util.ArrayList

import app.fensatro.cache.PollCache

import uk.co.cylavio.cardiff_database.CardiffDatabase

class PollRepository constructor(context: Context) : PollCache(context, 0) {
    val database: CardiffDatabase = CardiffDatabase.getDatabase(context)
    val pending = ArrayList<Any>()
    val lock = Any()

    companion object {
        var instance: PollRepository? = null
    }
}
