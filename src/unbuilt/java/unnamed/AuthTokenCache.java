/*
 * Decides whether an installation entry's auth token counts as expired.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class AuthTokenCache {
    public static final Pattern KEY_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static AuthTokenCache INSTANCE;

    public AuthTokenCache(TimeSource timeSource) {
    }

    /**
     * True for an empty token or one expiring within an hour: created at 1000s with a 3600s
     * lifetime, it expires at 4600, so from any now past 1000 it counts as expired.
     */
    public final boolean isExpired(InstallationEntry entry) {
        return TextUtils.isEmpty(entry.authToken) || entry.tokenCreationEpochSecs + entry.expiresInSecs < (System.currentTimeMillis() / 1000) + 3600;
    }
}
