/*
 * Receives batches of events or a text message, and reports whether it is active.
 */
package unnamed;

public interface EventListener {
  void onEvents(Event... events);

  void onMessage(String message);

  boolean isActive();
}
