package ads;

import app.callback.CallbackHandler;

import com.app.framework.activity.PluginHostActivity;

/**
 * A plug-in that serves ads: purchases and rewarded videos go through it, and it answers the
 * host's option and feature queries.
 */
public interface AdPlugin {
    void init(PluginHostActivity host);

    void callFunction(String action, String prefix, String interfaceName, CallbackHandler handler, int groupId, Object data, boolean marshalResult);

    boolean isReady();

    boolean showRewarded(String reason, int flags, Object param, CallbackHandler callback);

    /**
     * Extra trailing arguments are collected into args. A call that passes none gets an empty
     * array, not null.
     */
    boolean playVideo(String id, int bufferSize, Object arg, CallbackHandler handler, Object... args);

    Object resolveOption(Object id, Object data);

    boolean isFeatureEnabled();

    void emit(String event, Object... params);
}
