/*
 * Holds a Falcon private key as four byte arrays, each passed through ByteArrayUtils.copy before
 * being stored, with the parameters going to KeyHolder.
 */
package app.falcon;

import app.crypto.KeyHolder;

import bytes.ByteArrayUtils;

/**
 * Falcon private key.
 */
public final class FalconPrivateKey extends KeyHolder {

  public final byte[] keyA;
  public final byte[] keyB;
  public final byte[] keyC;
  public final byte[] keyD;

  public FalconPrivateKey(FalconParameters params,
                          byte[] keyA,
                          byte[] keyB,
                          byte[] keyC,
                          byte[] keyD) {
    // KeyHolder gets true here, where FalconPublicKey passes false.
    super(params, true);

    // Copy arrays.
    this.keyA = ByteArrayUtils.copy(keyA);
    this.keyB = ByteArrayUtils.copy(keyB);
    this.keyC = ByteArrayUtils.copy(keyC);
    this.keyD = ByteArrayUtils.copy(keyD);
  }
}
