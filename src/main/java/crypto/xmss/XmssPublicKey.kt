/*
 * XMSS public key that rebuilds its parameters from KeyData and derives an Oid from their digest
 * name. Both fields are transient: writeObject appends the encoded key after the default fields,
 * and readObject reads it back in the same order to rebuild params and oid. Equality and hashing
 * combine the oid with the parameters' encoded bytes.
 */
package crypto.xmss

import keyfactory.KeyEncoder
import keyfactory.KeyParser
import keyparams.XmssParams
import kotlin.jvm.internal.j_2
import identifiers.Oid
import keyinfo.KeyData
import bytes.ByteArrayUtils

import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.PublicKey
import java.util.Arrays

/**
 * Class representing an XMSS public key.
 */
class XmssPublicKey(keyData: KeyData) : PublicKey {
    @JvmField @Transient var params: XmssParams = KeyParser.createKey(keyData) as XmssParams
    @JvmField @Transient var oid: Oid = j_2.l(params.digestName as String)

    /**
     * Must read in the order writeObject wrote: default fields first, then the encoded key bytes.
     */
    private fun readObject(aInputStream: ObjectInputStream) {
        aInputStream.defaultReadObject()

        params = KeyParser.createKey(KeyData.fromBytes(aInputStream.readObject() as ByteArray)) as XmssParams
        oid = j_2.l(params.digestName as String)
    }

    private fun writeObject(aOutputStream: ObjectOutputStream) {
        aOutputStream.defaultWriteObject()

        aOutputStream.writeObject(encoded)
    }

    override fun getAlgorithm(): String {
        return "XMSS"
    }

    /**
     * Returns null instead of throwing when encoding fails.
     */
    override fun getEncoded(): ByteArray? {
        return try {
            KeyEncoder.createKeyInfo(params).getEncoded()
        } catch (ignored: IOException) {
            null
        }
    }

    override fun getFormat(): String {
        return "X.509"
    }

    /**
     * Computed as the oid hash plus 37 times the hash of the encoded params, falling back to the
     * oid hash alone when encoding throws.
     */
    override fun hashCode(): Int {
        return try {
            return oid.hashCode() + 37 * ByteArrayUtils.hashCode(params.getEncoded())
        } catch (ignored: IOException) {
            oid.hashCode()
        }
    }

    /**
     * Equal only when the oids match and both encodings are byte-for-byte the same; an encoding
     * failure counts as not equal.
     */
    override fun equals(aObj: Any?): Boolean {
        if (aObj === this) {
            return true
        }
        if (aObj is XmssPublicKey) {
            return try {
                oid.matches(aObj.oid) && Arrays.equals(params.getEncoded(), aObj.params.getEncoded())
            } catch (ignored: IOException) {
                false
            }
        }

        return false
    }

}
