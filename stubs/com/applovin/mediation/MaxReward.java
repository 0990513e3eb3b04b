// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxReward): only the members this app calls.
package com.applovin.mediation;

public interface MaxReward {
}
