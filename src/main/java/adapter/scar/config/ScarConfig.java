package adapter.scar.config;

/**
 * Configuration of the GMA SCAR adapter: the key the Unity Ads SDK hands it.
 */
public class ScarConfig {

    /**
     * The key is stored as given; this class neither reads nor checks it.
     */
    private final String jsRandKey;

    public ScarConfig(String jsRandKey) {
        this.jsRandKey = jsRandKey;
    }
}
