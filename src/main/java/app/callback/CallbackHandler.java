package app.callback;

/**
 * Handle the game passes to the host with a purchase or rewarded-ad request; the host's ad
 * plug-in answers through it once the request is settled.
 */
public interface CallbackHandler
{
    /**
     * done is true when the item was paid for or the reward earned; id and data are the request's
     * product or feature id and the game's own data, handed back unchanged.
     */
    void onResult(boolean done, String id, Object data);
}
