/*
 * Holds two static shared default objects created at class load.
 */
package unnamed;

public final class SharedDefaults {
    public static final ProductPriceInfo defaultLoader = new ProductPriceInfo((byte) 18);
    public static final DefaultStore defaultStore = new DefaultStore();
}
