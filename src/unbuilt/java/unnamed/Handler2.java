/*
 * Single-method callback that receives an EventPayload to act on.
 */
package unnamed;

public interface Handler2 {
  void handle(EventPayload payload);
}
