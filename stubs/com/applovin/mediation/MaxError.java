// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxError): only the members this app calls.
package com.applovin.mediation;

public interface MaxError {
}
