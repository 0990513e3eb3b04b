// Stand-in for the Facebook SDK (com.facebook.AccessToken, with this app's obfuscated member names:
// eQb309 = getCurrentAccessToken, M320 = isExpired): the token of the last login, if any.
package com.facebook;

import java.util.Collection;

public class AccessToken {
    private static AccessToken current;

    private final Collection<String> permissions;

    public AccessToken(Collection<String> permissions) {
        this.permissions = permissions;
    }

    public static AccessToken eQb309() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean M320() {
        return false;
    }

    public Collection<String> getPermissions() {
        return permissions;
    }
}
