/*
 * Takes a meta-configuration feed, copies each entitlement that has both a name and roles into the
 * profile repository's map, then emits one Boolean and completes.
 */
package app.feed

import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import io.reactivex.ObservableEmitter

/**
 * Stores the feed's role-based entitlements and emits whether any entitlements are known.
 */
class EntitlementFeedMapper(private val emitter: ObservableEmitter<Boolean>, private val repository: FensaTroProfileRepository) : (MetaconfigurationFeed?)->Unit{
    override fun invoke(feed: MetaconfigurationFeed?) {

        var status = false
        if (feed != null) {
            feed.getBrivolix()?.let { brivolix ->
                brivolix.getRoleBasedEntitlements()?.let {
                        it.forEach { entitlement ->
                            if (entitlement.getEntitlement() != null && entitlement.getRoles() != null)
                                repository.idsByKey.put(entitlement.getEntitlement(), entitlement.getRoles())
                        }
                    // The map is not cleared here, so entries kept from earlier feeds also count;
                    // a null feed, brivolix section or entitlement list leaves status false.
                    status = repository.idsByKey.isNotEmpty()
                }
            }

        }
        emitter.onNext(status)
        emitter.onComplete()

    }
}
