/*
 * Gives each thread its own Mac, since a Mac holds state while computing and cannot be shared; it
 * is created for the configured algorithm and initialized with the configured key on first get().
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal {
    public final MacParameters macConfig;

    public MacThreadLocal(MacParameters macParams) {
        this.macConfig = macParams;
    }

    @Override
    public final Object initialValue() {
        MacParameters macParams = this.macConfig;
        try {
            ProviderRegistry registry = ProviderRegistry.MAC;
            String name = (String) macParams.algorithm;
            Mac mac = (Mac) registry.engine.getInstance(name);
            SecretKeySpec key = (SecretKeySpec) macParams.key;
            mac.init(key);
            return mac;
        } catch (GeneralSecurityException e) {
            // Errors.rethrow handles the failure; null is returned only if it returns.
            Errors.rethrow(e);
            return null;
        }
    }
}
