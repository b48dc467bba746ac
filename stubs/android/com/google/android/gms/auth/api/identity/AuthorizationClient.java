/* Local stand-in for Google Identity Services' AuthorizationClient (see Identity). */
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AuthorizationClient {
    AuthorizationClient() {
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        return Tasks.forResult(grant());
    }

    public AuthorizationResult getAuthorizationResultFromIntent(Intent data) {
        return grant();
    }

    private static AuthorizationResult grant() {
        // Never gives a consent PendingIntent, unlike Google's client, which may.
        return new AuthorizationResult(StandInAccount.grantDrive ? StandInAccount.accessToken : null, null);
    }
}
