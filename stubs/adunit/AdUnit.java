// Stand-in for Unity Ads SCAR common's ad metadata (named adunit.AdUnit in this app): the ad unit id
// an ad is loaded for.
package adunit;

public class AdUnit {
    private final String id;

    public AdUnit(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
