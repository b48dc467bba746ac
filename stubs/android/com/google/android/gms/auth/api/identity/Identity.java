/*
 * Local stand-in for Google Identity Services' authorization (play-services-auth), which needs
 * Google Play services and a Google account that a run or test here does not have. It holds only
 * the members the app calls. Authorization is granted at once to the test account of
 * StandInAccount, with its access token; StandInAccount.grantDrive = false makes it answer like a
 * refused consent (no token).
 */
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Activity activity) {
        return new AuthorizationClient();
    }
}
