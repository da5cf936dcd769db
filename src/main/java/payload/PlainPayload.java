package payload;

import androidx.annotation.NonNull;

import y9.a_2;

public final class PlainPayload extends Payload {
    public PlainPayload(@NonNull byte[] data, @NonNull String contentType) {
        // Always constructed as not secure; callers cannot set the flag.
        super(false, contentType);
        this.data = a_2.a(data);
    }

    @NonNull
    public final byte[] data;
}
