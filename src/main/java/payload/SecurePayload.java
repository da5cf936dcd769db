package payload;

import androidx.annotation.NonNull;

import y9.a_2;

public final class SecurePayload extends Payload {
    public SecurePayload(@NonNull byte[] data, @NonNull String contentType) {
        // Always constructed as secure; callers cannot set the flag.
        super(true, contentType);
        this.data = a_2.a(data);
    }

    @NonNull public final byte[] data;
}
