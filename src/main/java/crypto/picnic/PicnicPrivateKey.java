/*
 * Wraps a Bouncy Castle Picnic private key as a JCA PrivateKey, keeping the key parameters and the
 * PKCS#8 attribute set side by side. Both fields are transient, so Java serialization stores the
 * PKCS#8 encoding from getEncoded after the default fields, and readObject parses it back into the
 * same two fields. getEncoded rebuilds the PKCS#8 structure from both fields on every call, while
 * equals and hashCode look only at the raw parameter encoding.
 */
package crypto.picnic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pqc.crypto.picnic.PicnicPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;

public final class PicnicPrivateKey implements PrivateKey, Key
{

    public transient PicnicPrivateKeyParameters privateKey;
    public transient ASN1Set parameters;

    public PicnicPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException {
        this.parameters = privateKeyInfo.getAttributes();
        // The cast throws ClassCastException if the PKCS#8 structure holds a key of another
        // algorithm.
        this.privateKey = (PicnicPrivateKeyParameters) PrivateKeyFactory.createKey(privateKeyInfo);
    }

    private void readObject(
            ObjectInputStream in)
            throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();

        // Reads the one extra object that writeObject appends, in the same order it was written.
        byte[] enc = (byte[])in.readObject();

        PrivateKeyInfo pInfo = PrivateKeyInfo.getInstance(enc);

        this.parameters = (pInfo).getAttributes();
        this.privateKey = (PicnicPrivateKeyParameters)PrivateKeyFactory.createKey(pInfo);
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException
    {
        out.defaultWriteObject();

        out.writeObject(this.getEncoded());
    }

    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }

        if (!(o instanceof PicnicPrivateKey))
        {
            return false;
        }

        PicnicPrivateKey other = (PicnicPrivateKey)o;

        // Attributes are left out, so two keys with the same parameters but different attribute
        // sets compare equal, which matches hashCode.
        return Arrays.equals(privateKey.getEncoded(), other.privateKey.getEncoded());
    }

    public final String getAlgorithm()
    {
        return "Picnic";
    }

    /**
     * Return the encoding format we produce in getEncoded().
     * <p>
     * return the string "PKCS#8"
     * </p>
     */
    public final String getFormat()
    {
        return "PKCS#8";
    }

    /**
     * Return a PKCS8 representation of the key.
     *
     * @return a PKCS8 representation of the key.
     */
    public final byte[] getEncoded()
    {
        try
        {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(privateKey, parameters).getEncoded();
        }
        catch (IOException e)
        {
            // An encoding failure comes back to the caller as a null result rather than an
            // exception.
            return null;
        }
    }

    public final int hashCode()
    {
        return Arrays.hashCode(privateKey.getEncoded());
    }

}
