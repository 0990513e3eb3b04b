package moduleb;

import ads.AdPlugin;

import app.callback.CallbackHandler;
import app.graphics.Assets;
import app.reward.AppLovinRewardedAd;
import app.reward.RewardCallback;

import billing.Billing;

import com.app.framework.activity.PluginHostActivity;

import java.io.InputStream;
import java.util.Properties;

import plugin.ViewBase;

/**
 * The rewarded-ad plug-in. It creates the AppLovin rewarded ad, which starts the AppLovin SDK and
 * hands it to the ad and promo plug-in, and serves the game's rewarded-ad and purchase calls that
 * the host forwards to its ads.AdPlugin. Results go back to the game on its render thread.
 */
public class ModuleB extends ViewBase implements AdPlugin, RewardCallback {
    private AppLovinRewardedAd rewardedAd;
    // The rewarded request being shown: its feature id, the game's data and its callback.
    private String pendingId;
    private Object pendingData;
    private CallbackHandler pendingCallback;

    /**
     * The host's layout exists now, so the ad plug-in can bind its banner once the SDK is up.
     */
    @Override
    public void onCreate() {
        // host is the field initialize sets, so initialize must run before onCreate.
        init(host);
    }

    /**
     * Creates the rewarded ad once, with the ad unit ids of the bundled ad configuration.
     */
    @Override
    public void init(PluginHostActivity host) {
        // The null check means repeated calls, such as the one from onCreate, create the ad only
        // once.
        if (rewardedAd == null) {
            Properties adConfig = new Properties();
            // If the configuration cannot be read, the ad is still created with whatever
            // Properties were loaded, possibly none.
            try {
                InputStream is = Assets.openStreamFor("u/", "om2Or32ya");
                adConfig.load(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rewardedAd = new AppLovinRewardedAd(host, this, adConfig);
        }
    }

    /**
     * A purchase of the product interfaceName goes to the store's billing service; its answer
     * goes back to the game.
     */
    @Override
    public void callFunction(String action, String prefix, String interfaceName, CallbackHandler handler, int groupId, Object data, boolean marshalResult) {
        // The boolean Billing.purchase returns is the reported result, and the product name goes
        // back as the id.
        report(handler, Billing.purchase(interfaceName), interfaceName, data);
    }

    @Override
    public boolean isReady() {
        return rewardedAd != null;
    }

    @Override
    public boolean showRewarded(String reason, int flags, Object param, CallbackHandler callback) {
        // Only a request whose ad actually started showing is kept; otherwise false goes back and
        // the callback is never called.
        return show(reason, param, callback, rewardedAd != null && rewardedAd.showAd());
    }

    @Override
    public boolean playVideo(String id, int bufferSize, Object arg, CallbackHandler handler, Object... args) {
        return show(id, arg, handler, rewardedAd != null && rewardedAd.showWithArgs(args));
    }

    /**
     * Keeps the request when its ad is showing, for the close event to answer.
     */
    private boolean show(String id, Object data, CallbackHandler callback, boolean shown) {
        // A later successful show replaces the pending request, so the earlier callback gets no
        // answer.
        if (shown) {
            pendingId = id;
            pendingData = data;
            pendingCallback = callback;
        }
        return shown;
    }

    /**
     * This plug-in has no options of its own: the caller's value stands.
     */
    @Override
    public Object resolveOption(Object id, Object data) {
        return data;
    }

    @Override
    public boolean isFeatureEnabled() {
        return rewardedAd != null && rewardedAd.isAdReady();
    }

    @Override
    public void emit(String event, Object... params) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onAdClosed(boolean complete, boolean click) {
        CallbackHandler callback = pendingCallback;
        // Cleared before reporting, so a second close event finds no callback and reports nothing.
        pendingCallback = null;
        report(callback, complete, pendingId, pendingData);
    }

    private void report(final CallbackHandler callback, final boolean done, final String id, final Object data) {
        // Nothing is posted once dispose has dropped the host; the callback runs through the
        // host's postRunnable, not on the ad SDK's thread.
        if (callback != null && host != null) {
            host.postRunnable(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(done, id, data);
                }
            });
        }
    }

    /**
     * It takes no commands.
     */
    @Override
    public String getPrefix() {
        return null;
    }

    @Override
    public Object handleEvent(Object command, Object... args) {
        return null;
    }

    @Override
    public void dispose() {
        // The ad is released before super.dispose drops the host.
        if (rewardedAd != null) {
            rewardedAd.dispose();
            rewardedAd = null;
        }
        super.dispose();
    }

    @Override
    public void onEvent(app.util.EventSource source, Object arg) {
    }
}
