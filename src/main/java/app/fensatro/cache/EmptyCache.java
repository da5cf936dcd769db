/*
 * Concrete ExpiryCache subclass adding nothing; its protected constructor only passes the Context
 * up.
 */
package app.fensatro.cache;

import android.content.Context;

public class EmptyCache extends ExpiryCache {
    protected EmptyCache(Context context) {
        super(context);
    }
}
