/*
 * Generates a symmetric content-encryption key and wraps it with a recipient's RSA public key
 * using OAEP, for JWE key management. The createContentEncryptionKey methods build the key from
 * the content algorithm's key algorithm and bit size, and encryptKey wraps it with a Cipher set up
 * from the shared static OAEP parameters. The algorithm name, the cipher transformation and the
 * OAEP names all come from decode, which rebuilds strings from the static character table, so the
 * static initializer fills that table before building the parameters.
 */
package com.adyen.threeds2.internal.jose.jwa.keymanagement;

import android.support.v4.media.c_2;

import atd.strings.DecodeCursor;

import com.adyen.threeds2.exception.SDKRuntimeException;
import com.adyen.threeds2.internal.deviceinfo.DeviceInformation;
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled;
import com.adyen.threeds2.internal.error.SdkRuntimeError;
import com.adyen.threeds2.internal.jose.jwa.contentencryption.ContentEncryptionAlgorithm;
import com.adyen.threeds2.internal.jose.jwa.contentencryption.ContentEncryptionKey;
import com.adyen.threeds2.internal.jose.jwe.JWEHeader;
import com.adyen.threeds2.internal.jose.jwk.JsonWebKey;
import com.adyen.threeds2.internal.jose.jwk.RsaJsonWebKey;
import com.adyen.threeds2.internal.util.JSONExtensionsKt;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

final class RsaOaepKeyEncryptionAlgorithm extends KeyEncryptionAlgorithm {

    /**
     * Read by every decode call; set only by initCharTable.
     */
    private static char[] charTable;

    /**
     * Built once and shared by every encryptKey call; MGF1 is fixed at SHA-256 and the label
     * source is the default empty label.
     */
    private static final OAEPParameterSpec oaepParams;

    static {
        // Must run before any decode call, because decode reads charTable.
        initCharTable();
        Object[] digestName = new Object[1];
        decode("", false, new int[]{}, digestName);
        Object[] maskName = new Object[1];
        decode("", false, new int[]{}, maskName);
        oaepParams = new OAEPParameterSpec(
            ((String) digestName[0]).intern(),
            ((String) maskName[0]).intern(),
            MGF1ParameterSpec.SHA256,
            PSource.PSpecified.DEFAULT
        );
    }

    public RsaOaepKeyEncryptionAlgorithm() {
    }

    public static void initCharTable() {
        charTable = new char[]{};
    }

    // Decodes an obfuscated string from the character table into out[0]
    private static void decode(String flagsText, boolean reverse, int[] params, Object[] out) {
        try {
            Object flagsSource = flagsText;
            if (flagsText != null) {
                flagsSource = flagsText.getBytes("");
            }
            byte[] flags = (byte[]) flagsSource;
            DecodeCursor cursor = new DecodeCursor();
            // The params array is read in the fixed order offset, length, shift, rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = charTable;
            // Maps each table char into a new array, so charTable itself stays unchanged between
            // calls.
            if (table != null) {
                char[] decodedTable = new char[table.length];
                for (int i = 0; i < table.length; i++) {
                    decodedTable[i] = Locale.Companion.decodeTableChar(table[i]);
                }
                table = decodedTable;
            }
            char[] chars = new char[length];
            // Takes length chars starting at offset; a range past the table end makes arraycopy
            // throw, and that exception is rethrown unchanged below.
            System.arraycopy(table, offset, chars, 0, length);
            // Each output char depends on the previous output char, so the loop must run left to
            // right; for flags {1,0}, char 0 goes through chainFlaggedChar with previous '\0' and
            // char 1 through chainChar with previous set to output char 0.
            if (flags != null) {
                char[] chained = new char[length];
                cursor.index = 0;
                char previous = '\0';
                while (cursor.index < length) {
                    if (flags[cursor.index] == 1) {
                        chained[cursor.index] = JSONExtensionsKt.chainFlaggedChar(chars[cursor.index], previous);
                    } else {
                        chained[cursor.index] = UsbMassStorageEnabled.Companion.chainChar(chars[cursor.index], previous);
                    }
                    previous = chained[cursor.index];
                    DeviceInformation.Companion.advanceIndex(cursor, cursor);
                }
                chars = chained;
            }
            if (rotation > 0) {
                char[] rotated = new char[length];
                c_2.u(chars, 0, rotated, 0, length, length, rotation, rotated, 0, chars, rotation, rotated, rotation, chars, 0);
            }
            // Mirrors the array, so "abc" becomes "cba".
            if (reverse) {
                char[] reversed = new char[length];
                cursor.index = 0;
                while (cursor.index < length) {
                    reversed[cursor.index] = chars[length - cursor.index - 1];
                    cursor.index++;
                }
                chars = reversed;
            }
            // Subtracts shift from every char with char wraparound, so a shift of 2 turns 'c' into
            // 'a'.
            if (shift > 0) {
                cursor.index = 0;
                while (cursor.index < length) {
                    chars[cursor.index] -= params[2];
                    cursor.index++;
                }
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String getName() {
        Object[] out = new Object[1];
        // Unlike the other decode calls in this class, this one passes reverse as true.
        decode("", true, new int[]{}, out);
        return ((String) out[0]).intern();
    }

    @Override
    public ContentEncryptionKey createContentEncryptionKey(ContentEncryptionAlgorithm cea) {
        try {
            // Key algorithm and size both come from cea; a 256-bit size gives a 32-byte key.
            KeyGenerator keyGenerator = KeyGenerator.getInstance(cea.getKeyAlgorithm());
            keyGenerator.init(cea.getKeyBitSize());
            SecretKey secretKey = keyGenerator.generateKey();
            return new ContentEncryptionKey(secretKey, cea);
        } catch (NoSuchAlgorithmException e) {
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }
    }

    @Override
    public ContentEncryptionKey createContentEncryptionKey(JWEHeader jweHeader, JsonWebKey contentEncryptionKey) {
        // Only checks that the JWK is RSA; a fresh key is generated from the header's content
        // algorithm, and the JWK's own material is not used.
        JsonWebKey.assertKeyType(contentEncryptionKey, RsaJsonWebKey.class);
        return createContentEncryptionKey(jweHeader.getContentEncryptionAlgorithm());
    }

    @Override
    public byte[] encryptKey(ContentEncryptionKey contentEncryptionKey, RSAPublicKey recipientKey) throws SDKRuntimeException {
        try {
            Cipher cipher;

            Object[] transformation = new Object[1];
            decode("", false, new int[]{}, transformation);
            cipher = Cipher.getInstance(((String) transformation[0]).intern());

            // WRAP_MODE with the shared OAEP spec, so wrap returns the RSA-OAEP-encrypted bytes of
            // the symmetric key.
            cipher.init(Cipher.WRAP_MODE, recipientKey, oaepParams);
            return cipher.wrap(contentEncryptionKey);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
            InvalidAlgorithmParameterException | InvalidKeyException |
            IllegalBlockSizeException e) {
            // Each checked crypto failure surfaces as an SDK runtime exception tagged
            // CRYPTO_FAILURE.
            throw SdkRuntimeError.CRYPTO_FAILURE.toSdkRuntimeException(e);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable escapes without
     * a throws clause; the return type only lets callers write "throw sneakyThrow(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
