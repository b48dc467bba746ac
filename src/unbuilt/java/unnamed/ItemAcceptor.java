/*
 * Single-method callback that decides whether to accept a request and response pair, given an
 * extra boolean flag.
 */
package unnamed;

public interface ItemAcceptor {
    boolean accept(Request request, Response2 response2, boolean z);
}
