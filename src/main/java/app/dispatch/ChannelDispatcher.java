package app.dispatch;

import app.animation.EventArgs;
import app.animation.RenderTarget;
import app.script.ScriptLoader;

/**
 * A frame-flag listener that sends every checked frame to the script function named methodName,
 * with the control first and the frame's EventArgs second.
 */
public class ChannelDispatcher extends RenderTarget {
    private ScriptLoader target;
    public String methodName;

    public ChannelDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void onDispatch(Object sender, EventArgs args) {
        // Script failures are printed here and never reach the control that dispatched the frame.
        try {
            target.callScript(methodName, sender, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
