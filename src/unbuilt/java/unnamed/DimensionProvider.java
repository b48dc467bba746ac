/*
 * Abstract source of an integer width and height, for subclasses to supply.
 */
package unnamed;

public abstract class DimensionProvider {
    public abstract int getWidth();

    public abstract int getHeight();
}
