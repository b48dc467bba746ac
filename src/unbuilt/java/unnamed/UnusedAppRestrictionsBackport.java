/*
 * Binder interface whose DESCRIPTOR turns each '$' in the name into '.'.
 */
package unnamed;

import android.os.IInterface;

public interface UnusedAppRestrictionsBackport extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');

}
