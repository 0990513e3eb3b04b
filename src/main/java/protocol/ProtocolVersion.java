package protocol;

/**
 * A protocol name with its major and minor version, written as "HTTP/1.1".
 */
public class ProtocolVersion {

    private final String protocol;
    private final int major;
    private final int minor;

    public ProtocolVersion(String protocol, int major, int minor) {
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public String toString() {
        // For example, ("HTTP", 1, 1) gives "HTTP/1.1".
        return protocol + '/' + major + '.' + minor;
    }
}
