/*
 * Tracks whether the device is charging by listening for broadcasts. startReceiving registers one
 * ChargingReceiver on the context with the filter from createIntentFilter, and stopReceiving
 * unregisters that same receiver, so the two calls must be paired. handleIntent maps the
 * power-connected and charging actions to setState(TRUE) and the power-disconnected and
 * discharging actions to setState(FALSE). Any other action is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class PowerStateReceiver extends BroadcastController {

    public static final String TAG;
    public final ChargingReceiver receiver;

    static {
        TAG = Logger3.tagWithPrefix("");
    }

    public PowerStateReceiver(Context part1, ReceiverConfig part2) {
        super(part1, part2);
        // Created once per tracker, so the object that is registered is the same one later
        // unregistered.
        this.receiver = new ChargingReceiver(this, ((byte)1));
    }

    @Override
    public final void startReceiving() {
        Logger3.get().debug(PowerStateReceiver.TAG, this.getClass().getSimpleName() + ": registering receiver", new Throwable[0]);
        this.context.registerReceiver(this.receiver, this.createIntentFilter());
    }

    @Override
    public final void stopReceiving() {
        Logger3.get().debug(PowerStateReceiver.TAG, this.getClass().getSimpleName() + ": unregistering receiver", new Throwable[0]);
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this only after startReceiving.
        this.context.unregisterReceiver(this.receiver);
    }

    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        // The filter lists only CHARGING and DISCHARGING, while handleIntent also accepts the
        // power connected and disconnected actions.
        intentFilter.addAction("android.os.action.CHARGING");
        intentFilter.addAction("android.os.action.DISCHARGING");
        return intentFilter;
    }

    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored.
        if(action != null) {
            Logger3.get().log(LogTags.CHARGING_TAG, "Received " + action);
            switch(action) {
                case "android.intent.action.ACTION_POWER_CONNECTED": {
                    this.setState(Boolean.TRUE);
                    return;
                }
                case "android.intent.action.ACTION_POWER_DISCONNECTED": {
                    this.setState(Boolean.FALSE);
                    return;
                }
                case "android.os.action.CHARGING": {
                    this.setState(Boolean.TRUE);
                    return;
                }
                case "android.os.action.DISCHARGING": {
                    this.setState(Boolean.FALSE);
                    return;
                }
                default: {

                }
            }
        }
    }

}
