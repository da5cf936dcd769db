/*
 * Payload with the secure flag false; the constructor copies the bytes, so later changes to the
 * caller's array do not reach data.
 */
package payload;

import androidx.annotation.NonNull;

import org.bouncycastle.util.Arrays;

public final class PlainPayload extends Payload {
    public PlainPayload(@NonNull byte[] data, @NonNull String contentType) {
        super(false, contentType);
        this.data = Arrays.clone(data);
    }

    @NonNull
    public final byte[] data;
}
