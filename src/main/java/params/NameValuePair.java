package params;

/**
 * A name and its value, as sent in a form.
 */
public interface NameValuePair {
    String getName();

    String getValue();
}
