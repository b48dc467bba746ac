/*
 * Callbacks reporting that an ad was opened, clicked or counted as an impression.
 */
package unnamed;

public interface AdEventListener {
    void onAdOpened();

    void reportAdClicked();

    void reportAdImpression();
}
