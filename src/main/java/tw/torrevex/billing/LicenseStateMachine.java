package tw.torrevex.billing;

/**
 * The licence state of the installation: TRY while the trial runs, FREE when nothing is paid,
 * PAID once a verified purchase or licence says so. Without either it answers FREE.
 */
public class LicenseStateMachine {
    public enum State {
        TRY, FREE, PAID
    }

    private static LicenseStateMachine instance;

    private State state = State.FREE;

    public static synchronized LicenseStateMachine getInstance() {
        if (instance == null) {
            instance = new LicenseStateMachine();
        }
        return instance;
    }

    public final State getState() {
        return state;
    }
}
