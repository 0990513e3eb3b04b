package app.dispatch;

import app.animation.EventProcessor;
import app.animation.FrameCounter;
import app.cache.MathUtils;
import app.script.ScriptLoader;

import java.lang.reflect.Method;

/**
 * A runnable that fires every index-th frame: it calls the owner's method named methodName when
 * the owner has one taking (Object, FrameCounter), else the script function of that name.
 */
public class IndexedDispatcher extends EventProcessor {
    private ScriptLoader target;
    private Object owner;
    private Method handlerMethod;
    public String methodName;

    public IndexedDispatcher(ScriptLoader scriptLoader, Object owner, String methodName, int index) {
        super(index);
        target = scriptLoader;
        this.owner = owner;
        this.methodName = methodName;
        if (owner != null) {
            // Looked up once here; when found, the owner's method is used instead of the script on
            // every fire.
            handlerMethod = MathUtils.findMethod(owner, methodName, Object.class, FrameCounter.class);
            if (handlerMethod != null) {
                // Lets a non-public handler on the owner be invoked.
                handlerMethod.setAccessible(true);
            }
        }
    }

    @Override
    public void processEvent(Object sender, FrameCounter counter) {
        try {
            if (handlerMethod != null) {
                handlerMethod.invoke(owner, sender, counter);
            } else {
                // Reached when owner is null or has no method with that name and signature; errors
                // from either path are printed.
                target.callScript(methodName, sender, counter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
