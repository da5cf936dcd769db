/*
 * Challenge is a Parcelable model whose only instance state is a ChallengeType read from the ACS
 * UI type field of a JSON object, and parse picks the matching subclass for that type. Parcelling
 * writes the type's id as an int, and the Parcel constructor turns it back into a type through
 * ChallengeType.of. Most methods also update static int counters by adding a constant and taking
 * the result modulo 128, with the parity of the result choosing a branch; these counters are
 * shared by every instance and by the CREATOR. The CREATOR sends createFromParcel and newArray
 * through a static dispatch method that computes an int key from three int arguments. decodeString
 * builds a string from the static char table toBasePosition, using an int array that gives offset,
 * length, shift and rotation.
 */
package com.adyen.threeds2.internal.api.challenge.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.c_2;

import androidx.annotation.CallSuper;

import atd.state.DecodeCursor;

import com.adyen.threeds2.internal.api.JsonObjectExtensionsKt;
import com.adyen.threeds2.internal.api.challenge.model.type.ChallengeType;
import com.adyen.threeds2.internal.deviceinfo.DeviceInformation;
import com.adyen.threeds2.internal.deviceinfo.parameter.common.Locale;
import com.adyen.threeds2.internal.deviceinfo.parameter.settings.global.UsbMassStorageEnabled;
import com.adyen.threeds2.internal.exception.ThreeDS2ChallengeException;
import com.adyen.threeds2.internal.result.MessageField;
import com.adyen.threeds2.internal.util.JSONExtensionsKt;

import java.nio.charset.Charset;

import x6.u_2;

/**
 * Models a challenge.
 */
public class Challenge implements Parcelable {
    /**
     * equals, hashCode and writeToParcel depend only on this field; clear sets it to null, and
     * hashCode then returns 0.
     */
    private ChallengeType type;

    /**
     * ChallengeType.of can throw ThreeDS2ChallengeException, as the catch in the Parcel
     * constructor shows, and here that exception reaches the caller.
     */
    public Challenge(u_2 jsonObject) throws ThreeDS2ChallengeException {
        this.type = ChallengeType.of(((Integer) JsonObjectExtensionsKt.getInt(jsonObject,
                MessageField.ACS_UI_TYPE).getOrThrow()).intValue());
    }

