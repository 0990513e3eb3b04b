package lifecycle;

/**
 * An object that holds resources until dispose releases them.
 */
public interface Disposable {
	/**
	 * After this call the object should not be used for its resources again.
	 */
	void dispose();
}
