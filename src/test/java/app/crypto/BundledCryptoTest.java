/*
 * Round-trips two bundled classes: an NTRU private key made by BouncyCastle and wrapped in
 * NtruPrivateKey, and a GF2Matrix built from packed int rows. Each test checks that an encoded or
 * serialized form reads back to an equal object.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.crypto.key.NtruPrivateKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

import math.gf2.GF2Matrix;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.pqc.crypto.ntru.NTRUKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.ntru.NTRUKeyPairGenerator;
import org.bouncycastle.pqc.crypto.ntru.NTRUParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.junit.Test;

/** The bundled post-quantum key and GF(2) classes on BouncyCastle: encodings read back to equal values. */
public class BundledCryptoTest {
    @Test
    public void ntruPrivateKeyEncodesAndSurvivesSerialization() throws Exception {
        NTRUKeyPairGenerator generator = new NTRUKeyPairGenerator();
        // The key pair is random on each run, so the test compares only round trips and never
        // fixed bytes.
        generator.init(new NTRUKeyGenerationParameters(new SecureRandom(), NTRUParameters.ntruhps2048509));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        // The PKCS#8 PrivateKeyInfo encoding is the reference that the wrapper's getEncoded must
        // reproduce byte for byte.
        byte[] pkcs8 = PrivateKeyInfoFactory.createPrivateKeyInfo(pair.getPrivate()).getEncoded();

        NtruPrivateKey key = new NtruPrivateKey(PrivateKeyInfo.getInstance(pkcs8));
        assertArrayEquals(pkcs8, key.getEncoded());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Java serialization writes the key out. The object read back must be equal to it and have
        // the same hashCode.
        new ObjectOutputStream(bytes).writeObject(key);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(key, back);
        assertEquals(key.hashCode(), back.hashCode());
    }

    @Test
    public void gf2MatrixClearsPaddingBitsAndDecodesItsEncoding() {
        // 33 columns take two ints a row; only bit 0 of the second int is a column.
        GF2Matrix matrix = new GF2Matrix(33, new int[][] {{0x80000001, 0xFF}, {0x2, 0x1}});
        // Of 0xFF, only bit 0 is a column, so the constructor clears bits 1 to 7 and leaves 1.
        assertEquals(1, matrix.getMatrix()[0][1]);
        // 33 columns take ceil(33/8) = 5 bytes per row. With two rows after 8 leading bytes, the
        // encoding is 18 bytes.
        assertEquals(8 + 2 * 5, matrix.getEncoded().length);
        GF2Matrix decoded = new GF2Matrix(matrix.getEncoded());
        assertEquals(matrix, decoded);
        // Changing the second int from 0xFF to 0 changes bit 0, a real column, so the two matrices
        // differ.
        assertNotEquals(matrix, new GF2Matrix(33, new int[][] {{0x80000001, 0x0}, {0x2, 0x1}}));
    }
}
