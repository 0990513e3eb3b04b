/*
 * Callback contract: onEvent receives whatever arguments the caller passes.
 */
package app.cache;

public interface Listener
{
	abstract void onEvent(Object... event_params);
}
