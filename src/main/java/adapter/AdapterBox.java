package adapter;

/**
 * Placeholder object the filler code creates.
 */
public class AdapterBox {
}
