// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdkConfiguration).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
