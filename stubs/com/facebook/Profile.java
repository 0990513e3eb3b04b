// Stand-in for the Facebook SDK (com.facebook.Profile, with this app's obfuscated member name
// I308 = getName).
package com.facebook;

public class Profile {
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String I308() {
        return name;
    }
}
