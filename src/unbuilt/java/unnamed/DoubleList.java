/*
 * Abstract random-access list backed by a public double array, with abstract fill and resize
 * operations.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class DoubleList extends BaseList implements RandomAccess {

    public double[] data;

    public abstract void fill(double value);

    public abstract void resize(int newSize);
}
