/*
 * Returns a new array of the requested length filled from the SecureRandom held in a shared
 * ByteConstant; a negative length throws.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class RandomBytes {
   public static final ByteConstant secureRandom = new ByteConstant((byte) 8);

   public static byte[] randomBytes(int length) {
      byte[] bytes = new byte[length];
      ((SecureRandom)secureRandom.get()).nextBytes(bytes);
      return bytes;
   }
}
