/*
 * Runnable that calls one of two ConfigManager.a overloads with a downloader and a map. The
 * constructor used fixes kind, and run() dispatches on it.
 */
package unnamed;

import com.vungle.ads.internal.ConfigManager;

import java.util.Map;

public final class ConfigRunnable implements Runnable {
   public final com.vungle.ads.internal.downloader.t downloader;
   public final Map config;
   public final byte kind;

   public ConfigRunnable(com.vungle.ads.internal.downloader.t downloader, Map config) {
      this.kind = 0;
      this.downloader = downloader;
      this.config = config;
   }

   @Override
   public final void run() {
      // Kind 0 comes only from the (downloader, map) constructor and keeps that argument order;
      // the (map, downloader) constructor sets 1, which selects the reversed overload.
      switch (this.kind) {
         case 0:
            ConfigManager.a(this.downloader, this.config);
            return;
         default:
            ConfigManager.a(this.config, this.downloader);
      }
   }

    public ConfigRunnable(Map config,
                          com.vungle.ads.internal.downloader.t downloader) {
        this.kind = 1;
        this.config = config;
        this.downloader = downloader;
    }
}
