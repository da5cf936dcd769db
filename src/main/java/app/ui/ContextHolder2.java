/*
 * Abstract base that keeps the Context passed at construction for subclasses to use.
 */
package app.ui;

import android.content.Context;

public abstract class ContextHolder2 {
    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
