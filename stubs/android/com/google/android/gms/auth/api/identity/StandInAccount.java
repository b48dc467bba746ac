/*
 * Local stand-in (see Identity): the signed-in test account and the access token the stand-in
 * hands out.
 */
package com.google.android.gms.auth.api.identity;

public final class StandInAccount {
    public static String email = "tester@example.com";
    public static String displayName = "Tester";
    public static String accessToken = "stand-in-access-token";
    public static boolean grantDrive = true;

    private StandInAccount() {
    }
}
