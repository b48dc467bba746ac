/*
 * Ad request source that also exposes a primary and a secondary AdConfig.
 */
package unnamed;

public interface MutableBundleMap extends AdRequestSource {
	
	AdConfig getPrimary();
	
	AdConfig getSecondary();
}
