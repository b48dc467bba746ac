/*
 * Base type for Parcelable creators; declares nothing of its own.
 */
package unnamed;

import android.os.Parcelable;

public abstract class ParcelCreatorBase implements Parcelable.Creator {
}
