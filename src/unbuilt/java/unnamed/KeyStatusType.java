/*
 * Named constants, tagged 0 or 1, that also act as a Resolvable and a CharMatcher: resolve returns
 * the instance itself, matchAndMark compares a text slice against the name, and fail throws with
 * the name as the message.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonIOException;

public final class KeyStatusType implements Resolvable, CharMatcher {
    public static final KeyStatusType TINK = new KeyStatusType("TINK", (byte) 0);
    public static final KeyStatusType CRUNCHY = new KeyStatusType("CRUNCHY", (byte) 0);
    public static final KeyStatusType NO_PREFIX = new KeyStatusType("NO_PREFIX", (byte) 0);
    public static final KeyStatusType ENABLED = new KeyStatusType("ENABLED", (byte) 1);
    public static final KeyStatusType DISABLED = new KeyStatusType("DISABLED", (byte) 1);
    public static final KeyStatusType DESTROYED = new KeyStatusType("DESTROYED", (byte) 1);


    /**
     * Selects the toString form: 0 and 1 print the bare name, 7 wraps it in angle brackets, and
     * anything else uses Object.toString.
     */
    public final byte tag;
    public String name;

    public KeyStatusType(String name, byte tag) {
        this.tag = tag;
        this.name = name;
    }

    /**
     * Leaves name null, so toString for tag 0 or 1 then returns null.
     */
    public KeyStatusType(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object resolve() {
        return this;
    }

    @Override
    public boolean matchAndMark(CharSequence str, int index, int end, MatchState matchState) {
        // On a match it keeps the two low flag bits, adds 4 and returns false; for example, flags
        // 11 become 7. A mismatch returns true and leaves flags untouched.
        if (TextUtils.equals(str.subSequence(index, end), name)) {
            matchState.flags = matchState.flags & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object fail() {
        throw new JsonIOException(name);
    }




    @Override
    public String toString() {
        switch (tag) {
            case 0:
                return this.name;
            case 1:
                return this.name;
            case 7:
                return CharClassUtil.appendAndBuild(new StringBuilder("<"), this.name, '>');
            default:
                return super.toString();
        }

    }

}
