/*
 * Declares an activity subclass with no members of its own.
 */
package tw.torrevex.iab;

import android.app.Activity;

public class HamiPOSTerminal extends Activity {

}
