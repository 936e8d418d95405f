/*
 * Creates default options and, when the class loads, constructs profile and email scopes that are
 * then discarded.
 */
package dalvorix;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final XmlUtils DEFAULT_OPTIONS = new XmlUtils(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
