/*
 * ExpiryCache that exposes cacheKey "FensatroProfile" and calls FensatroDatabaseBase.getInstance
 * when constructed.
 */
package app.fensatro.cache

import android.content.Context
import othermedia.android.fensatro_lib.fensatro_database.FensatroDatabaseBase

open class ProfileCache(context: Context) : ExpiryCache(context)
{
    init {
        FensatroDatabaseBase.getInstance(context)
    }

    val cacheKey = "FensatroProfile"
}
