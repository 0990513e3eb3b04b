/*
 * Callback that receives its result wrapped in a ValueProvider.
 */
package app.callback;

public interface ResultCallback< T >
{
	void onResult( ValueProvider< T > target );
}
