package connection;

/**
 * A request body.
 */
public interface Entity {
}
