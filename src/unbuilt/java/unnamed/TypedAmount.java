/*
 * Exposes an integer amount together with a type string.
 */
package unnamed;

public interface TypedAmount {
    public int getAmount();

    public String getType();
}
