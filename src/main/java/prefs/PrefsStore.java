package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypted preferences: entry names and values are AES-encrypted with a key made from the
 * package name and the device id, and stored as Base64. The same name always encrypts to the same
 * entry, so an entry is found again by encrypting its name.
 */
public final class PrefsStore {
    public final SharedPreferences preferences;
    public final boolean enabled = true;
    public final Cipher keyCipher;
    public final Cipher encryptCipher;
    public final Cipher decryptCipher;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
        String seed = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
            IvParameterSpec iv = new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32));
            keyCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            keyCipher.init(Cipher.ENCRYPT_MODE, key, iv);
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key, iv);
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key, iv);
        } catch (GeneralSecurityException e) {
            throw new EncodingException(e);
        }
    }

    /** The stored entry name of a preference. */
    public String keyFor(String name) {
        return encrypt(name, keyCipher);
    }

    /** The value encrypted and Base64-encoded, as it is stored. */
    public static String encrypt(String value, Cipher cipher) {
        try {
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new EncodingException(e);
        }
    }

    public static byte[] decrypt(Cipher cipher, byte[] data) {
        try {
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new EncodingException(e);
        }
    }

    public static class EncodingException extends RuntimeException {
        public EncodingException(Throwable cause) {
            super(cause);
        }
    }
}
