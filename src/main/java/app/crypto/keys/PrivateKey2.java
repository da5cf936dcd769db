/*
 * Holds a private key as a polynomial pair plus two secret halves, built either from one encoding
 * or from four separate parts. getEncoded writes the parts back in the same order the byte
 * constructor reads them, so encoding and decoding round-trip.
 */
package app.crypto.keys;

import app.crypto.KeyHolder;
import manifest.PolyKeyPair;
import util.ByteArrayUtils;

public final class PrivateKey2 extends KeyHolder {
    public final PolyKeyPair polyKey;
    public final KeyHalves secretKey;

    // The encoding holds four parts of equal size: the polynomial pair, then the secret halves.
    public PrivateKey2(final TimedEvent params, final byte[] bytes) {
        super(params, true);
        final int size = params.key.size();
        // With a size of 32, the encoding must be 128 bytes, split at 32, 64 and 96. Any other
        // length is rejected before slicing starts.
        if (bytes.length != size * 4) {
            throw new IllegalArgumentException("private key encoding does not match parameters");
        }
        polyKey = new PolyKeyPair(ByteArrayUtils.slice(0, size, bytes), ByteArrayUtils.slice(size, size * 2, bytes), 1);
        secretKey = new KeyHalves(ByteArrayUtils.slice(size * 2, size * 3, bytes), ByteArrayUtils.slice(size * 3, size * 4, bytes));
    }

    public byte[] getEncoded() {
        return ByteArrayUtils.concat(new byte[][] {(byte[]) polyKey.first, (byte[]) polyKey.second, secretKey.first, secretKey.second});
    }

    public PrivateKey2(final TimedEvent params, final byte[] polyA, final byte[] polyB, final byte[] secretA,
            final byte[] secretB) {
        super(params, true);
        this.polyKey = new PolyKeyPair(polyA, polyB, 1);
        this.secretKey = new KeyHalves(secretA, secretB);
    }
}
