// Stand-in for Unity Ads SCAR common's load listener (named adunit.AdLoadCallback in this app).
package adunit;

public interface AdLoadCallback {
    void onAdLoaded();
}
