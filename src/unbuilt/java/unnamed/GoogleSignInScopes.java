/*
 * Holds a shared SignInOptions built from byte 2; loading the class also constructs profile and
 * email Scope objects that are not kept.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleSignInScopes {

    public static final SignInOptions OPTIONS = new SignInOptions((byte) 2);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
