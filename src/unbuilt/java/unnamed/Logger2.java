/*
 * Single callback that takes one message string.
 */
package unnamed;

public interface Logger2 {

    void checkString(String message);
}
