/*
 * Factory interface producing a Request from a key and length.
 */
package unnamed;

public interface RequestFactory2 {
    Request create(RequestKey key, int length);
}
