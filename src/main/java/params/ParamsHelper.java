package params;

import protocol.ProtocolVersion;

/**
 * Reads the protocol version parameter ("http.protocol.version"); HTTP/1.1 when it is not set.
 */
public final class ParamsHelper {

    public static ProtocolVersion getProtocolVersion(Params params) {
        Object version = params.getParameter("http.protocol.version");
        // A value of any other type also falls back to HTTP/1.1.
        return version instanceof ProtocolVersion ? (ProtocolVersion) version : new ProtocolVersion("HTTP", 1, 1);
    }
}
