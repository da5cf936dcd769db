/*
 * Holds a SPHINCS-256 private key built from parsed PrivateKeyData, keeping its attributes, the
 * OID found inside its algorithm parameters, and the key payload. Equality and hashing use only
 * that OID and the payload bytes. Encoding either hands the payload to PrivateKeyEncoder or, when
 * the payload has no content type, rebuilds a PrivateKeyData with the SPHINCS-256 identifier
 * around the stored OID. Java serialization stores just the encoded bytes and parses them again on
 * read, repeating the constructor's steps.
 */
package crypto.keys;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import pqc.SphincsOids;
import pqc.SphincsParams;

import asn1.Encodable;
import asn1.KeyAttributes;
import asn1.OctetString;
import asn1.Oid;

import keyutil.PrivateKeyEncoder;
import keyutil.SecurePayloadParser;

import payload.SecurePayload;

import pkcs.PrivateKeyData;
import x509.AlgorithmIdentifier;
import util.ByteArrayUtils;

public final class SphincsPrivateKey implements PrivateKey, Key {
    /**
     * All three fields are transient because writeObject and readObject carry the key as its
     * encoded byte form instead of as field values.
     */
    public transient KeyAttributes attributes;
    public transient Oid algorithmParams;
    public transient SecurePayload keyParams;

    public SphincsPrivateKey(PrivateKeyData keyInfo) throws IOException {
        this.attributes = keyInfo.attributes;
        // The algorithm identifier's parameters hold a nested AlgorithmIdentifier, and only that
        // inner OID is kept; getEncoded wraps it back the same way.
        SphincsParams sphincsParams = SphincsParams.parse(
                keyInfo.algorithm.parameters);
        this.algorithmParams = sphincsParams.algorithm.oid;
        // The cast needs the parser to return a SecurePayload; any other result throws
        // ClassCastException.
        this.keyParams = (SecurePayload)SecurePayloadParser.parse(keyInfo);
    }

    @Override
    public final int hashCode() {
        // The result is the hash of the key bytes times 37 plus the OID hash, built from the same
        // two parts that equals compares.
        int hashCode = this.algorithmParams.hashCode();
        return ByteArrayUtils.hash(
                ByteArrayUtils.copy(this.keyParams.data)) *  37 + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SphincsPrivateKey) {
            SphincsPrivateKey other = (SphincsPrivateKey)obj;
            // Attributes are not compared, so two keys that differ only in attributes are equal.
            return
                this.algorithmParams.matches(other.algorithmParams) &&
                Arrays.equals(
                    ByteArrayUtils.copy(this.keyParams.data),
                    ByteArrayUtils.copy(other.keyParams.data));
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
            // Without a content type, the fallback builds PrivateKeyData from the SPHINCS-256 OID,
            // parameters wrapping the stored OID, a copy of the key bytes in an OctetString, and
            // the attributes.
            Encodable keyData = this.keyParams.contentType != null ?
                PrivateKeyEncoder.encode(this.keyParams, this.attributes) :
                new PrivateKeyData(
                    new AlgorithmIdentifier(
                        SphincsOids.SPHINCS_256,
                        new SphincsParams(new AlgorithmIdentifier(this.algorithmParams))),
                        new OctetString(
                            ByteArrayUtils.copy(this.keyParams.data)),
                            this.attributes, null);
            return keyData.getEncoded();
        } catch(final IOException e) {
            // Key.getEncoded declares no checked exceptions, so an IOException while encoding
            // becomes a null result.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    private void readObject(ObjectInputStream arg0) throws IOException, ClassNotFoundException {
        arg0.defaultReadObject();
        // The default read restores no fields, since all are transient; the key itself comes from
        // the byte array that writeObject wrote after them.
        PrivateKeyData keyInfo = PrivateKeyData.parse(
                (byte[])arg0.readObject());
        this.attributes = keyInfo.attributes;
        SphincsParams sphincsParams = SphincsParams.parse(keyInfo.algorithm.parameters);
        this.algorithmParams = sphincsParams.algorithm.oid;
        // These are the constructor's steps, so a deserialized key ends up in the same state as
        // one built directly.
        this.keyParams = (SecurePayload)SecurePayloadParser.parse(keyInfo);
    }

    private void writeObject(ObjectOutputStream arg0) throws IOException {
        arg0.defaultWriteObject();
        // This must follow defaultWriteObject, because readObject reads the byte array in that
        // same position.
        arg0.writeObject(this.getEncoded());
    }
}
