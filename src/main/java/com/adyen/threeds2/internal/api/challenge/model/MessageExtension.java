/*
 * Builds the message extension entries of a challenge message from a JSON array and writes them
 * back out as org.json objects. parseList hands the array to dispatch, which turns each element
 * that is a JSON object into an instance through the private constructor. That constructor limits
 * name and id to 64 characters, refuses any extension flagged critical, and limits the string form
 * of data to 8059 characters, throwing ThreeDS2ChallengeException in each case. The error message
 * ids come from decodeText, which needs key to have been set by initKey in the static initializer.
 * The static cursor counters are shared by all instances and are advanced by most methods.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import atd.decoding.DecodeState;

import com.adyen.threeds2.internal.api.JsonExtensionsKt;
import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.ErrorType;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.system.HapticFeedbackEnabled;
import com.adyen.threeds2.internal.deviceinfo.parameter.webview.WebViewUserAgent;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.result.Result;
import com.adyen.threeds2.internal.result.ResultCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonArrayValue;
import json.JsonObjectValue;

final class MessageExtension {

    private static int cursorB = 1;
    /**
     * Mixed into every character in decodeText; it is set by initKey from the static initializer,
     * which runs before any constructor can reach decodeText.
     */
    private static long key;
    private static int cursorA;
    private static int cursorC = 1;
    private static int cursorD;
    private String name;
    private String id;
    /**
     * An instance built by the parsing constructor holds false here, because a true flag in the
     * JSON makes that constructor throw; the public constructor also sets false.
     */
    private boolean criticalityIndicator;
    private JsonObjectValue data;

    /**
     * Takes the values as given and skips the length and criticality checks that the JSON
     * constructor applies.
     */
    public MessageExtension(String name, String id, JsonObjectValue data) {
        this.name = name;
        this.id = id;
        this.criticalityIndicator = false;
        this.data = data;
    }

    static {
        // Runs first so that key is set before any error path calls decodeText.
        initKey();
        TextUtils.getCapsMode("", 0, 0);
        TextUtils.indexOf("", "", 0, 0);
        TextUtils.indexOf("", '0', 0);
        int i = cursorC + 13;
        cursorD = i % 128;
        int parity = i % 2;
    }

    /**
     * Reads and checks the fields in a fixed order: name, id, criticality, data; each failure
     * reports the field held in messageField, which is the one read last.
     */
    private MessageExtension(final JsonObjectValue jsonObject) throws ThreeDS2ChallengeException {
        MessageField messageField = MessageField.MESSAGE_EXTENSION_NAME;
        String str = (String) JsonObjectExtensionsKt.getString(jsonObject, messageField).getOrThrow();
        this.name = str;
        // The char comparison passes only when the name has at most 64 characters; a 65-character
        // name falls through to the last throw, still tagged MESSAGE_EXTENSION_NAME.
        if ((str.length() <= 64 ? '9' : '<') != '<') {
            messageField = MessageField.MESSAGE_EXTENSION_ID;
            str = (String) JsonObjectExtensionsKt.getString(jsonObject, messageField).getOrThrow();
            this.id = str;
            // A longer id goes to the throw after this block, tagged MESSAGE_EXTENSION_ID because
            // messageField was reassigned just above.
            if ((str.length() <= 64 ? '!' : ' ') != ' ') {
                this.criticalityIndicator = ((Boolean) JsonObjectExtensionsKt.getBoolean(jsonObject, MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR).getOrThrow()).booleanValue();
                // A critical extension is refused before data is read, so a critical entry whose
                // data is oversized still fails with MESSAGE_EXTENSION_IS_CRITICAL.
                if (this.criticalityIndicator) {
                    Object companion = ThreeDS2ChallengeException.Companion;
                    int textKey = TextUtils.indexOf("", '0') + 9548;
                    Object[] decoded = new Object[1];
                    decodeText("",
                            textKey,
                            decoded);
                    String messageId = ((String) decoded[0]).intern();
                    ErrorType errorType = ErrorType.MESSAGE_EXTENSION_MISSING;
                    ResultCode resultCode = ResultCode.MESSAGE_EXTENSION_IS_CRITICAL;
                    throw new ThreeDS2ChallengeException(messageId, errorType, resultCode);
                }
                messageField = MessageField.MESSAGE_EXTENSION_DATA;
                JsonObjectValue jsonObjectValue = (JsonObjectValue) JsonObjectExtensionsKt.getJsonObject(jsonObject, messageField).getOrThrow();
                this.data = jsonObjectValue;
                // Only a string form longer than 8059 characters takes the 'W' branch and fails
                // with MESSAGE_FIELD_TOO_LONG for MESSAGE_EXTENSION_DATA.
                if ((jsonObjectValue.toString().length() <= 8059 ? '8' : 'W') == 'W') {
                    Object companion = ThreeDS2ChallengeException.Companion;
                    float minVolume = AudioTrack.getMinVolume();
                    Object[] decoded = new Object[1];
                    decodeText("",
                            28927 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            decoded);
                    String messageId = ((String) decoded[0]).intern();
                    ErrorType errorType = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
                    ResultCode resultCode = ResultCode.MESSAGE_FIELD_TOO_LONG;
                    throw new ThreeDS2ChallengeException(messageId, errorType, resultCode, messageField);
                }
                // Reaching this point means name, id, criticality and data all passed.
                return;
            }
            Object companion = ThreeDS2ChallengeException.Companion;
            Object[] decoded = new Object[1];
            decodeText("",
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 28927,
                    decoded);
            String messageId = ((String) decoded[0]).intern();
            ErrorType errorType = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
            ResultCode resultCode = ResultCode.MESSAGE_FIELD_TOO_LONG;
            throw new ThreeDS2ChallengeException(messageId, errorType, resultCode, messageField);
        }
        // Reached only when the name is longer than 64 characters.
        Object companion = ThreeDS2ChallengeException.Companion;
        Object[] decoded = new Object[1];
        decodeText("",
                28927 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                decoded);
        String messageId = ((String) decoded[0]).intern();
        ErrorType errorType = ErrorType.DATA_ELEMENT_INVALID_FORMAT;
        ResultCode resultCode = ResultCode.MESSAGE_FIELD_TOO_LONG;
        throw new ThreeDS2ChallengeException(messageId, errorType, resultCode, messageField);
    }

    // Parses every JSON object of the array into a message extension; the int arguments are unused keys.
    public static Object dispatch(Object[] args, int keyPart, int keyOffset, int noise) {
        try {
            int index = 0;
            // args[0] carries the array that parseList packed.
            JsonArrayValue jsonArrayValue = (JsonArrayValue) args[0];
            List<MessageExtension> extensions = new ArrayList<>();
            // Loops while index is below the element count; the values 76 and 79 only encode that
            // test.
            while ((index < jsonArrayValue.values.size() ? 76 : 79) == 76) {
                int sum = cursorD + 17;
                cursorC = sum % 128;
                int parity = sum % 2;
                Result<JsonObjectValue> result = JsonObjectExtensionsKt.asJsonObject(jsonArrayValue.values.get(index), MessageField.NONE);
                // Elements that are not JSON objects are skipped silently, so the list can be
                // shorter than the array: an array holding one object and one number yields one
                // extension.
                if (result instanceof Result.Success) {
                    extensions.add(new MessageExtension((JsonObjectValue) ((Result.Success) result).getValue()));
                }
                index++;
                sum = cursorD + 17;
                cursorC = sum % 128;
                parity = sum % 2;
            }
            return extensions;
        } catch (Throwable thrown) {
            // An exception from a constructor, such as the critical-extension error, leaves
            // parseList as thrown, so parsing stops at the first invalid entry and the entries
            // already built are dropped.
            throw sneakyThrow(thrown);
        }
    }

    public static List<MessageExtension> parseList(final JsonArrayValue jsonArrayValue) throws ThreeDS2ChallengeException {
        // The two key ints sum to zero and the last argument is the clock; dispatch reads none of
        // them.
        return (List<MessageExtension>) dispatch(new Object[]{jsonArrayValue}, -1772770419, 1772770419, (int) System.currentTimeMillis());
    }

    public final String getId() {
        int counter = cursorC;
        int i = counter + 89;
        cursorD = i % 128;
        String str;
        if ((i % 2 != 0 ? 48 : 60) != 60) {
            str = this.id;
            int trap = 13 / 0;
        } else {
            str = this.id;
        }
        counter += 33;
        cursorD = counter % 128;
        if ((counter % 2 != 0 ? 'N' : '7') == 'N') {
            throw null;
        }
        return str;
    }

    public final String getVersion() {
        JsonObjectValue data = this.data;
        if ((data == null ? (char) 14 : 'V') != 'V') {
            int i = cursorD + 109;
            cursorC = i % 128;
            if ((i % 2 == 0 ? 'R' : 'F') == 'R') {
                throw null;
            }
            return null;
        }
        // Version is looked up in data on each call rather than stored; any result other than
        // Result.Success gives null, as does a null data.
        Result<String> version = JsonObjectExtensionsKt.getString(data, MessageField.MESSAGE_EXTENSION_VERSION);
        if (version instanceof Result.Success) {
            int i = cursorD + 19;
            cursorC = i % 128;
            int parity = i % 2;
            return (String) ((Result.Success) version).getValue();
        }
        return null;
    }

    public final String getName() {
        int i = cursorC + 123;
        int state = i % 128;
        cursorD = state;
        String str;
        if ((i % 2 != 0 ? 17 : 'O') != 17) {
            str = this.name;
        } else {
            str = this.name;
            int trap = 77 / 0;
        }
        state += 81;
        cursorC = state % 128;
        int parity = state % 2;
        return str;
    }

    public final void clear() {
        int i = cursorC + 45;
        cursorD = i % 128;
        boolean oddCounter = i % 2 != 0;
        this.name = null;
        this.id = null;
        this.criticalityIndicator = oddCounter;
        this.data = null;
    }

    public final JsonObjectValue getData() {
        int i = cursorD + 61;
        cursorC = i % 128;
        if ((i % 2 == 0 ? '^' : '.') == '.') {
            return this.data;
        }
        throw null;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        // Keys come from the same MessageField identifiers the parsing constructor reads; org.json
        // drops a key whose value is null, so after clear() there is no name or id entry.
        jSONObject.put(MessageField.MESSAGE_EXTENSION_NAME.getIdentifier(), this.name);
        jSONObject.put(MessageField.MESSAGE_EXTENSION_ID.getIdentifier(), this.id);
        jSONObject.put(MessageField.MESSAGE_EXTENSION_CRITICALITY_INDICATOR.getIdentifier(), this.criticalityIndicator);
        jSONObject.put(MessageField.MESSAGE_EXTENSION_DATA.getIdentifier(), JsonExtensionsKt.toJSONObject(this.data));
        int i = cursorD + 63;
        cursorC = i % 128;
        int parity = i % 2;
        return jSONObject;
    }

    // Decodes an encoded text with the given key and stores the result in out[0].
    private static void decodeText(String str, int textKey, Object[] out) {
        if (str != null) {
            int step = cursorA + 41;
            cursorB = step % 128;
            if ((step % 2 == 0 ? 26 : 20) == 26) {
                str.toCharArray();
                throw null;
            }
        }
        char[] chars = str != null ? str.toCharArray() : null;
        DecodeState decodeState = new DecodeState();
        // The caller's key seeds the state, so different keys give different texts.
        decodeState.key = textKey;
        int length = chars.length;
        long[] mixed = new long[length];
        decodeState.position = 0;
        while (decodeState.position < chars.length) {
            int position = decodeState.position;
            // position is not incremented in this loop; it relies on advance to move
            // decodeState.position forward.
            mixed[position] = HapticFeedbackEnabled.Companion.mix(chars[position], decodeState, decodeState) ^ (key ^ 0xd47e510bbefc6a78L);
            WebViewUserAgent.Companion.advance(decodeState, decodeState);
            int step = cursorA + 59;
            cursorB = step % 128;
            int parity = step % 2;
        }
        char[] decoded = new char[length];
        decodeState.position = 0;
        while (decodeState.position < chars.length) {
            int position = decodeState.position;
            int step = cursorB + 31;
            cursorA = step % 128;
            if (step % 2 != 0) {
                decoded[position] = (char) ((int) mixed[position]);
                WebViewUserAgent.Companion.advance(decodeState, decodeState);
                throw null;
            }
            // The casts keep the low 16 bits of each mixed value.
            decoded[position] = (char) ((int) mixed[position]);
            WebViewUserAgent.Companion.advance(decodeState, decodeState);
        }
        // The result is passed back through out[0] because the method returns nothing; callers
        // intern it.
        out[0] = new String(decoded);
    }

    public static void initKey() {
        // Always assigns the same constant, so calling it again leaves decoding unchanged.
        key = 5942245621803976957L;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is never checked at runtime, so the original throwable
        // propagates unchanged, checked or not.
        throw (T) thrown;
    }
}
