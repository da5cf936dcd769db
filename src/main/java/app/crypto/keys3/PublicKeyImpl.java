/*
 * Rainbow public key counterpart. It parses an X.509 SubjectPublicKeyInfo into Bouncy Castle
 * public key parameters, takes the upper-case algorithm name from the parameter set, and caches
 * its encoding on first request. Serialization stores only the encoded bytes, and reading them
 * back repeats the constructor's parsing.
 */
package app.crypto.keys3;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.crypto.rainbow.RainbowPublicKeyParameters;
import org.bouncycastle.pqc.crypto.util.PublicKeyFactory;
import org.bouncycastle.pqc.jcajce.provider.util.KeyUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import org.bouncycastle.util.Strings;

public final class PublicKeyImpl implements PublicKey, Key {
    public transient String algorithm;

    /**
     * Load a X.509 key from its {@code SubjectPublicKeyInfo} structure.
     */
    public PublicKeyImpl(SubjectPublicKeyInfo keyInfo) throws IOException {
        // Throws ClassCastException when the structure holds a key type other than Rainbow.
        publicKeyParams = (RainbowPublicKeyParameters) PublicKeyFactory.createKey(keyInfo);
        algorithm = Strings.toUpperCase(publicKeyParams.getParameters().getName());
    }

    /**
     * Recreate a deserialized key
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();

        // Reads the byte array that writeObject wrote after the default fields.
        SubjectPublicKeyInfo keyInfo = SubjectPublicKeyInfo.getInstance((byte[]) stream.readObject());
        publicKeyParams = (RainbowPublicKeyParameters) PublicKeyFactory.createKey(keyInfo);
        algorithm = Strings.toUpperCase(publicKeyParams.getParameters().getName());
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
        if (encoded == null) {
            encoded = KeyUtil.getEncodedSubjectPublicKeyInfo(publicKeyParams);
        }
        // Hands out a copy, so the cached bytes used by equals and hashCode stay unchanged.
        return org.bouncycastle.util.Arrays.clone(encoded);
    }

    @Override
    public int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(getEncoded());
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PublicKeyImpl) {
            // Equality is by encoded bytes, so two instances parsed from the same structure are
            // equal.
            return Arrays.equals(getEncoded(), ((PublicKeyImpl) other).getEncoded());
        }
        return false;
    }

    /**
     * Encoded public key bytes.
     */
    public transient byte[] encoded;

    /**
     * Set in the constructor and in readObject; the cached encoding is derived from it.
     */
    public transient RainbowPublicKeyParameters publicKeyParams;
}
