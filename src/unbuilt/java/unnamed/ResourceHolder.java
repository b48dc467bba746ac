/*
 * Holds several providers and task handles, but close touches only the resource from
 * closeableProvider.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public Provider firstProvider;
    public Provider secondProvider;
    public CursorHolder taskHandle;
    public Provider closeableProvider;
    public TypedDelegate secondaryTask;
    public Provider thirdProvider;

    /**
     * The resource is fetched at close time, so closeableProvider must be set first.
     */
    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ((CloseableResource) this.closeableProvider.get()).close();
    }
}
