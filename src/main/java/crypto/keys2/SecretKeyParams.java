/*
 * Holds a secret key's raw bytes together with its security category as a Bouncy Castle key
 * parameter. The constructor accepts only category 5 or 6, requires exactly the byte length that
 * category needs, and stores a copy of the array.
 */
package crypto.keys2;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.util.Arrays;

public final class SecretKeyParams extends AsymmetricKeyParameter
{
    public final int category;
    public final byte[] keyBytes;

    /**
     * @param category the security category that specifies this key size.
     * @param keyBytes the corresponding secret key bytes.
     */
    public SecretKeyParams(int category, byte[] keyBytes)
    {
        // Passing true makes isPrivate() report this as a private key.
        super(true);

        int requiredKeySize;
        switch (category)
        {
            case 5:
                requiredKeySize = 5224;
                break;
            case 6:
                requiredKeySize = 12392;
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + category);
        }
        // For example, category 6 needs exactly 12392 bytes; a null array throws at the length
        // read, before the copy.
        if (keyBytes.length != requiredKeySize)
            throw new IllegalArgumentException("invalid key size for security category");

        this.category = category;
        this.keyBytes = Arrays.clone(keyBytes);
    }
}
