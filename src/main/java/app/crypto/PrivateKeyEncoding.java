/*
 * Private key material made of three byte arrays under a parameter set, marked private in
 * KeyHolder. Each part goes through y9.a_2.a when stored, and getEncoded joins the parts in order.
 */
package app.crypto;

public final class PrivateKeyEncoding extends KeyHolder {

    public final byte[] part1, part2, part3;

    public PrivateKeyEncoding(BikeParameterSet params, byte[] part1, byte[] part2, byte[] part3) {

        super(params, true);

        this.part1 = y9.a_2.a(part1);
        this.part2 = y9.a_2.a(part2);
        this.part3 = y9.a_2.a(part3);
    }

    public final byte[] getEncoded() {

        byte[] part1 = this.part1, part2 = this.part2, part3 = this.part3, encoded;

        // When one part is null, the other two are joined with y9.a_2.b. The checks run in order,
        // so a null part1 decides the branch even if another part is null too.
        if (part1 == null) {
            encoded = y9.a_2.b(part2, part3);
        }
        else if (part2 == null) {
            encoded = y9.a_2.b(part1, part3);
        }
        else if (part3 == null) {
            encoded = y9.a_2.b(part1, part2);
        }
        else {
            // The parts are concatenated in order. For example, lengths 2, 3 and 4 give 9 bytes,
            // with part2 at offset 2 and part3 at offset 5.
            encoded = new byte[part1.length + part2.length + part3.length];

            System.arraycopy(part1, 0, encoded, 0, part1.length);

            int off = 0 + part1.length;
            System.arraycopy(part2, 0, encoded, off, part2.length);
            System.arraycopy(part3, 0, encoded, off + part2.length, part3.length);
        }

        return encoded;
    }
}
