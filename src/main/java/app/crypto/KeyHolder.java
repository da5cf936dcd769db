/*
 * Base holder for one untyped value plus a private or public flag passed to the superclass.
 */
package app.crypto;

public class KeyHolder extends e8.a_2 {

    public final Object value;

    public KeyHolder(Object value, boolean priv) {
        super(priv);

        this.value = value;
    }

    /**
     * Each getter casts the same value field, so only the getter that matches the stored object's
     * type succeeds; the others throw ClassCastException.
     */
    public BikeParameterSet getParams() {
        return (BikeParameterSet)value;
    }

    public z8.a_2 getPrivateKey() {
        return (z8.a_2)value;
    }

    public z8.d_2 getPublicKey() {
        return (z8.d_2)value;
    }
}
