/*
 * Five states of a drag, from PENDING through DONE.
 */
package unnamed;

public enum DragStatus {
    PENDING,
    DRAGGING,
    REJECTED,
    REPEATING,
    DONE
}
