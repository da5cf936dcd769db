/*
 * Public key bytes under a parameter set, marked not private in KeyHolder.
 */
package app.crypto;

public final class PublicKeyEncoding extends KeyHolder {

    public final byte[] encoded;

    public PublicKeyEncoding(BikeParameterSet params, byte[] encoded) {

        super(params, false);

        this.encoded = y9.a_2.a(encoded);
    }
}
