package unnamed;

/**
 * Single-method interface for objects that can return a SourceInfo.
 */
public interface SourceProvider {
    public SourceInfo getSource();
}
