/*
 * Local stand-in for the Play Licensing library's checker (see ILicenseListener). There is no
 * licensing server to ask: every check answers NOT_LICENSED (1).
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public static final int NOT_LICENSED = 1;

    private final ILicenseListener listener;

    /**
     * Key is ignored; the real checker decodes and checks it.
     */
    public LicenseChecker(Context context, ILicenseListener listener, String encodedPublicKey) {
        this.listener = listener;
    }

    public synchronized void checkAccess() {
        listener.processServerResponse(NOT_LICENSED, null);
    }

    public synchronized void onDestroy() {
    }
}
