/*
 * Abstract ExpiryCache subclass whose protected constructor only passes the Context up.
 */
package app.fensatro.cache;

import android.content.Context;

public abstract class BaseCache extends ExpiryCache {
    protected BaseCache(Context context) {
        super(context);
    }
}
