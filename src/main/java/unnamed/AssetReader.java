/*
 * Loads a whole asset as text. The bytes are copied in 8 KB chunks into memory and decoded once at
 * the end. A failure is logged and turns into an empty string.
 */
package unnamed;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a text asset whole.
 */
public final class AssetReader {
    private AssetReader() {
    }

    /** The asset's text as UTF-8, or "" when it cannot be read. */
    public static String readAssetText(AssetManager assets, String name) {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are in keeps a multi-byte character that spans two
            // chunks intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e("AssetReader", "Failed to read " + name, e);
            // A missing asset and an empty one look the same to the caller.
            return "";
        }
    }
}
