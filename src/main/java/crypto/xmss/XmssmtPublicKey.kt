/*
 * Same shape as XmssPublicKey for XMSSMT: params and oid are transient and rebuilt in readObject
 * from the encoded key that writeObject appends. Unlike that class, hashCode and equals use
 * params.toByteArray() rather than the encoded form, with no IOException handling.
 */
package crypto.xmss

import keyfactory.KeyEncoder
import keyfactory.KeyParser
import keyparams.XmssmtParams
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
 * Class representing an XMSSMT public key.
 */
class XmssmtPublicKey(keyData: KeyData) : PublicKey {
    @JvmField @Transient var params: XmssmtParams = KeyParser.createKey(keyData) as XmssmtParams
    @JvmField @Transient var oid: Oid = j_2.l(params.digestName as String)

    /**
     * Default fields first, then the encoded bytes, matching writeObject's order.
     */
    private fun readObject(aInputStream: ObjectInputStream) {
        aInputStream.defaultReadObject()

        params = KeyParser.createKey(KeyData.fromBytes(aInputStream.readObject() as ByteArray)) as XmssmtParams
        oid = j_2.l(params.digestName as String)
    }

    private fun writeObject(aOutputStream: ObjectOutputStream) {
        aOutputStream.defaultWriteObject()

        aOutputStream.writeObject(encoded)
    }

    override fun getAlgorithm(): String {
        return "XMSSMT"
    }

    /**
     * Returns null when encoding fails.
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
     * The oid hash plus 37 times the hash of the raw parameter bytes, the same bytes equals
     * compares.
     */
    override fun hashCode(): Int {
        return oid.hashCode() + 37 * ByteArrayUtils.hashCode(params.toByteArray())
    }

    override fun equals(aObj: Any?): Boolean {
        if (aObj === this) {
            return true
        }
        if (aObj is XmssmtPublicKey) {
            return oid.matches(aObj.oid) && Arrays.equals(params.toByteArray(), aObj.params.toByteArray())
        }

        return false
    }

}
