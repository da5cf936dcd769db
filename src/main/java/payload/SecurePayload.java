/*
 * Payload with the secure flag true; the constructor copies the bytes, so later changes to the
 * caller's array do not reach data.
 */
package payload;

import androidx.annotation.NonNull;

import org.bouncycastle.util.Arrays;

public final class SecurePayload extends Payload {
    public SecurePayload(@NonNull byte[] data, @NonNull String contentType) {
        super(true, contentType);
        this.data = Arrays.clone(data);
    }

    @NonNull public final byte[] data;
}
