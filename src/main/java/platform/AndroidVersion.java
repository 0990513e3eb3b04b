package platform;

/**
 * The major version of the Java runtime the code runs on ("1.8" gives 8, "11.0.2" gives 11); 6
 * when the version cannot be read.
 */
public final class AndroidVersion {

    public static int getMajorVersion() {
        String version = System.getProperty("java.version");
        if (version == null) {
            return 6;
        }
        String[] parts = version.split("[._-]");
        try {
            int first = Integer.parseInt(parts[0]);
            // Old-style versions carry the major number second: "1.8.0_292" gives 8.
            if (first == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            }
            return first;
        } catch (NumberFormatException e) {
            // An empty or non-numeric first part also falls back to 6.
            return 6;
        }
    }
}
