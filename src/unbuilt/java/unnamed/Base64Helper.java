/*
 * Decodes unpadded Base64 text. It tries the standard alphabet first and falls back to the
 * URL-safe alphabet when that decode reports a DecodingException. Null input yields null.
 */
package unnamed;

import com.google.common.io.BaseEncoding$DecodingException;

public abstract class Base64Helper {
   public static final Base64Codec BASE64 = Base64Codec.STANDARD.omitPadding();
   public static final Base64Codec BASE64_URL = Base64Codec.URL_SAFE.omitPadding();

   public static byte[] decodeBase64(String input) {
      if (input == null) {
         return null;
      } else {
         try {
            return BASE64.decode(input);
         } catch (IllegalArgumentException e) {
            if (e.getCause() instanceof BaseEncoding$DecodingException) {
               // The retry trims surrounding whitespace; the standard attempt does not.
               return BASE64_URL.decode(input.trim());
            } else {
               throw e;
            }
         }
      }
   }
}
