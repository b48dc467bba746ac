/*
 * StartupHook whose static initializer calls PrimitiveSetup.register once, when the class is first
 * loaded.
 */
package unnamed;

public final class TinkInitializer
implements StartupHook {
    static {
        PrimitiveSetup.register();
    }
}
