package app.dispatch;

import app.script.ScriptLoader;
import media.codec.Animatable;
import media.codec.AnimationTask;

/**
 * Tells the script function named methodName about each frame of a particle effect, with the
 * effect's host and the effect.
 */
public class CallbackDispatcher implements AnimationTask.Callback {
    private ScriptLoader target;
    public String methodName;

    public CallbackDispatcher(ScriptLoader scriptLoader, String methodName) {
        target = scriptLoader;
        this.methodName = methodName;
    }

    @Override
    public void onFrame(Animatable animatable, AnimationTask task) {
        // Script failures are printed here and never reach the animation task that calls onFrame.
        try {
            target.callScript(methodName, animatable, task);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
