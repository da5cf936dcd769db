/*
 * Consumer of Throwables chosen by kind: kind 0 writes the error message to the debug log under
 * the tag "aaa" with an update_user prefix, and any other kind drops the error.
 */
package app.feed;

import android.util.Log;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public final int kind;


    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                Throwable e = (Throwable) o;
                Log.d("aaa", "update_user on Error " + e.getMessage());
                break;
            default:
                Throwable error = (Throwable) o;
                break;
        }
    }
}
