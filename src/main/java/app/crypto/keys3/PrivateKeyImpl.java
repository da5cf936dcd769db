package app.crypto.keys3;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import s7.c0_2;

import y9.e_2;

/**
 * Every field is transient. Serialization stores only the PKCS#8 bytes, and readObject rebuilds
 * keyData, parameters and algorithm from them.
 */
public final class PrivateKeyImpl implements PrivateKey, Key {
    public transient String algorithm;

    /**
     * Encoded representation.
     */
    @SuppressWarnings("RedundantFieldInitialization")
    public transient byte[] encoded = null;

    public transient r8.b keyData;
    public transient c0_2 parameters;

    /**
     * Load a private key from its {@code PrivateKeyInfo} structure.
     */
    public PrivateKeyImpl(x7.b privateKeyInfo) throws IOException {
        this.keyData = (r8.b) f9.a_2.a(privateKeyInfo);
        this.parameters = privateKeyInfo.e;

        algorithm = e_2.b(((r8.a_2) this.keyData.c).b);
    }

    /**
     * Recreate a deserialized key
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // This must read exactly the single byte[] object that writeObject writes after the
        // default fields.
        x7.b keyInfo = x7.b.l((byte[]) stream.readObject());
        this.keyData = (r8.b) f9.a_2.a(keyInfo);
        this.parameters = keyInfo.e;
        this.algorithm = e_2.b(((r8.a_2) this.keyData.c).b);
    }

    /**
     * Serializes the key as its encoded form.
     */
    private void writeObject(ObjectOutputStream stream) throws IOException {
        stream.defaultWriteObject();
        // These are the same bytes getEncoded returns, so a round trip yields an equal key.
        stream.writeObject(getEncoded());
    }

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded() {
        // The encoding is built lazily and cached. If toDerValue returns null, the next call tries
        // again.
        if (encoded == null) {
            encoded = toDerValue(keyData, parameters);
        }

        return y9.a_2.a(encoded);
    }

    @Override
    public int hashCode() {
        // hashCode and equals both compare encoded bytes, so equal keys always hash alike.
        return y9.a_2.e(getEncoded());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PrivateKeyImpl)) {
            return false;
        } else {
            PrivateKeyImpl other = (PrivateKeyImpl) obj;
            return Arrays.equals(getEncoded(), other.getEncoded());
        }
    }

    private static byte[] toDerValue(e8.a_2 keyData, c0_2 parameters) {
        // This check sits outside the try, so a public key always throws instead of returning
        // null.
        if (!keyData.a) {
            throw new IllegalArgumentException("public key found");
        }

        // Any failure while encoding is swallowed and gives null.
        try {
            x7.b keyInfo = f9.b.a(keyData, parameters);
            return keyInfo.k();
        } catch (Exception ignored) {
        }

        return null;
    }
}
