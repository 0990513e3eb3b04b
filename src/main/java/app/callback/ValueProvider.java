/*
 * Interface that returns a value of type T on demand.
 */
package app.callback;

public interface ValueProvider< T >
{
	T get();
}
