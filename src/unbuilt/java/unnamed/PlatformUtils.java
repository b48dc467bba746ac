/*
 * Thin static wrappers over single platform calls: showing an ad activity over the lock screen, a
 * no-op text classifier, and class loaders built from in-memory dex buffers or from a dex path.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/** Static helpers wrapping platform APIs. */
public abstract class PlatformUtils {
  public static void doNothing() {}

  public static void showWhenLocked(AdActivity adActivity) {
    adActivity.setShowWhenLocked(true);
  }

  public static void disableTextClassifier(ads_mobile_sdk.r31 request) {
    request.setTextClassifier(TextClassifier.NO_OP);
  }

  public static InMemoryDexClassLoader createInMemoryDexClassLoader(
      ByteBuffer[] dexFiles, ClassLoader parent) {
    return new InMemoryDexClassLoader(dexFiles, parent);
  }

  public static DelegateLastClassLoader createDelegateLastClassLoader(
      ClassLoader libraryClassLoader, String dexPath) {
    // The arguments are reordered: the dex path comes first, and libraryClassLoader becomes the
    // parent, which this loader consults only after its own path.
    return new DelegateLastClassLoader(dexPath, libraryClassLoader);
  }
}
