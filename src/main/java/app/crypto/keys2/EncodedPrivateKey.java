/*
 * Lets a parsed PKCS#8 private key be used as a java.security.PrivateKey. The constructor and
 * readObject both take a PrivateKeyData, keep its algorithm id and parse it into a
 * PrivateKeyStructure. getEncoded re-encodes those two fields. Java serialization stores only
 * those encoded bytes, because both fields are transient. equals and hashCode work on the
 * structure's encoded bytes, not on identity.
 */
package app.crypto.keys2;

import encoding.AlgorithmId;

import factory.PrivateKeyEncoder;
import factory.PrivateKeyParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import params.AlgorithmIdentifier;
import params.PrivateKeyStructure;

import pkcs.PrivateKeyData;

import util.Algorithms;
import util.ByteArrayUtils;

public final class EncodedPrivateKey implements PrivateKey, Key {
  /**
   * Transient, so defaultWriteObject skips it; readObject rebuilds it from the byte array that
   * writeObject appends.
   */
  public transient AlgorithmId algorithmId;
  public transient PrivateKeyStructure privateKey;

  public EncodedPrivateKey(PrivateKeyData keyData) throws IOException {
    this.algorithmId = keyData.algorithmId;
    this.privateKey = (PrivateKeyStructure) PrivateKeyParser.parse(keyData);
  }

  private void readObject(ObjectInputStream in) throws IOException,
          ClassNotFoundException {
    // Must come before the extra readObject so the stream is read in the same order writeObject
    // wrote it.
    in.defaultReadObject();
    PrivateKeyData keyData = PrivateKeyData.parse((byte[]) in.readObject());

    this.algorithmId = keyData.algorithmId;
    this.privateKey = (PrivateKeyStructure) PrivateKeyParser.parse(keyData);
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    out.writeObject(getEncoded());
  }

  @Override public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof EncodedPrivateKey) {
      EncodedPrivateKey other = (EncodedPrivateKey) obj;
      // Two instances parsed from the same encoding are equal even when they are distinct objects.
      return Arrays.equals(ByteArrayUtils.bytesOf(privateKey.encoded),
              ByteArrayUtils.bytesOf(other.privateKey.encoded));
    } else {
      return false;
    }
  }

  @Override public final String getAlgorithm() {
    // The name comes from the algorithm id inside the parsed structure, not from the algorithmId
    // field.
    return Algorithms.nameOf(((AlgorithmIdentifier) privateKey.algorithmId).oid);
  }

  @Override public final byte[] getEncoded() {
    try {
      // An IOException while encoding is swallowed, and the method returns null.
      return PrivateKeyEncoder.encode(privateKey, algorithmId).getEncoded();
    } catch (IOException e) {
      return null;
    }
  }

  @Override public final String getFormat() {
    return "PKCS#8";
  }

  @Override public final int hashCode() {
    // Hashes the same bytes equals compares, so equal keys get equal hash codes.
    return ByteArrayUtils.hashOf(ByteArrayUtils.bytesOf(privateKey.encoded));
  }
}
