/*
 * The contract for show and close notifications from a rewarded ad.
 */
package app.reward;

public interface RewardCallback {
    void onAdShown();

    void onAdClosed(boolean complete, boolean click);
}
