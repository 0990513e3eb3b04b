/*
 * Immutable request line whose getters return the method, URI and protocol version passed to the
 * constructor.
 */
package message;

import protocol.ProtocolVersion;
import protocol.RequestLine;

/**
 * A request line held as its three parts, written as "GET /path HTTP/1.1".
 */
public class SimpleRequestLine implements RequestLine {

    private final String method;
    private final String uri;
    private final ProtocolVersion version;

    public SimpleRequestLine(String method, String uri, ProtocolVersion version) {
        this.method = method;
        this.uri = uri;
        this.version = version;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return version;
    }

    @Override
    public String toString() {
        // Starts from a String, so each char and the version join by string concatenation, giving
        // parts separated by single spaces; the version prints by its own toString, and a null
        // part prints as null.
        return method + ' ' + uri + ' ' + version;
    }
}
