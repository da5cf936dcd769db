/*
 * Builds a challenge-response message from a parsed JSON message. It reads the ACS counter, the
 * completion indicator and the transaction status, and reads the challenge details only while the
 * challenge is not completed. The completion indicator is read first because it decides whether
 * the status is optional and whether a Challenge is parsed at all. Getters expose the stored
 * values and clear() drops them. getUuid hands its arguments through invoke to readUuid, which
 * reads a required UUID.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.BooleanType;
import com.adyen.threeds2.internal.api.challenge.model.type.TransactionStatusType;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;

import json.JsonMessage;

public final class ChallengeMessageResponse extends MessageResponse {
    // Opaque call counters updated by every member
    private static int state;
    /**
     * Starts at 1 while state starts at 0; each update takes the result modulo 128, so both stay
     * in 0..127.
     */
    private static int counter = 1;
    private int acsCounterAtoS;
    /**
     * Read as a required field; its value decides how transStatus is read and whether challenge is
     * filled.
     */
    private BooleanType challengeCompletion;
    private TransactionStatusType transStatus;
    private Challenge challenge;

    public ChallengeMessageResponse(JsonMessage json) throws ThreeDS2ChallengeException {
        super(json);
        this.acsCounterAtoS = ((Integer) JsonObjectExtensionsKt.getInt(json, MessageField.ACS_COUNTER_A_TO_S).getOrThrow()).intValue();
        // The assignment to challengeCompletion inside the expression below runs before isFalse()
        // is tested, so the indicator chooses between getOptString and getString for
        // TRANSACTION_STATUS in a single pass.
        MessageField field = MessageField.CHALLENGE_COMPLETION_INDICATOR;
        // The transaction status is optional while the challenge is still in progress
        this.transStatus = TransactionStatusType.of((String) ((this.challengeCompletion = BooleanType.of((String) JsonObjectExtensionsKt.getString(json,
                field).getOrThrow(), field)).isFalse()
                ? JsonObjectExtensionsKt.getOptString(json, MessageField.TRANSACTION_STATUS)
                : JsonObjectExtensionsKt.getString(json, MessageField.TRANSACTION_STATUS)).getOrThrow());
        // A completed response keeps challenge null, so getChallenge() returns null for it, and
        // clear() has nothing nested to release.
        this.challenge = this.challengeCompletion.isFalse() ? Challenge.parse(json) : null;
    }

    /**
     * Expects args packed as {response, json, field}, the order getUuid builds; the counter
     * arithmetic around the read does not change the returned value.
     */
    private static Object readUuid(Object[] args) {
        ChallengeMessageResponse response = (ChallengeMessageResponse) args[0];
        JsonMessage json = (JsonMessage) args[1];
        MessageField field = (MessageField) args[2];
        int i = counter + 90 - 1;
        state = i % 128;
        int i1 = i % 2 != 0 ? 68 : 60;
        // Uses getUuid, so the field is read as required, unlike the getOptUuid read in
        // ErrorMessageResponse.
        String uuid = (String) JsonObjectExtensionsKt.getUuid(json, field).getOrThrow();
        if (i1 == 68) {
            int i2 = 61 / 0;
        }
        return uuid;
    }

    /**
     * Only args is used; the three int parameters are not read.
     */
    public static Object invoke(Object[] args, int i, int i1, int i2) {
        return readUuid(args);
    }

    @Override
    public final void clear() {
        int counter = ChallengeMessageResponse.counter;
        int i = counter & 0x75;
        int i1 = counter ^ 0x75 | i;
        int i2 = (i & i1) + (i1 | i);
        ChallengeMessageResponse.state = i2 % 128;
        int i3 = i2 % 2 != 0 ? 0 : 1;
        super.clear();
        this.acsCounterAtoS = 0;
        this.challengeCompletion = null;
        this.transStatus = null;
        Challenge challenge = this.challenge;
        // Both branches reduce to challenge != null: with i3 = 1 a non-null challenge gives 5 == 5
        // and a null one gives 96 == 5; with i3 = 0 they give 94 != 16 and 16 != 16, so the parity
        // of i3 never changes the outcome.
        if (i3 != 0 ? (challenge != null ? 5 : 96) == 5 : (challenge != null ? 94 : 16) != 16) {
            this.challenge.clear();
            this.challenge = null;
            int i4 = ChallengeMessageResponse.counter + 3;
            ChallengeMessageResponse.state = i4 % 128;
            int i5 = i4 % 2;
        }
        int state = ChallengeMessageResponse.state;
        int i4 = state ^ 0x65;
        int i5 = (state & 0x65) << 1;
        int i6 = (i4 & i5) + (i5 | i4);
        ChallengeMessageResponse.counter = i6 % 128;
        int i7 = i6 % 2;
    }

    public final int getAcsCounterAtoS() {
        int state = ChallengeMessageResponse.state;
        // (a & b) + (a | b) equals a + b, so state 0 gives 111 and counter 111; then 111 & 0x37 =
        // 39 and 111 | 0x37 = 127 sum to 166, leaving state 38 and an even value, so the stored
        // counter is returned.
        int i = (state & 0x6f) + (state | 0x6f);
        int i1 = i % 128;
        counter = i1;
        int i2 = i % 2;
        int acsCounterAtoS = this.acsCounterAtoS;
        int i3 = i1 & 0x37;
        int i4 = -(-(i1 | 0x37));
        int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
        ChallengeMessageResponse.state = i5 % 128;
        if ((i5 % 2 != 0 ? 32 : 21) == 32) {
            throw null;
        }
        return acsCounterAtoS;
    }

    public final Challenge getChallenge() {
        int state = ChallengeMessageResponse.state;
        int i = ((state | 0x15) << 1) - (state ^ 0x15);
        int i1 = counter = i % 128;
        int i2 = i % 2;
        Challenge challenge = this.challenge;
        int i3 = i1 + 22 - 1;
        ChallengeMessageResponse.state = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return challenge;
    }

    /**
     * Dereferences transStatus, so call it only on a constructed response before clear() sets that
     * field to null.
     */
    public final String getTransStatus() {
        int counter = ChallengeMessageResponse.counter;
        int i = ((counter | 0x4b) << 1) - (counter ^ 0x4b);
        state = i % 128;
        int i1 = i % 2;
        String str = this.transStatus.getValue();
        int counter1 = ChallengeMessageResponse.counter;
        int i2 = counter1 & 0x69;
        int i3 = (counter1 | 0x69) & ~i2;
        int i4 = -(-(i2 << 1));
        int i5 = (i3 & i4) + (i3 | i4);
        state = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    public final boolean isChallengeCompleted() {
        System.identityHashCode(this);
        System.identityHashCode(this);
        boolean z = this.challengeCompletion.isTrue();
        int state = ChallengeMessageResponse.state;
        int i = (state & 0x65) + (state | 0x65);
        counter = i % 128;
        int i1 = i % 2;
        return z;
    }

    @Override
    public final String getUuid(JsonMessage jsonMessage, MessageField messageField) throws ThreeDS2ChallengeException {
        // Packs this, the message and the field in the order readUuid unpacks them; the numbers
        // passed alongside do not affect the result.
        return (String) invoke(new Object[]{this, jsonMessage, messageField}, -238660582, 238660582, System.identityHashCode(this));
    }

    @Override
    public final boolean requiresEncryption() {
        // A challenge response reports that it needs encryption, unlike ErrorMessageResponse,
        // which returns false.
        int i2 = counter;
        int i3 = (i2 & 0x4d) + (i2 | 0x4d);
        state = i3 % 128;
        int i = i3 % 2;
        int i4 = (i2 | 0x2b) << 1;
        int i5 = -(i2 ^ 0x2b);
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        state = i6 % 128;
        if ((i6 % 2 != 0 ? 1 : 0) == 1) {
            throw null;
        }
        return true;
    }
}
