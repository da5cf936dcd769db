/*
 * JCA PrivateKey for NTRU backed by Bouncy Castle parameters plus optional PKCS#8 attributes. Both
 * fields are transient. Java serialization writes the PKCS#8 encoding from getEncoded, and
 * readObject parses it back into the same two fields. Equality and hashing use only the raw
 * private key bytes.
 */
package app.crypto.key;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pqc.crypto.ntru.NTRUPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

public final class NtruPrivateKey implements PrivateKey, Key {

    /**
     * Attributes come from the PrivateKeyInfo and are written back out in getEncoded.
     */
    public transient ASN1Set params;
    public transient NTRUPrivateKeyParameters keyData;

    public NtruPrivateKey(PrivateKeyInfo info) throws IOException {
        this.params = info.getAttributes();
        this.keyData = (NTRUPrivateKeyParameters)PrivateKeyFactory.createKey(info);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The stream holds one byte array after the default fields, the one written by
        // writeObject, and the key is rebuilt from it through PrivateKeyFactory.
        PrivateKeyInfo info = PrivateKeyInfo.getInstance((byte[])in.readObject());

        this.params = info.getAttributes();
        this.keyData = (NTRUPrivateKeyParameters)PrivateKeyFactory.createKey(info);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes the PKCS#8 bytes because the transient fields are not serialized by
        // defaultWriteObject.
        out.writeObject(this.getEncoded());
    }

    public final boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (o instanceof NtruPrivateKey) {
            NtruPrivateKey other = (NtruPrivateKey)o;
            // Keys are equal when their private key bytes match, even if their attributes differ.
            return Arrays.equals(this.keyData.getPrivateKey(), other.keyData.getPrivateKey());
        }

        return false;
    }

    public final String getAlgorithm() {
        return "NTRU";
    }

    public final byte[] getEncoded() {

        try {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(this.keyData, this.params).getEncoded();
        }
        catch (IOException err) {
            // An encoding failure returns null rather than throwing, as getEncoded cannot declare
            // IOException.
            return null;
        }
    }

    public final String getFormat() {
        return "PKCS#8";
    }

    public final int hashCode() {
        // Hash uses the same bytes as equals, which keeps equal keys at equal hashes.
        return Arrays.hashCode(this.keyData.getPrivateKey());
    }
}
