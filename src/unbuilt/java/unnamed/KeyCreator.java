/*
 * Creates a key model from a KeyTemplate and signals failure with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyCreator {
    BaseModel createKey(KeyTemplate template) throws GeneralSecurityException;
}
