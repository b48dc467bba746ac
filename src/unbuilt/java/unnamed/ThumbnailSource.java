/*
 * Holds a drawable or a uri. The one-argument constructor sets only uri and leaves drawable null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ThumbnailSource {
    public Drawable drawable;
    public Uri uri;

    public ThumbnailSource() {
    }

    public ThumbnailSource(Uri uri) {
        this.uri = uri;
    }
}
