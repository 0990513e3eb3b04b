package app.callback;

/**
 * Handle the game passes to the host with a purchase or rewarded-ad request; the host hands it
 * back unchanged.
 */
public interface CallbackHandler
{
}
