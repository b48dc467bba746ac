/*
 * Single callback with no arguments, used to signal completion.
 */
package unnamed;

public interface Listener {
   void onComplete();
}
