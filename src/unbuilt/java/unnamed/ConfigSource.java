/*
 * Combines BaseSource and StateHolder and exposes a SourceConfig and a SourceState.
 */
package unnamed;

public interface ConfigSource extends BaseSource, StateHolder
{

    public abstract SourceConfig getConfig();

    public abstract SourceState getState();
}
