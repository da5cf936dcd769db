/*
 * A process-wide map from contestant id to a possibly null Contestant, guarded by LOCK.
 */
package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant

object ContestantRegistry
{
    val LOCK = Object()
    val contestants = HashMap<String, Contestant?>()

    // An existing entry is only replaced when strength is 1.
    @JvmStatic
    fun put(contestant_id : String, contestant : Contestant?, strength : Int) {
        // The presence check and the write run in separate lock sections. The inner section checks
        // the key again, so a weak put cannot overwrite an entry added between them.
        val contains = synchronized(LOCK) {
            contestants.containsKey(contestant_id)
        }
        if (!contains) {
            synchronized(LOCK) {
                if (strength == 1 || !contestants.containsKey(contestant_id)) contestants.put(contestant_id, contestant)
            }
        }
        else if (strength == 1) {
            synchronized(LOCK) {
                contestants.put(contestant_id, contestant)
            }
        }
    }
}
