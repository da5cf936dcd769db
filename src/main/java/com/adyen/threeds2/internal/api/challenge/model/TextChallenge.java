/*
 * Defines the text-input challenge, a NativeChallengeWithInput built from either a JSON object or
 * a Parcel, with both constructors leaving all the work to the superclass. Its CREATOR implements
 * Parcelable.Creator by sending createFromParcel and newArray through one dispatch method, whose
 * route is the sum of its first two int arguments. Routes 2 and 3 re-enter dispatch with routes 0
 * and 1, which build the instance or allocate the array. Static counters in the class and in the
 * creator are advanced along the way.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;

import json.JsonObjectValue;

public final class TextChallenge extends NativeChallengeWithInput {

    private static int cursorG = 1;
    private static int cursorH;

    static {
        // The bit steps compute cursorG + 103; from the initial 1 this gives 104, an even number,
        // so cursorH becomes 104 and nothing is thrown.
        int seed = cursorG;
        int common = seed & 103;
        int rest = (seed | 103) & ~common;
        int carry = -(-(common << 1));
        int sum = (rest ^ carry) + ((rest & carry) << 1);
        cursorH = sum % 128;
        if ((sum % 2 == 0 ? 1 : 0) != 1) {
            throw null;
        }
    }

    public TextChallenge(final Parcel in) {
        super(in);
    }

    public TextChallenge(JsonObjectValue jsonObjectValue) throws ThreeDS2ChallengeException {
        super(jsonObjectValue);
    }

    public static final Parcelable.Creator<TextChallenge> CREATOR = new Parcelable.Creator<TextChallenge>() {

        // These fields shadow the outer class's counters of the same names inside the creator.
        private static int cursorH = 1;
        private static int cursorG;

        @Override
        public TextChallenge createFromParcel(final Parcel in) {
            // The keys sum to 2, which selects the parcel route.
            return (TextChallenge) dispatch(new Object[]{this, in}, -2062466694, 2062466696, System.identityHashCode(this));
        }

        @Override
        public TextChallenge[] newArray(final int size) {
            // The keys sum to 3, which selects the array route; size doubles as the noise
            // argument.
            return (TextChallenge[]) dispatch(new Object[]{this, size}, -1068491824, 1068491827, size);
        }

        // The route is picked from the first two keys; the third one only adds noise.
        public static Object dispatch(Object[] args, int keyPart, int keyOffset, int noise) {
            int notNoise = ~noise;
            // Writing each masked term as a sum of disjoint bit sets reduces num to 950a + 950b -
            // 949a - 949b = keyPart + keyOffset for any noise; for example, -2062466694 +
            // 2062466696 = 2.
            int num = (~(keyPart | noise) | ~(keyOffset | notNoise)) * 950 + ((~(notNoise | keyPart) | ~(keyOffset | noise)) * -950 + ((~(~keyOffset | notNoise) | ~(~keyPart | noise)) * 1900 + ((keyOffset * -949) + (keyPart * -949))));
            // A num of 1 allocates the array, 2 reads from a parcel through route 0, and 3 builds
            // an array through route 1; any other value, including 0, constructs a challenge from
            // args[0] as a Parcel.
            if (num != 1) {
                if (num == 2) {
                    Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
                    Object[] parcelArgs = {(Parcel) args[1]};
                    int state = cursorH;
                    // This equals cursorH + 83; the two steps after the call give cursorG + 77.
                    int sum = ((state ^ 84) + ((state & 84) << 1)) - 1;
                    cursorG = sum % 128;
                    int parity = sum % 2;
                    // Re-enters with keys that sum to 0, which reaches createChallenge with the
                    // parcel as args[0].
                    Object challenge = (TextChallenge) dispatch(parcelArgs, -1571495888, 1571495888, (int) System.currentTimeMillis());
                    state = cursorG;
                    sum = (state ^ 78) + ((state & 78) << 1);
                    int next = ((sum | -1) << 1) - (~sum);
                    cursorH = next % 128;
                    parity = next % 2;
                    return challenge;
                }
                return num != 3 ? createChallenge(args) : createChallenges(args);
            } else {
                return allocateArray(args);
            }
        }

        private static Object createChallenges(Object[] args) {
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) args[0];
            int size = ((Number) args[1]).intValue();
            Object[] sizeArgs = new Object[]{size};
            int seed = cursorG;
            // This equals cursorG + 23.
            int sum = ((seed ^ 24) + ((seed & 24) << 1)) - 1;
            cursorH = sum % 128;
            TextChallenge[] challenges;
            if ((sum % 2 == 0 ? 'F' : '2') != 'F') {
                // The keys sum to 1, which reaches allocateArray with size as args[0].
                challenges = (TextChallenge[]) dispatch(sizeArgs, 54918671, -54918670, size);
            } else {
                challenges = (TextChallenge[]) dispatch(sizeArgs, 54918671, -54918670, size);
                int trap = 80 / 0;
            }
            return challenges;
        }

        private static Object allocateArray(Object[] args) {
            int size = ((Number) args[0]).intValue();
            int sum = cursorG + 39;
            int state = sum % 128;
            cursorH = state;
            int parity = sum % 2;
            // A negative size makes Java throw NegativeArraySizeException here; a size of zero
            // gives an empty array.
            TextChallenge[] challenges = new TextChallenge[size];
            // shifted is state + 28, and next comes to state + 27.
            int shifted = ((state | 28) << 1) - (state ^ 28);
            int next = ~shifted + ((shifted & ~0) << 1);
            cursorG = next % 128;
            if ((next % 2 == 0 ? 'N' : '\\') != 'N') {
                throw null;
            }
            return challenges;
        }

        private static Object createChallenge(Object[] args) {
            Parcel parcel = (Parcel) args[0];
            // The parcel is read by the NativeChallengeWithInput parcel constructor.
            Object challenge = new TextChallenge(parcel);
            int seed = cursorG;
            int common = seed & 7;
            int merged = -(-(seed ^ 7 | common));
            // sum equals (seed & 7) + (seed | 7), which is cursorG + 7.
            int sum = (common & merged) + (merged | common);
            cursorH = sum % 128;
            if ((sum % 2 == 0 ? 'C' : '@') != '@') {
                int trap = 36 / 0;
            }
            return challenge;
        }

        private static TextChallenge[] buildArray(int size) {
            // Goes straight to route 1, without the route-3 step that newArray takes.
            return (TextChallenge[]) dispatch(new Object[]{size}, 54918671, -54918670, size);
        }

        private static TextChallenge readChallenge(Parcel parcel) {
            // Uses the same route 0 that createFromParcel reaches through route 2.
            return (TextChallenge) dispatch(new Object[]{parcel}, -1571495888, 1571495888, (int) System.currentTimeMillis());
        }
    };
}
