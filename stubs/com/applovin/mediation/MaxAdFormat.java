// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxAdFormat): only the members this app calls.
package com.applovin.mediation;

public class MaxAdFormat {
    private final String displayName;

    public MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
