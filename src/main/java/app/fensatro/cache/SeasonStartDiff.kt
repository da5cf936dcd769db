package app.fensatro.cache

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed

// Two feeds count as equal when their season start is the same.
object SeasonStartDiff : (MetaconfigurationFeed, MetaconfigurationFeed) -> Boolean
{
    override fun invoke(old : MetaconfigurationFeed,
                        new : MetaconfigurationFeed) : Boolean
    {
        // True means no change, so feeds differing in other fields only compare as equal.
        return old.seasonStart == new.seasonStart
    }
}
