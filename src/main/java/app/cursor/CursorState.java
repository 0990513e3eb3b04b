package app.cursor;

/**
 * Scratch state object held by a sprite sheet's helpers; it carries no data.
 */
public class CursorState {

	/**
	 * Holds no state; any instance is as good as another.
	 */
	public CursorState() {
	}
}
