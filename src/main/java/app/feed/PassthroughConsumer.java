package app.feed;

import othermedia.android.fensatro_lib.fensatro_database.entities.sso.UserDetails;
import io.reactivex.functions.Consumer;

public final class PassthroughConsumer implements Consumer {

    public final int kind;


    public PassthroughConsumer(int kind) {
        this.kind = kind;
    }


    /**
     * The casts are the only effect. Kind 0 expects UserDetails and any other kind expects
     * okhttp3.ResponseBody. A value of another type throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                UserDetails item = (UserDetails) o;
                break;
            default:
                okhttp3.ResponseBody body = (okhttp3.ResponseBody) o;
                break;
        }
    }
}
