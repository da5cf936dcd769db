/*
 * Builds an error-message response from a parsed JSON message by reading five required error
 * strings: code, component, description, detail and message type. Getters return the stored
 * strings, and clear() nulls them after the base class clears its own state. getUuid passes its
 * arguments through invoke to readOptUuid, which reads the UUID as optional. The getters, clear()
 * and requiresEncryption() also advance the two static counters shared by all instances.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;

import json.JsonMessage;

public class ErrorMessageResponse extends MessageResponse {
    // Opaque call counters updated by every member
    private static int counter = 1;
    private static int state;
    private String errorCode;
    private String errorComponent;
    private String errorDescription;
    private String errorDetail;
    private String errorMessageType;

    /**
     * Unpacks args in the order getUuid packs them: {response, json, field}.
     */
    private static Object readOptUuid(Object[] args) {
        ErrorMessageResponse response = (ErrorMessageResponse) args[0];
        JsonMessage json = (JsonMessage) args[1];
        MessageField field = (MessageField) args[2];
        int state = ErrorMessageResponse.state;
        int i = state | 0x29;
        // (i << 1) - (~(state & 0x29) & i) equals state + 0x29: with state 0, i = 41 and the
        // result is 82 - 41 = 41, so counter becomes 41.
        int i1 = (i << 1) - (~(state & 0x29) & i);
        counter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 92 : 19;
        // getOptUuid treats the field as optional, unlike the required getUuid read in
        // ChallengeMessageResponse.
        String uuid = (String) JsonObjectExtensionsKt.getOptUuid(json, field).getOrThrow();
        if (i2 != 19) {
            throw null;
        }
        return uuid;
    }

    @Override
    public final String getUuid(JsonMessage jsonMessage, MessageField messageField) throws ThreeDS2ChallengeException {
        return (String) invoke(new Object[]{this, jsonMessage, messageField}, -311886775, 311886775, System.identityHashCode(this));
    }

    /**
     * All five fields are read with getString and none with getOptString, in this order;
     * getOrThrow unwraps each read.
     */
    public ErrorMessageResponse(JsonMessage json) throws ThreeDS2ChallengeException {
        super(json);
        this.errorCode = (String) JsonObjectExtensionsKt.getString(json, MessageField.ERROR_CODE).getOrThrow();
        this.errorComponent = (String) JsonObjectExtensionsKt.getString(json, MessageField.ERROR_COMPONENT).getOrThrow();
        this.errorDescription = (String) JsonObjectExtensionsKt.getString(json, MessageField.ERROR_DESCRIPTION).getOrThrow();
        this.errorDetail = (String) JsonObjectExtensionsKt.getString(json, MessageField.ERROR_DETAIL).getOrThrow();
        this.errorMessageType = (String) JsonObjectExtensionsKt.getString(json, MessageField.ERROR_MESSAGE_TYPE).getOrThrow();
    }

    /**
     * Forwards only args; the three int parameters are not read.
     */
    public static Object invoke(Object[] args, int i, int i1, int i2) {
        return readOptUuid(args);
    }

    @Override
    public void clear() {
        int i = state;
        // (i ^ 0x5f) + ((i & 0x5f) << 1) is i + 95, so from state 0 the counter becomes 95, an odd
        // value that picks 44.
        int i2 = (i ^ 0x5f) + ((i & 0x5f) << 1);
        counter = i2 % 128;
        int i3 = i2 % 2 == 0 ? 57 : 44;
        // The base state is cleared first, then the five error strings are nulled, so the getters
        // return null afterwards.
        super.clear();
        this.errorCode = null;
        this.errorComponent = null;
        this.errorDescription = null;
        this.errorDetail = null;
        this.errorMessageType = null;
        if (i3 != 44) {
            throw null;
        }
    }

    public String getErrorCode() {
        int counter = ErrorMessageResponse.counter;
        int i = counter & 0x63;
        int i1 = -(-(counter ^ 0x63 | i));
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        state = i3;
        int i4 = i2 % 2;
        String errorCode = this.errorCode;
        int i5 = ((i3 | 0x2b) << 1) - (i3 ^ 0x2b);
        ErrorMessageResponse.counter = i5 % 128;
        if ((i5 % 2 == 0 ? 86 : 74) == 86) {
            throw null;
        }
        return errorCode;
    }

    public String getErrorComponent() {
        int state = ErrorMessageResponse.state;
        // Spells out state ^ 0x41; with state 0 it is 65, the carry term is 0, and i2 = 130 - 65 =
        // 65.
        int i = state & ~0x41 | ~state & 0x41;
        int i1 = (state & 0x41) << 1;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        int i3 = i2 % 128;
        counter = i3;
        if ((i2 % 2 == 0 ? 1 : 0) != 0) {
            throw null;
        }
        String errorComponent = this.errorComponent;
        i3 += 40;
        int i4 = ((i3 | 0xffffffff) << 1) - ~i3;
        ErrorMessageResponse.state = i4 % 128;
        if ((i4 % 2 != 0 ? 7 : 49) == 7) {
            throw null;
        }
        return errorComponent;
    }

    public String getErrorDescription() {
        int i = state;
        // Adds 9 to state; with state 0 the counter becomes 9.
        int i2 = i + 9;
        counter = i2 % 128;
        int i3 = i2 % 2;
        String errorDescription = this.errorDescription;
        int i4 = i & 0x1b;
        int i5 = -(-(i ^ 0x1b | i4));
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        counter = i6 % 128;
        if ((i6 % 2 == 0 ? 1 : 0) == 1) {
            throw null;
        }
        return errorDescription;
    }

    public String getErrorDetail() {
        int i2 = state;
        int i = (i2 & 0x44) + (i2 | 0x44);
        // ~i + (i << 1) equals i - 1, so i1 is state + 67: state 0 gives counter 67.
        int i1 = ~i + ((i & ~0) << 1);
        int i3 = i1 % 128;
        counter = i3;
        int i4 = i1 % 2;
        String errorDetail = this.errorDetail;
        int i5 = i3 & 0x77;
        int i6 = i5 - ~-(-(i3 ^ 0x77 | i5)) - 1;
        state = i6 % 128;
        if ((i6 % 2 != 0 ? 0 : 1) != 0) {
            return errorDetail;
        }
        int r3 = 37 / 0;
        return errorDetail;
    }

    public String getErrorMessageType() {
        int i2 = counter;
        int i = (i2 ^ 0x7a) + ((i2 & 0x7a) << 1);
        // The line above adds 0x7a and this one subtracts 1, so i1 is counter + 121: counter 1
        // gives 122, and state becomes 122.
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        int i3 = state = i1 % 128;
        int i4 = i1 % 2;
        String errorMessageType = this.errorMessageType;
        int i5 = i3 + 89 - 1;
        int i6 = ~i5 + ((i5 & ~0) << 1);
        counter = i6 % 128;
        int i7 = i6 % 2;
        return errorMessageType;
    }

    @Override
    public boolean requiresEncryption() {
        int i2 = state;
        int i = (i2 & 0x2c) + (i2 | 0x2c);
        int i1 = ~i + ((i & ~0) << 1);
        counter = i1 % 128;
        int i3 = i1 % 2;
        int i4 = i2 + 69;
        counter = i4 % 128;
        int i5 = i4 % 2;
        return false;
    }
}
