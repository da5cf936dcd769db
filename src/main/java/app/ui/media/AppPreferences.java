/*
 * Static helpers over two preference stores. Plain values live in the "app_shared" file, where an
 * absent string reads as the NONE sentinel. Encrypted values go through a PrefsStore: when it is
 * enabled, keys are encrypted with its key cipher, values with its encrypt cipher, and both are
 * stored as Base64. The notification-prompt check also records when it last returned false.
 */
package app.ui.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import prefs.PrefsStore;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;

import org.threeten.bp.LocalDate;

public final class AppPreferences {
  /**
   * Returned by getString2 for any absent string, and also stored to mean disabled.
   */
  private static final String NONE = "none_1@";
  private static final String APP_SHARED = "app_shared";
  private static final String NOTIFICATION_POSTS_ENABLED = "is_notification_preferences_post_enabled";
  private static final String NOTIFICATION_PROMPT_SHOWN = "notification_prompt_shown";

  public static void setNotificationPostEnabled(Context context, boolean status) {
    // Storing NONE for false makes a disabled setting read the same as one never set.
    putString2(context, NOTIFICATION_POSTS_ENABLED, status ? "ok" : NONE);
  }

  /**
   * Returns true if the stored date is within the last month or cannot be parsed. Otherwise it
   * stores today and returns false, so a false result also marks the prompt as shown now. Example:
   * a date two months ago is before today minus one month, so shouldPrompt is true, today is saved
   * and the method returns false.
   */
  public static boolean wasNotificationPromptShownRecently(Context context) {
    String lastPrompt = getString2(context, NOTIFICATION_PROMPT_SHOWN);

    if (!lastPrompt.equals(NONE)) {
      boolean shouldPrompt = false;
      try {
        // LocalDate.parse reads the ISO yyyy-MM-dd form that is written below.
        shouldPrompt = LocalDate.parse(lastPrompt).isBefore(LocalDate.now().minusMonths(1));
      } catch (Exception ex) { // an unparsable date counts as recent
      }

      if (!shouldPrompt) {
        return true;
      }
    }

    // Locale.US keeps the digits ASCII, so LocalDate.parse can read the value back.
    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    putString2(context, NOTIFICATION_PROMPT_SHOWN, today);
    return false;
  }

  /**
   * With encryption enabled, the entry is found only if keyCipher turns the same key into the same
   * bytes as it did in putEncryptedString.
   */
  public static String getEncryptedString(Context context, String key, String defaultValue) {
    PrefsStore store = new PrefsStore(context);
    Cipher keyCipher = store.keyCipher;
    String storedKey;
    if (store.enabled) {
      // preference keys are stored encrypted as well
      byte[] keyBytes;
      try {
        keyBytes = key.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new PrefsStore.EncodingException(e);
      }
      byte[] encryptedKey;
      try {
        encryptedKey = keyCipher.doFinal(keyBytes);
      } catch (Exception e) {
        throw new PrefsStore.EncodingException(e);
      }
      storedKey = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
    } else {
      storedKey = key;
    }
    SharedPreferences prefs = store.preferences;
    // An absent key returns defaultValue untouched, with no decryption.
    if (prefs.contains(storedKey)) {
      if (store.enabled) {
        byte[] keyBytes;
        try {
          keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new PrefsStore.EncodingException(e);
        }
        byte[] encryptedKey;
        try {
          encryptedKey = keyCipher.doFinal(keyBytes);
        } catch (Exception e) {
          throw new PrefsStore.EncodingException(e);
        }
        // Produces the same Base64 key as storedKey above, so getString reads the entry that
        // contains matched.
        key = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
      }
      // Values are always Base64 ciphertext, even when key encryption is off; decrypt or UTF-8
      // failures surface as EncodingException.
      byte[] data = Base64.decode(prefs.getString(key, defaultValue), Base64.NO_WRAP);
      byte[] decrypted;
      try {
        decrypted = store.decryptCipher.doFinal(data);
      } catch (Exception e) {
        throw new PrefsStore.EncodingException(e);
      }
      try {
        defaultValue = new String(decrypted, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new PrefsStore.EncodingException(e);
      }
    }
    return defaultValue;
  }

  /**
   * Reads the plain "app_shared" file, not the PrefsStore used by the encrypted helpers.
   */
  public static String getString2(Context context, String pref) {
    return context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE).getString(pref, NONE);
  }

  public static void putString2(Context context, String pref, String str) {
    // apply writes to disk asynchronously, whereas the encrypted helpers use commit, which writes
    // synchronously.
    context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE).edit().putString(pref, str).apply();
  }

  public static void putBoolean2(Context context, String pref, boolean status) {
    context.getSharedPreferences(APP_SHARED, Context.MODE_PRIVATE).edit().putBoolean(pref, status).apply();
  }

  /**
   * A null value removes the entry instead of storing it. The key is derived exactly as in
   * getEncryptedString, so both methods reach the same entry.
   */
  public static void putEncryptedString(Context context, String key, String value) {
    PrefsStore store = new PrefsStore(context);
    Cipher keyCipher = store.keyCipher;
    boolean encrypt = store.enabled;
    SharedPreferences prefs = store.preferences;

    if (value != null) {
      if (encrypt) {
        byte[] keyBytes;
        try {
          keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new PrefsStore.EncodingException(e);
        }
        byte[] encryptedKey;
        try {
          encryptedKey = keyCipher.doFinal(keyBytes);
        } catch (Exception e) {
          throw new PrefsStore.EncodingException(e);
        }
        key = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
      }
      Cipher encryptCipher = store.encryptCipher;
      byte[] valueBytes;
      try {
        valueBytes = value.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new PrefsStore.EncodingException(e);
      }
      byte[] data;
      try {
        data = encryptCipher.doFinal(valueBytes);
      } catch (Exception e) {
        throw new PrefsStore.EncodingException(e);
      }
      // The value is always encrypted; only the key depends on store.enabled.
      prefs.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      if (encrypt) {
        byte[] keyBytes;
        try {
          keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
          throw new PrefsStore.EncodingException(e);
        }
        byte[] encryptedKey;
        try {
          encryptedKey = keyCipher.doFinal(keyBytes);
        } catch (Exception e) {
          throw new PrefsStore.EncodingException(e);
        }
        key = Base64.encodeToString(encryptedKey, Base64.NO_WRAP);
      }
      // Removing a key that is not stored leaves the preferences unchanged.
      editor.remove(key).commit();
    }
  }
}
