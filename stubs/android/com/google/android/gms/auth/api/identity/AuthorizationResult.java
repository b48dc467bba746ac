/* Local stand-in for Google Identity Services' AuthorizationResult (see Identity). */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/**
 * This stub has no hasResolution() or getGrantedScopes(), which the library's class offers.
 */
public final class AuthorizationResult {
    private final String accessToken;
    private final PendingIntent pendingIntent;

    AuthorizationResult(String accessToken, PendingIntent pendingIntent) {
        this.accessToken = accessToken;
        this.pendingIntent = pendingIntent;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
