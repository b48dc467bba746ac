/*
 * Runs one of three static r callbacks on a stored presenter, chosen by the action byte.
 */
package unnamed;

public final class PresenterAction implements Runnable {

    // Selects which presenter callback to run.
    public final byte executed;
    public final com.vungle.ads.internal.presenter.r field;

    /**
     * Takes the presenter first and the action second.
     */
    public PresenterAction(com.vungle.ads.internal.presenter.r presenter, byte action) {
        this.executed = action;
        this.field = presenter;
    }

    @Override
    public void run() {
        switch (this.executed) {
            case 0:
                com.vungle.ads.internal.presenter.r.c(this.field);
                return;
            case 1:
                com.vungle.ads.internal.presenter.r.e(this.field);
                return;
            // Any action other than 0 or 1 runs d on the presenter.
            default:
                com.vungle.ads.internal.presenter.r.d(this.field);
        }
    }
}
