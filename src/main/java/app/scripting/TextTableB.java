package app.scripting;

/**
 * A script engine handed out by AdapterBox for a language name.
 */
public interface TextTableB {
}