    /**
     * Reads the single int that writeToParcel writes, so the two must stay in step.
     * Creator.createFromParcel cannot throw checked exceptions, so the checked exception is
     * wrapped in a RuntimeException that keeps its message and cause.
     */
    public Challenge(Parcel in) {
        try {
            this.type = ChallengeType.of(in.readInt());
        } catch (ThreeDS2ChallengeException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Gets the ChallengeType.
     *
     * @return the challenge method.
     */
    public ChallengeType getAcsUiType() {
        // The counter update never affects the result: startBasePosition becomes (startPosition +
        // 67) % 128, so a startPosition of 0 gives 67, and the stored type is returned as it is.
        int current = startPosition;
        int i = current + 67;
        startBasePosition = i % 128;
        int i1 = i % 2;
        ChallengeType challengeType = this.type;
        int i2 = current + 39;
        startBasePosition = i2 % 128;
        int i3 = i2 % 2;
        return challengeType;
    }

    /**
     * Subclasses that override clear must call super.clear() so that type is still reset.
     */
    @CallSuper
    public void clear() {
        int i = startPosition + 37;
        int i1 = i % 128;
        startBasePosition = i1;
        int i2 = i % 2 == 0 ? 33 : 58;
        // type is set to null before either parity check, so it is cleared whichever branch
        // follows.
        this.type = null;
        if (i2 != 58) {
            throw null;
        }
        i1 += 65;
        startPosition = i1 % 128;
        if ((i1 % 2 != 0 ? 0 : 1) != 1) {
            throw null;
        }
    }

    @Override
    public int describeContents() {
        int i = startPosition + 87;
        int i1 = startBasePosition = i % 128;
        int i2 = i % 2;
        int i3 = i1 + 53;
        startPosition = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }
        int i4 = 97 / 0;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i = startBasePosition + 87;
        startPosition = i % 128;
        int i1 = i % 2;
        // Only the type id is written; the Parcel constructor reads it back with readInt.
        dest.writeInt(this.type.getId());
        int i2 = startPosition + 125;
        startBasePosition = i2 % 128;
        if ((i2 % 2 == 0 ? 14 : 79) != 14) {
            return;
        }
        int i3 = 60 / 0;
    }

    @Override
    public boolean equals(Object o) {
        int current = startBasePosition;
        int i = current + 55;
        int i1 = i % 128;
        startPosition = i1;
        int i2 = i % 2;
        // An object compared with itself short-circuits to true before any class or field check.
        if (this == o) {
            i1 += 125;
            startBasePosition = i1 % 128;
            if (i1 % 2 == 0) {
                throw null;
            }
            return true;
        }
        if (o != null) {
            current += 69;
            startPosition = current % 128;
            if ((current % 2 != 0 ? 78 : 25) != 25) {
                Class<?> thisClass = getClass();
                Class<?> otherClass = o.getClass();
                int i3 = 88 / 0;
                if (thisClass != otherClass) {
                    return false;
                }
            } else if (getClass() != o.getClass()) {
                return false;
            }
            Challenge challenge = (Challenge) o;
            // Reference comparison is enough here because ChallengeType is an enum, as the switch
            // in parse shows, so each type has a single constant.
            return this.type == challenge.type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = startBasePosition + 83;
        int i1 = i % 128;
        startPosition = i1;
        int i2 = i % 2;
        ChallengeType challengeType = this.type;
        // A null type, for example after clear, hashes to 0; otherwise the enum constant's
        // hashCode is used, which stays consistent with equals because equal objects hold the same
        // constant.
        if ((challengeType != null ? 0 : 1) != 1) {
            i1 += 79;
            startBasePosition = i1 % 128;
            if ((i1 % 2 == 0 ? 38 : 68) == 38) {
                challengeType.hashCode();
                throw null;
            }
            int hashCode = challengeType.hashCode();
            int i3 = startPosition + 47;
            startBasePosition = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 93 / 0;
            }
            return hashCode;
        }
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Challenge objects
     * from a Parcel; it keeps its own counters, position and sequence.
     */
    public static final Creator<Challenge> CREATOR = new Creator<Challenge>() {
        private static int position = 1;
        private static int sequence;

        private static Challenge[] newChallengeArray(int size) {
            // The array is built by a helper chosen through dispatch, with size passed both as the
            // argument and as the third key value.
            return (Challenge[]) dispatch(new Object[]{Integer.valueOf(size)}, 2038251053, -2038251053, size);
        }

        // Routes a call to one of the helpers below by a key derived from the three int arguments.
        public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
            Object result;
            // The key mixes the three ints with bitwise operations and then weighs them by 920 and
            // -919; keys 1 to 3 select the named helpers, and every other key goes to
            // createChallengeArray.
            int notI = ~i;
            int notI2 = ~i2;
            int notBoth = notI | notI2;
            int notI3 = ~i3;
            int key = (~(i | notI2 | i3) | (~(i2 | notI | i3) | ~(notBoth | notI3))) * 920
                    + ((~notBoth | ~(notI | notI3)) * 920
                    + ((~(notBoth | i3) | ~(notI2 | notI3 | i)) * 920 + (i2 * -919 + i * -919)));
            switch (key) {
                case 1:
                    result = readParcel(objArr);
                    break;
                case 2:
                    result = newChallengeFromParcel(objArr);
                    break;
                case 3:
                    result = newChallengeArrayDispatch(objArr);
                    break;
                default:
                    result = createChallengeArray(objArr);
                    break;
            }
            return result;
        }

        // Helpers read different argument layouts: readParcel and this method read index 1,
        // matching the {this, value} arrays from createFromParcel and newArray, while
        // newChallengeFromParcel and createChallengeArray read index 0, matching the one-element
        // arrays from readChallenge, newChallengeArray and this method's own re-dispatch.
        private static Object newChallengeArrayDispatch(Object[] objArr) {
            Object[] objArr2 = new Object[1];
            int size = ((Number) objArr[1]).intValue();
            int i = position + 55;
            sequence = i % 128;
            int i1 = i % 2;
            objArr2[0] = size;
            Challenge[] challenges = (Challenge[]) dispatch(objArr2, 2038251053, -2038251053, size);
            int current = position;
            // XOR plus twice the AND equals ordinary addition, so this is current + 71; for
            // current 1, (1 ^ 71) = 70, (1 & 71) << 1 = 2, and the total is 72.
            int i2 = (current ^ 0x47) + ((current & 0x47) << 1);
            sequence = i2 % 128;
            if ((i2 % 2 == 0 ? 1 : 0) != 1) {
                throw null;
            }
            return challenges;
        }

        private static Challenge readChallenge(Parcel parcel) {
            return (Challenge) dispatch(new Object[]{parcel}, -1619429756, 1619429758, (int) System.currentTimeMillis());
        }

        private static Object newChallengeFromParcel(Object[] objArr) {
            Parcel parcel = (Parcel) objArr[0];
            Challenge challenge = new Challenge(parcel);
            int current = sequence;
            // Twice the OR minus the XOR also equals the sum, so this is current + 13; for current
            // 1, 26 - 12 = 14.
            int i = ((current | 0xd) << 1) - (current ^ 0xd);
            position = i % 128;
            if ((i % 2 == 0 ? 52 : 71) != 52) {
                return challenge;
            }
            int i1 = 39 / 0;
            return challenge;
        }

        private static Object readParcel(Object[] objArr) {
            Parcel parcel = (Parcel) objArr[1];
            int current = sequence;
            int i = current & 3;
            // (current ^ 3) | (current & 3) equals current | 3, and adding current & 3 gives
            // current + 3; for current 0 this is 3.
            int i1 = i + (current ^ 3 | i);
            position = i1 % 128;
            int i2 = i1 % 2;
            Challenge readChallenge = readChallenge(parcel);
            int pos = position;
            int i3 = pos & 0x4b;
            // This reduces to 2 * (pos | 75) - (pos ^ 75), which equals pos + 75, because ~-x is x
            // - 1; for pos 0 this is 150 - 75 = 75.
            int i4 = ((pos ^ 0x4b | i3) << 1) - ~-((pos | 0x4b) & ~i3) - 1;
            sequence = i4 % 128;
            if ((i4 % 2 != 0 ? 97 : 77) != 97) {
                return readChallenge;
            }
            int i5 = 90 / 0;
            return readChallenge;
        }

        private static Object createChallengeArray(Object[] objArr) {
            int size = ((Number) objArr[0]).intValue();
            int current = position;
            // This is current + 79, by the same OR and XOR identity; later, adding 120 and
            // subtracting 1 moves the counter by 119 in total.
            int i = ((current | 0x4f) << 1) - (current ^ 0x4f);
            int i1 = i % 128;
            sequence = i1;
            int i2 = i % 2 != 0 ? 99 : 86;
            // The new array holds only nulls, and a negative size throws
            // NegativeArraySizeException.
            Challenge[] challenges = new Challenge[size];
            if (i2 != 86) {
                throw null;
            }
            i1 += 120;
            int i3 = i1 - 1;
            position = i3 % 128;
            int i4 = i3 % 2;
            return challenges;
        }

        @Override
        public final Challenge createFromParcel(Parcel in) {
            // The creator itself goes first in the array and the parcel second, which is why
            // readParcel takes the parcel from index 1.
            return (Challenge) dispatch(new Object[]{this, in}, -1940499095, 1940499096, System.identityHashCode(this));
        }

        @Override
        public final Challenge[] newArray(int size) {
            return (Challenge[]) dispatch(new Object[]{this, Integer.valueOf(size)}, -1462823520, 1462823523, size);
        }
    };
    // Rolling counters updated by most methods of this class.
    private static int decodePosition;
    private static int decodeBasePosition = 1;
    private static int startBasePosition;
    private static int startPosition;
    // Shared character table that decodeString reads from.
    private static char[] toBasePosition;

    static {
        // The static initializer runs before any call to parse, so toBasePosition is set by
        // initChars before decodeString can read it.
        startBasePosition = 1;
        initChars();
        int i = startPosition + 59;
        startBasePosition = i % 128;
        int parity = i % 2;
    }

    /**
     * Reads the UI type and creates the matching subclass from the same JSON object: TEXT gives
     * TextChallenge, SINGLE_SELECT and MULTI_SELECT both give SelectChallenge, OUT_OF_BAND gives
     * OutOfBandChallenge, and HTML gives HtmlChallenge.
     */
    public static Challenge parse(u_2 jsonObject) throws ThreeDS2ChallengeException {
        int i = startPosition + 87;
        startBasePosition = i % 128;
        int i1 = i % 2;
        int intValue = ((Integer) JsonObjectExtensionsKt.getInt(jsonObject, MessageField.ACS_UI_TYPE)
                .getOrThrow()).intValue();
        ChallengeType challengeType = ChallengeType.of(intValue);
        switch (challengeType) {
            case TEXT:
                return new TextChallenge(jsonObject);
            case SINGLE_SELECT:
            case MULTI_SELECT:
                return new SelectChallenge(jsonObject);
            case OUT_OF_BAND:
                return new OutOfBandChallenge(jsonObject);
            case HTML: {
                HtmlChallenge challenge = new HtmlChallenge(jsonObject);
                int i2 = startPosition + 85;
                startBasePosition = i2 % 128;
                if ((i2 % 2 == 0 ? 87 : 34) == 87) {
                    throw null;
                }
                return challenge;
            }
            default: {
                // For any other type, the exception message is the decoded text followed by the
                // raw int value.
                StringBuilder sb = new StringBuilder();
                int[] lookupTable = {};
                Object[] out = new Object[1];
                decodeString("", false, lookupTable, out);
                throw new RuntimeException(sb.append(((String) out[0]).intern()).append(intValue).toString());
            }
        }
    }

    public static void initChars() {
        toBasePosition = new char[]{};
    }

    // Decodes a string from the shared character table into out[0].
    // The table holds: start offset, length, value subtracted from each char, rotation.
    private static void decodeString(String input, boolean reverseString, int[] secondaryLookupTable, Object[] out) {
        // A non-null input switches on per-character mixing, in which each byte chooses between
        // two char combiners.
        byte[] decodedBytes = input != null ? input.getBytes(Charset.forName("ISO-8859-1")) : null;
        DecodeCursor cursor = new DecodeCursor();
        int offset = secondaryLookupTable[0];
        int length = secondaryLookupTable[1];
        int charShift = secondaryLookupTable[2];
        int rotation = secondaryLookupTable[3];
        char[] sourceChars = toBasePosition;
        // When the table is present, a mapped copy is made through Locale.Companion.mapChar and
        // the shared table itself is left unchanged.
        if ((sourceChars != null ? 0 : 1) == 0) {
            int counter = decodeBasePosition;
            int i5 = counter + 71;
            decodePosition = i5 % 128;
            int sourceLength;
            char[] mappedChars;
            int index;
            if (i5 % 2 != 0) {
                sourceLength = sourceChars.length;
                mappedChars = new char[sourceLength];
                index = 1;
            } else {
                sourceLength = sourceChars.length;
                mappedChars = new char[sourceLength];
                index = 0;
            }
            counter += 45;
            decodePosition = counter % 128;
            int i7 = counter % 2;
            while (index < sourceLength) {
                int i8 = decodeBasePosition + 5;
                decodePosition = i8 % 128;
                if (i8 % 2 != 0) {
                    mappedChars[index] = Locale.Companion.mapChar(sourceChars[index]);
                    index += 0;
                    continue;
                }
                mappedChars[index] = Locale.Companion.mapChar(sourceChars[index]);
                index++;
            }
            sourceChars = mappedChars;
        }
        char[] finalChars = new char[length];
        // offset + length must lie within the table, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(sourceChars, offset, finalChars, 0, length);
        char[] outputChars;
        if (decodedBytes != null) {
            outputChars = new char[length];
            cursor.index = 0;
            char previousKey = '\0';
            while (true) {
                int index = cursor.index;
                if ((index < length ? 1 : 0) == 0) {
                    break;
                }
                int i4 = decodeBasePosition + 75;
                int i5 = i4 % 128;
                decodePosition = i5;
                int i6 = i4 % 2;
                // A byte equal to 1 selects combineChars; any other byte selects mergeChars. Both
                // combine the slice char with the previous output char.
                if ((decodedBytes[index] == 1 ? 0 : 1) != 1) {
                    i5 += 89;
                    decodeBasePosition = i5 % 128;
                    if (i5 % 2 == 0) {
                        outputChars[index] = JSONExtensionsKt.combineChars(finalChars[index], previousKey);
                        throw null;
                    }
                    outputChars[index] = JSONExtensionsKt.combineChars(finalChars[index], previousKey);
                } else {
                    outputChars[index] = UsbMassStorageEnabled.Companion.mergeChars(finalChars[index], previousKey);
                }
                // The char just produced becomes the key for the next position, so every output
                // char depends on the one before it; the cursor is then moved by
                // DeviceInformation.Companion.advance.
                previousKey = outputChars[cursor.index];
                DeviceInformation.Companion.advance(cursor, cursor);
            }
        } else {
            outputChars = finalChars;
        }
        // A positive rotation rearranges the characters; a rotation of zero or less leaves them in
        // place.
        if ((rotation > 0 ? 90 : 50) == 90) {
            int i4 = decodePosition + 13;
            decodeBasePosition = i4 % 128;
            if ((i4 % 2 == 0 ? 1 : 0) != 1) {
                char[] newArray = new char[length];
                c_2.u(outputChars, 0, newArray, 0, length, length, rotation, newArray, 0, outputChars, rotation,
                        newArray, rotation, outputChars, 0);
            } else {
                char[] newArray = new char[length];
                System.arraycopy(outputChars, 0, newArray, 0, length);
                System.arraycopy(newArray, 1, outputChars, length >>> rotation, rotation);
                System.arraycopy(newArray, rotation, outputChars, 0, length + rotation);
            }
        }
        if (reverseString) {
            char[] charsReversed = new char[length];
            cursor.index = 0;
            while (true) {
                int index = cursor.index;
                if (index >= length) {
                    break;
                }
                // Position i takes the char at length - 1 - i, so with length 3, "abc" becomes
                // "cba".
                charsReversed[index] = outputChars[length - index - 1];
                index++;
                cursor.index = index;
            }
            outputChars = charsReversed;
        }
        // With a positive shift, subtracting it from each char undoes an offset; a shift of 3
        // turns 'd' into 'a', and the compound assignment wraps within the 16-bit char range.
        if ((charShift > 0 ? 90 : 56) != 56) {
            cursor.index = 0;
            while (true) {
                int index = cursor.index;
                if (index >= length) {
                    break;
                }
                int i4 = decodePosition + 83;
                decodeBasePosition = i4 % 128;
                if (i4 % 2 == 0) {
                    outputChars[index] /= secondaryLookupTable[3];
                    index %= 0;
                } else {
                    outputChars[index] -= secondaryLookupTable[2];
                    index++;
                }
                cursor.index = index;
            }
        }
        // The method returns void, so the result goes into out[0], where parse reads it and
        // interns it.
        out[0] = new String(outputChars);
    }
}
