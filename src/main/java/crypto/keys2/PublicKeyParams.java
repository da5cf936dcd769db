/*
 * Holds a public key's raw bytes together with its security category as a Bouncy Castle key
 * parameter. The constructor accepts only category 5 or 6, requires exactly the byte length that
 * category needs, and stores a copy of the array.
 */
package crypto.keys2;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public final class PublicKeyParams extends AsymmetricKeyParameter
{
    public final int category;
    public final byte[] keyBytes;

    /**
     * @param category the security category that specifies this key size.
     * @param keyBytes the corresponding public key bytes.
     */
    public PublicKeyParams(int category, byte[] keyBytes)
    {
        // Passing false makes isPrivate() report this as a public key.
        super(false);

        int requiredKeySize;
        switch (category) {
            case 5:
                requiredKeySize = 14880;
                break;
            case 6:
                requiredKeySize = 38432;
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + category);
        }
        // For example, category 5 with 14879 bytes fails here; a null array throws even earlier,
        // at the length read.
        if (keyBytes.length != requiredKeySize) {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.category = category;
        this.keyBytes = Arrays.clone(keyBytes);
    }
}
