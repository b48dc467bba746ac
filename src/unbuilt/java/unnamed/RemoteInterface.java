/*
 * Marker interface extending the platform IInterface with no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
