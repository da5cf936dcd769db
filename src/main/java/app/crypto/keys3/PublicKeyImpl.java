package app.crypto.keys3;

import app.cache.PackedArrayReader;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import y9.e_2;

/**
 * The fields are declared at the bottom and are all transient. Only the X.509 encoding is
 * serialized.
 */
public final class PublicKeyImpl implements PublicKey, Key {
    public transient String algorithm;

    /**
     * Load a X.509 key from its {@code SubjectPublicKeyInfo} structure.
     */
    public PublicKeyImpl(y7.b keyInfo) throws IOException {
        publicKeyParams = (r8.c_2) f9.c_2.a(keyInfo);
        algorithm = e_2.b(((r8.a_2) publicKeyParams.c).b);
    }

    /**
     * Recreate a deserialized key
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();

        // This reads the single byte[] object that writeObject appends after the default fields.
        y7.b keyInfo = y7.b.l((byte[]) stream.readObject());
        publicKeyParams = (r8.c_2) f9.c_2.a(keyInfo);
        algorithm = e_2.b(((r8.a_2) publicKeyParams.c).b);
    }

    /**
     * Serializes the key as its encoded form.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        stream.writeObject(getEncoded());
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public byte[] getEncoded() {
        // The encoding is computed on first use and cached. A null result is computed again on the
        // next call.
        if (encoded == null) {
            encoded = PackedArrayReader.encodePublicKey(publicKeyParams);
        }
        return y9.a_2.a(encoded);
    }

    @Override
    public int hashCode() {
        // The hash is taken over the encoded bytes, which keeps it consistent with equals.
        return y9.a_2.e(getEncoded());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PublicKeyImpl) {
            // Keys of other classes never compare equal, even when their encodings match.
            return Arrays.equals(getEncoded(), ((PublicKeyImpl) other).getEncoded());
        }
        return false;
    }

    /**
     * Encoded public key bytes.
     */
    public transient byte[] encoded;

    public transient r8.c_2 publicKeyParams;
}
