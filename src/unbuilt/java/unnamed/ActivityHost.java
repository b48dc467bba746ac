/*
 * Exposes a host Activity and its current Screen, and launches activities for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    Activity getActivity();
    Screen getScreen();
    void setScreen(Screen screen);
    void startActivityForResult(Intent intent, int requestCode);
}
