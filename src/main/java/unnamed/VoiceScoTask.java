/*
 * Runnable that acts on its owner in one of three ways, chosen by the kind byte: resuming,
 * checking the toggle, or falling back from an SCO connection that timed out to the built-in
 * microphone.
 */
package unnamed;

import android.util.Log;

public final class VoiceScoTask
implements Runnable {
    public final byte kind;
    public final RequestHolder owner;

    public VoiceScoTask(RequestHolder owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                owner.toggle.setChecked(true);
                return;
            }
            case 2: {
                owner.stopSco();
                Log.w("VoiceRecognitionView", "SCO connection timed out, falling back to built-in mic");
                // SCO is stopped and the flag cleared before restartRecognition, so the restart
                // runs with SCO turned off.
                owner.setUseSco(false);
                owner.restartRecognition();
                return;
            }
            case 1: {
                owner.toggle.setChecked(true);
                return;
            }
            case 0:
        }
        owner.resume();
    }
}
