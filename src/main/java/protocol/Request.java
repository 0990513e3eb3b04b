package protocol;

/**
 * A request message: its request line and the protocol version it is sent with.
 */
public interface Request {
    RequestLine getRequestLine();

    /**
     * Despite its name, this returns the protocol version the request is sent with.
     */
    ProtocolVersion buildParams();
}
