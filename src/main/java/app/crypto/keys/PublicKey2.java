/*
 * Decodes a public key from exactly two parts of params.key.size() bytes each, rejects any other
 * length, and keeps the two parts as KeyHalves.
 */
package app.crypto.keys;

import app.crypto.KeyHolder;
import util.ByteArrayUtils;

public final class PublicKey2 extends KeyHolder {
    public final KeyHalves keyHalves;

    public PublicKey2(final TimedEvent params, final byte[] bytes) {
        super(params, false);
        final int size = params.key.size();
        if (bytes.length != 2 * size) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        keyHalves = new KeyHalves(ByteArrayUtils.slice(0, size, bytes), ByteArrayUtils.slice(size, 2 * size, bytes));
    }
}
