/*
 * Converts a code from 1 to 3 into a value, stores it on the d9 message through d9.g, then ORs 8
 * into the value d9.d reads and writes it back through d9.e.
 */
package unnamed;

import ads_mobile_sdk.d9;
import ads_mobile_sdk.vz0;
import ads_mobile_sdk.vz0$a;
import ads_mobile_sdk.yh1;

public final class DisplayRotationController extends vz0$a {
    public DisplayRotationController(vz0 defaultInstance) {
        super(defaultInstance);
    }

    public final void setRotation(int i) {
        d$3();
        d9 message = (d9) this.b;
        message.getClass();
        // Code 4 calls yh1.a() and then throws NullPointerException, and any code outside 1 to 4
        // also ends in that exception.
        if (i == 4) {
            yh1.a();
            throw null;
        }
        // Trace: code 1 gives 0, code 2 keeps this 1, and code 3 gives 2.
        int value = 1;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        throw null;
                    }
                    value = -1;
                } else {
                    value = 2;
                }
            }
        } else {
            value = 0;
        }
        d9.g(value, message);
        d9.e(d9.d(message) | 8, message);
    }
}
