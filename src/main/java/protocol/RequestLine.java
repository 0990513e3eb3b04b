package protocol;

/**
 * The first line of a request: method, URI and protocol version.
 */
public interface RequestLine {
    /**
     * The method name as written on the request line, such as GET.
     */
    String getMethod();

    String getUri();

    ProtocolVersion getProtocolVersion();
}
