package unnamed;

/**
 * What the state machine is handed as its listener; the machine only keeps it.
 */
public interface StateMachineListener {
}
