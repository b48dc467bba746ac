/*
 * Mutable value object made of four flags, a priority, two long limits and a policy, compared
 * field by field, with a shared DEFAULT instance. DEFAULT is one object, so writing to its public
 * fields changes it for every user.
 */
package unnamed;

import java.util.HashSet;

public final class CacheSettings {
    public static final CacheSettings DEFAULT;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public int priority;
    public long maxAgeMillis;
    public long maxStaleMillis;
    public CachePolicy policy;

    static {
        CachePolicy policy = new CachePolicy();
        // The int constructor leaves every field at its Java default, including a null policy, so
        // the block must set each field itself.
        CacheSettings cacheSettings = new CacheSettings(0);
        cacheSettings.priority = 1;
        cacheSettings.maxAgeMillis = -1L;
        cacheSettings.maxStaleMillis = -1L;
        new HashSet();
        cacheSettings.flagB = false;
        cacheSettings.flagC = false;
        cacheSettings.priority = 1;
        cacheSettings.flagD = false;
        cacheSettings.flagE = false;
        cacheSettings.policy = policy;
        cacheSettings.maxAgeMillis = -1L;
        cacheSettings.maxStaleMillis = -1L;
        DEFAULT = cacheSettings;
    }

    public CacheSettings() {
        this.priority = 1;
        this.maxAgeMillis = -1L;
        this.maxStaleMillis = -1L;
        this.policy = new CachePolicy();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class clazz = object.getClass();
            // The classes must match exactly rather than by instanceof, and the policy is compared
            // only after every primitive field agrees.
            if (CacheSettings.class == clazz) {
                CacheSettings other = (CacheSettings)object;
                if (this.flagB == other.flagB && this.flagC == other.flagC && this.flagD == other.flagD && this.flagE == other.flagE && this.maxAgeMillis == other.maxAgeMillis && this.maxStaleMillis == other.maxStaleMillis && this.priority == other.priority) {
                    return this.policy.equals(other.policy);
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = ((((StringUtils2.toIndex(this.priority) * 31 + (this.flagB ? 1 : 0)) * 31 + (this.flagC ? 1 : 0)) * 31 + (this.flagD ? 1 : 0)) * 31 + (this.flagE ? 1 : 0)) * 31;
        long maxAge = this.maxAgeMillis;
        // Each long is folded as (int)(v ^ v >>> 32). The default -1 folds to 0, because -1 >>> 32
        // is 0xFFFFFFFF and the XOR leaves only the high bits. The policy contributes through the
        // hash of its entries field.
        long maxStale = this.maxStaleMillis;
        return this.policy.entries.hashCode() + ((hash + (int)(maxAge ^ maxAge >>> 32)) * 31 + (int)(maxStale ^ maxStale >>> 32)) * 31;
    }

    /**
     * Leaves all fields at zero, false and null, for callers that set every field themselves.
     */
    public CacheSettings(int ignored) {
    }
}
