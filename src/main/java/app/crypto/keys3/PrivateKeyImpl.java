/*
 * Rainbow private key for the Java key interfaces. It parses a PKCS#8 PrivateKeyInfo into Bouncy
 * Castle key parameters plus its attribute set, takes the upper-case algorithm name from the
 * parameter set, and rebuilds the DER encoding on demand. Every field is transient, so Java
 * serialization writes only the encoding, and reading re-parses it through the same steps as the
 * constructor.
 */
package app.crypto.keys3;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.pqc.crypto.rainbow.RainbowPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

import org.bouncycastle.util.Strings;

public final class PrivateKeyImpl implements PrivateKey, Key {
    public transient String algorithm;

    /**
     * Encoded representation.
     */
    @SuppressWarnings("RedundantFieldInitialization")
    public transient byte[] encoded = null;

    public transient RainbowPrivateKeyParameters keyData;
    public transient ASN1Set parameters;

    /**
     * Load a private key from its {@code PrivateKeyInfo} structure.
     */
    public PrivateKeyImpl(PrivateKeyInfo privateKeyInfo) throws IOException {
        // The cast throws ClassCastException when the key info holds a private key that is not
        // Rainbow.
        this.keyData = (RainbowPrivateKeyParameters) PrivateKeyFactory.createKey(privateKeyInfo);
        this.parameters = privateKeyInfo.getAttributes();

        algorithm = Strings.toUpperCase(this.keyData.getParameters().getName());
    }

    /**
     * Recreate a deserialized key
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // Must read the byte array that writeObject writes after defaultWriteObject, in that same
        // order.
        PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance((byte[]) stream.readObject());
        this.keyData = (RainbowPrivateKeyParameters) PrivateKeyFactory.createKey(keyInfo);
        this.parameters = keyInfo.getAttributes();
        this.algorithm = Strings.toUpperCase(this.keyData.getParameters().getName());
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
        return "PKCS#8";
    }

    @Override
    public byte[] getEncoded() {
        if (encoded == null) {
            // A failed encoding leaves the cache null, so the next call tries again.
            encoded = toDerValue(keyData, parameters);
        }

        // Returns a copy, so callers cannot alter the cached bytes that equals and hashCode
        // compare.
        return org.bouncycastle.util.Arrays.clone(encoded);
    }

    @Override
    public int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(getEncoded());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PrivateKeyImpl)) {
            return false;
        } else {
            PrivateKeyImpl other = (PrivateKeyImpl) obj;
            // Two keys are equal when their PKCS#8 encodings match byte for byte.
            return Arrays.equals(getEncoded(), other.getEncoded());
        }
    }

    private static byte[] toDerValue(AsymmetricKeyParameter keyData, ASN1Set parameters) {
        // Public parameters are refused with IllegalArgumentException. Any exception thrown while
        // encoding is swallowed and the method returns null.
        if (!keyData.isPrivate()) {
            throw new IllegalArgumentException("public key found");
        }

        try {
            PrivateKeyInfo keyInfo = PrivateKeyInfoFactory.createPrivateKeyInfo(keyData, parameters);
            return keyInfo.getEncoded();
        } catch (Exception ignored) {
        }

        return null;
    }
}
