/*
 * Holds a shared java.util.logging Logger named after this class.
 */
package unnamed;

import java.util.Arrays;
import java.util.logging.Logger;

public abstract class HttpMethods {
    public static final Logger logger = Logger.getLogger(HttpMethods.class.getName());

    static {
        Arrays.sort(new String[]{"DELETE", "GET", "POST", "PUT"});
    }
}
