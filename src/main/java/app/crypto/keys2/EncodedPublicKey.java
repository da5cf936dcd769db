/*
 * Lets a parsed X.509 public key be used as a java.security.PublicKey. The constructor and
 * readObject both parse a KeyData into the single transient PublicKeyStructure. getEncoded
 * re-encodes that structure, and serialization stores only those bytes. equals and hashCode
 * compare the structure's encoded bytes.
 */
package app.crypto.keys2;

import factory.KeyEncoder;
import factory.KeyParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import params.AlgorithmIdentifier;
import params.PublicKeyStructure;

import util.Algorithms;
import util.ByteArrayUtils;

import x509.KeyData;

public final class EncodedPublicKey implements PublicKey, Key {
  /**
   * Transient; writeObject stores it as the bytes from getEncoded, and readObject parses them
   * back.
   */
  public transient PublicKeyStructure publicKey;

  public EncodedPublicKey(KeyData keyData) throws IOException {
    this.publicKey = (PublicKeyStructure) KeyParser.parse(keyData);
  }

  private void readObject(ObjectInputStream in) throws IOException,
          ClassNotFoundException {
    // Reads default fields first, matching the order in writeObject, before the appended byte
    // array.
    in.defaultReadObject();
    KeyData keyData = KeyData.parse((byte[]) in.readObject());
    this.publicKey = (PublicKeyStructure) KeyParser.parse(keyData);
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(getEncoded());
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof EncodedPublicKey) {
      EncodedPublicKey other = (EncodedPublicKey) obj;
      // Equality depends only on the encoded key bytes, so separately parsed copies of one key are
      // equal.
      return Arrays.equals(ByteArrayUtils.bytesOf(publicKey.encoded),
              ByteArrayUtils.bytesOf(other.publicKey.encoded));
    } else {
      return false;
    }
  }

  @Override public final String getAlgorithm() {
    return Algorithms.nameOf(((AlgorithmIdentifier) publicKey.algorithmId).oid);
  }

  @Override public final byte[] getEncoded() {
    try {
      // Unlike the private key, encoding needs no separate algorithm id; on IOException the method
      // returns null.
      return KeyEncoder.encode(publicKey).getEncoded();
    } catch (IOException e) {
      return null;
    }
  }

  @Override public final String getFormat() {
    return "X.509";
  }

  @Override public final int hashCode() {
    // Uses the same bytes as equals, which keeps hashCode consistent with it.
    return ByteArrayUtils.hashOf(ByteArrayUtils.bytesOf(publicKey.encoded));
  }
}
