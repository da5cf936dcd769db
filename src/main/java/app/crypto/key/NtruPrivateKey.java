package app.crypto.key;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import s7.c0_2;

public final class NtruPrivateKey implements PrivateKey, Key {

    /**
     * Transient, so serialization skips them; readObject rebuilds both from the encoded bytes.
     */
    public transient c0_2 params;
    public transient y8.c_2 keyData;

    public NtruPrivateKey(x7.b info) throws IOException {
        this.params = info.e;
        this.keyData = (y8.c_2)f9.a_2.a(info);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the byte array written by writeObject and parses it back into params and key data.
        x7.b info = x7.b.l((byte[])in.readObject());

        this.params = info.e;
        this.keyData = (y8.c_2)f9.a_2.a(info);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // The serialized form is the encoded key bytes, which readObject parses back.
        out.writeObject(this.getEncoded());
    }

    public final boolean equals(Object o) {

        if (o == this) {
            return true;
        }

        if (o instanceof NtruPrivateKey) {
            NtruPrivateKey other = (NtruPrivateKey)o;
            // Equality compares only keyData.d, so params affect neither equals nor hashCode.
            return Arrays.equals(y9.a_2.a(this.keyData.d), y9.a_2.a(other.keyData.d));
        }

        return false;
    }

    public final String getAlgorithm() {
        return "NTRU";
    }

    public final byte[] getEncoded() {

        try {
            return f9.b.a(this.keyData, this.params).getEncoded();
        }
        catch (IOException err) {
            // An encoding failure yields null instead of an exception.
            return null;
        }
    }

    public final String getFormat() {
        return "PKCS#8";
    }

    public final int hashCode() {
        // Hashes the same field equals compares, keeping the two consistent.
        return y9.a_2.e(y9.a_2.a(this.keyData.d));
    }
}
