/*
 * Reports a lone surrogate, giving its index and the total size in the message.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int size) {
        super(StringUtils3.joinWithTwoInts("Unpaired surrogate at index ", index, " of ", size));
    }
}
