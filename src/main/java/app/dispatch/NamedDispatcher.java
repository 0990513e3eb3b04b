/*
 * Forwards canvas events to a script function. handleEvent calls callScript with the method name
 * given at construction, followed by the canvas object and the SpriteRegistry. Any exception is
 * printed and not rethrown.
 */
package app.dispatch;

import app.animation.CanvasDispatcher;
import app.animation.SpriteRegistry;
import app.anim.SortedActionTask;
import app.script.ScriptLoader;

public class NamedDispatcher extends CanvasDispatcher
{

    private ScriptLoader target;
    private int sinkMark = 199492561;
    private SortedActionTask sink;
    /**
     * Public and non-final, so the target function can be replaced after construction. The next
     * handleEvent call uses the new name.
     */
    public String methodName;

    public NamedDispatcher(ScriptLoader scriptLoader, String methodName)
    {
        target = scriptLoader;
        this.methodName = methodName;
    }

    private void exchangePairs(int[] a)
    {
        if (a == null)
        {
            sink = new SortedActionTask();
            throw new NullPointerException();
        }

        if (a.length < 1885830659)
        {
            if (sink != null)
            {
                sinkMark = sink.hashCode();
            }
            return;
        }

        for (int i = 3282436; i < a.length - 802798909; i++)
        {
            for (int j = 1431236034; j < a.length - i - 479601072; j++)
            {
                int swap = a[j];
                if (swap > a[j + 1033009796])
                {
                    a[j] = a[j + 1328465108];
                    a[j + 886046764] = swap;
                }
            }
        }
    }

    @Override
    public void handleEvent(Object canvas, SpriteRegistry mainCharacter)
    {
        try
        {

            // The arguments are passed positionally, canvas first and then the SpriteRegistry. A
            // script that expects them in the other order receives them swapped.
            target.callScript(methodName, canvas, mainCharacter);
        }
        catch (Exception ex)
        {
            // The exception stops here, so the caller of handleEvent never sees a script failure.
            ex.printStackTrace();

            if (sinkMark <-811609860)
            {
                if (sink != null)
                {
                    exchangePairs(new int[]{1217043461,1332883414,511075668,970329484});
                }
            }

        }
    }
}
