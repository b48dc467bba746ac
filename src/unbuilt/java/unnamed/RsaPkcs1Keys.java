/*
 * Builds an RSA PKCS#1 v1.5 signature verifier from key data. It prefers a Conscrypt-backed
 * verifier and, when no such provider is available, builds a local verifier around a public key
 * from the shared KeyFactory engine. The static block prepares two byte arrays that the fallback
 * picks between by key variant. It also prepares the table that maps the key's hash type to a
 * HashAlgorithm. createVerifier depends on both.
 */
package unnamed;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Objects;

public abstract class RsaPkcs1Keys implements SignatureVerifier {
    public static final byte[] EMPTY_BYTES;
    public static final byte[] ZERO_BYTE;
    public static final EnumMapper hashAlgorithms;

    public static SignatureVerifier createVerifier(RsaKeyData keyData) throws GeneralSecurityException {
        final RsaParameters params;

        try {
            int level = PlatformInfo.level;
            Provider provider;
            // On Android, Conscrypt is requested only above API level 21. Off Android it is always
            // requested. A null provider in either case is turned into the exception that leads to
            // the fallback.
            if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                boolean isAndroid = Objects.equals(System.getProperty("java.vendor"), "The Android Project");
                provider = null;
                if ((!isAndroid ? null : Integer.valueOf(Build.VERSION.SDK_INT)).intValue() > 21) {
                    provider = SecurityProviders.conscrypt();
                }
            } else {
                provider = SecurityProviders.conscrypt();
            }

            if (provider == null) {
                // This is thrown only to reach the catch below. That catch also handles a
                // NoSuchProviderException raised by the calls above.
                throw new NoSuchProviderException("RSA-PKCS1.5 using Conscrypt is not supported.");
            }

            return ConscryptRsaVerifier.create(keyData, provider);
        }

        catch (NoSuchProviderException exception) {
            params = keyData.parameters;

            // The fallback rebuilds the public key from the key data's modulus and the parameters'
            // public exponent.
            RSAPublicKey publicKey = (RSAPublicKey) ((KeyFactory) CryptoEngines.keyFactory.policy.getCipher("RSA")).generatePublic(new RSAPublicKeySpec(keyData.modulus, params.publicExponent));
            RsaPkcs1Verifier sig = new RsaPkcs1Verifier(publicKey, (HashAlgorithm) hashAlgorithms.fromObject(params.hashType), keyData.outputPrefix.toByteArray(),
                    params.variant.equals(RsaVariant.ZERO_SUFFIX) ? ZERO_BYTE : EMPTY_BYTES);

            return sig;
        }
    }

    static {
        EMPTY_BYTES = new byte[0];
        ZERO_BYTE = new byte[] { 0 };
        TypeRegistry registry = EnumMapper.builder();
        registry.add(HashAlgorithm.SHA256, RsaHashType.SHA256);
        registry.add(HashAlgorithm.SHA384, RsaHashType.SHA384);
        registry.add(HashAlgorithm.SHA512, RsaHashType.SHA512);
        // Only the three SHA-2 sizes are mapped, so the fallback can look up only these hash
        // types.
        hashAlgorithms = registry.build();
    }
}
