package app.animation;

/**
 * Told when a tip box shown by app.floatingtext.Codec has run its time and closed.
 */
public interface TipCallback {
    void onTipClosed(int callbackId);
}
