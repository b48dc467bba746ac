/*
 * On an error, posts a q30 task (activity, ad unit id, format, extras, byte 2) to the UI thread,
 * then forwards the bundle to the superclass.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class ErrorEventListener extends un0 {
    public final Activity activity;
    public final String adFormat;
    public final String adUnitId;
    public final Map extras;

    public ErrorEventListener(c25 source, ads_mobile_sdk.l61 delegate, Activity activity, String adUnitId, String adFormat, Map map) {
        super(delegate);
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.extras = map;
    }

    @Override
    public final void onError(Bundle data) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it. super.onError follows either way.
        this.activity.runOnUiThread(new q30(this.activity, this.adUnitId, this.adFormat, this.extras, (byte) 2));
        super.onError(data);
    }
}
