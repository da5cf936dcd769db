/*
 * Reads entitlement entries from a search result, taking the first item's metadata and returning
 * an empty list whenever anything along that path is missing.
 */
package auth

import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.search.VideoSearch
import app.feed.SessionService

class EntitlementsExtractor(val controller: SessionService) : Function1<VideoSearch,List<*>>
    {
        override fun invoke(search: VideoSearch): List<*> {
            return  search.itemData?.firstOrNull()?.metaData?.sysEntryEntitlements ?: emptyList<Any>()
        }
    }
