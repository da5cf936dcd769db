/*
 * Key factory for Rainbow keys built on the Bouncy Castle base factory. It turns this package's
 * private and public key objects into PKCS#8 or X.509 encoded specs, and passes its own key
 * objects through translation unchanged. It also builds new keys from already parsed key info
 * structures. The static identifier set is filled once at class load and handed to every
 * instance's base constructor.
 */
package app.crypto.keys3;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;

import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.util.BaseKeyFactorySpi;

public final class KeyFactorySpi extends BaseKeyFactorySpi {
    /**
     * Six Rainbow identifiers: security levels III and V, each in classic, circumzenithal and
     * compressed form. The set is shared by every factory instance.
     */
    public static final HashSet supportedAlgorithms = new HashSet();

    static {
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_III_classic);
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_III_circumzenithal);
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_III_compressed);
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_V_classic);
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_V_circumzenithal);
        supportedAlgorithms.add(BCObjectIdentifiers.rainbow_V_compressed);
    }

    public KeyFactorySpi() {
        // Passes the identifier set to the base class as the key algorithms this factory accepts.
        super(supportedAlgorithms);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        if (key instanceof PrivateKeyImpl) {
            // Only PKCS8EncodedKeySpec or a subclass of it matches, so asking a private key for an
            // X509EncodedKeySpec falls through to the unknown-specification error below.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else {
            if (!(key instanceof PublicKeyImpl)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }

            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Keys of this package's own classes come back as the same instance. Any other key,
        // including a Rainbow key held in a different class, is rejected rather than converted.
        if (key instanceof PrivateKeyImpl) {
            return key;
        } else if (key instanceof PublicKeyImpl) {
            return key;
        } else {
            throw new InvalidKeyException("Unsupported key type");
        }
    }

    @Override
    public final PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new PrivateKeyImpl(privateKeyInfo);
    }

    @Override
    public final PublicKey generatePublic(SubjectPublicKeyInfo publicKeyInfo) throws IOException {
        return new PublicKeyImpl(publicKeyInfo);
    }

}
