package connection;

/**
 * Writes a request body on demand.
 */
public interface ContentProducer {
}
