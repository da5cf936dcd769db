/*
 * Holds a Falcon public key's bytes, passed through ByteArrayUtils.copy, with the parameters going
 * to KeyHolder flagged false.
 */
package app.falcon;

import app.crypto.KeyHolder;

import bytes.ByteArrayUtils;

/**
 * Holder for Falcon public key.
 */
public final class FalconPublicKey extends KeyHolder {

  public final byte[] publicData;

  public FalconPublicKey(FalconParameters params, byte[] publicData) {
    super(params, false);
    this.publicData = ByteArrayUtils.copy(publicData);
  }
}
