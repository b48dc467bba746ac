/*
 * Self-test for an AES-GCM Cipher: it decrypts a fixed test vector and reports whether the output
 * matches the expected plaintext. The vector constants are decoded once, at class load.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmVerifier implements KeyTypeInterface {
    public static final byte[] PLAINTEXT = Hex.decode("");
    public static final byte[] AAD = Hex.decode("");
    public static final byte[] KEY = Hex.decode("");
    public static final byte[] IV = Hex.decode("");
    public static final byte[] CIPHERTEXT = Hex.decode("");

    // Decrypts a fixed AES-GCM vector and checks the result against the expected plaintext.
    public static boolean verifyTag(Cipher cipher) {
        try {
            byte[] iv = IV;
            int length = iv.length;
            // Uses a 128-bit tag length over the whole IV array.
            GCMParameterSpec spec = new GCMParameterSpec(128, iv, 0, length);
            // Mode 2 is Cipher.DECRYPT_MODE, so doFinal also checks the GCM tag; on a mismatch it
            // throws AEADBadTagException, a GeneralSecurityException, which the catch turns into
            // false.
            cipher.init(2, new SecretKeySpec(KEY, "AES"), spec);
            cipher.updateAAD(AAD);
            byte[] ciphertext = CIPHERTEXT;
            // MessageDigest.isEqual takes the same time wherever the bytes first differ.
            return MessageDigest.isEqual(cipher.doFinal(ciphertext, 0, ciphertext.length), PLAINTEXT);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
