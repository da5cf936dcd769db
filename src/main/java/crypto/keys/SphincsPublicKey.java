/*
 * Holds a SPHINCS-256 public key built from parsed X.509 KeyData, keeping the OID nested in its
 * algorithm parameters and the key as a plain payload. Equality and hashing depend only on that
 * OID and the payload bytes. getEncoded either delegates to KeyEncoder or, when the payload has no
 * content type, rebuilds a KeyData with the SPHINCS-256 identifier. Java serialization writes the
 * encoded form and reparses it on read with the same steps as the constructor.
 */
package crypto.keys;

import keyutil.KeyEncoder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import pqc.SphincsOids;
import pqc.SphincsParams;

import asn1.Encodable;
import asn1.Oid;

import keyutil.KeyParser;

import payload.PlainPayload;

import x509.AlgorithmIdentifier;
import x509.KeyData;
import util.ByteArrayUtils;

public final class SphincsPublicKey implements PublicKey, Key {
    /**
     * Transient because serialization goes through writeObject and readObject, which carry the
     * encoded key bytes instead.
     */
    public transient Oid algorithmParams;
    public transient PlainPayload keyParams;

    public SphincsPublicKey(KeyData keyInfo) throws IOException {
        SphincsParams sphincsParams = SphincsParams.parse(
                keyInfo.algorithm.parameters);
        this.algorithmParams = sphincsParams.algorithm.oid;
        // The cast needs KeyParser to return a PlainPayload; any other type throws
        // ClassCastException.
        this.keyParams = (PlainPayload)KeyParser.parse(keyInfo);
    }

    @Override
    public final int hashCode() {
        // The key-bytes hash is multiplied by 37 and the OID hash is added, matching the two parts
        // that equals checks.
        int hashCode = this.algorithmParams.hashCode();
        return
                ByteArrayUtils.hash(
                        ByteArrayUtils.copy(this.keyParams.data)
                ) *  37 + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SphincsPublicKey) {
            SphincsPublicKey other = (SphincsPublicKey)obj;
            // Equal only when the stored OIDs match and the key bytes agree element by element.
            return
                this.algorithmParams.matches(other.algorithmParams) &&
                Arrays.equals(
                    ByteArrayUtils.copy(this.keyParams.data),
                    ByteArrayUtils.copy(other.keyParams.data)
                );
        } else {
            return false;
        }
    }

    @Override
    public final String getAlgorithm() {
        return "SPHINCS-256";
    }

    @Override
    public final byte[] getEncoded() {
        try {
            // The fallback places a copy of the raw key bytes directly in KeyData, next to an
            // identifier whose parameters wrap the stored OID.
            Encodable keyData = this.keyParams.contentType != null ?
                KeyEncoder.encode(this.keyParams) :
                new KeyData(
                    new AlgorithmIdentifier(
                        SphincsOids.SPHINCS_256,
                        new SphincsParams(new AlgorithmIdentifier(this.algorithmParams))
                        ),
                        ByteArrayUtils.copy(this.keyParams.data)
                    );
            return keyData.getEncoded();
        } catch(final IOException e) {
            // getEncoded cannot throw a checked exception, so an encoding failure yields null.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    private void readObject(ObjectInputStream arg0) throws IOException, ClassNotFoundException {
        arg0.defaultReadObject();
        // Reads back the byte array that writeObject wrote after the default fields.
        KeyData keyInfo = KeyData.parse((byte[])arg0.readObject());
        SphincsParams sphincsParams = SphincsParams.parse(keyInfo.algorithm.parameters);
        this.algorithmParams = sphincsParams.algorithm.oid;
        this.keyParams = (PlainPayload)KeyParser.parse(keyInfo);
    }

    private void writeObject(ObjectOutputStream arg0) throws IOException {
        arg0.defaultWriteObject();
        // It is written after defaultWriteObject so that readObject, which reads in the same
        // order, finds it.
        arg0.writeObject(this.getEncoded());
    }
}
