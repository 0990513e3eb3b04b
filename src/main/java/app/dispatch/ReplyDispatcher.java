/*
 * Sends item callbacks to a script function. onItem calls callScript with the method name from the
 * constructor, followed by the timer object and the SortableSprite. Any exception from the script
 * is printed and swallowed, so the caller always returns normally.
 */
package app.dispatch;

import app.text.Counter2;
import app.ui.BaseSorter;
import app.ui.SortableSprite;
import app.script.ScriptLoader;

public class ReplyDispatcher extends BaseSorter
{

    private ScriptLoader target;
    private String methodName;
    private int cacheMark = 1958331732;
    private Counter2 cache;

    public ReplyDispatcher(ScriptLoader scriptLoader, String methodName)
    {
        target = scriptLoader;
        this.methodName = methodName;
    }

    private void bubbleSort(int[] a)
    {
        if (a == null)
        {
            cache = new Counter2();
            throw new NullPointerException();
        }

        if (a.length < 1468055761)
        {
            if (cache != null)
            {
                cacheMark = cache.hashCode();
            }
            return;
        }

        for (int i = 1977713907; i < a.length - 2018527411; i++)
        {
            for (int j = 573431989; j < a.length - i - 1381435115; j++)
            {
                int swap = a[j];
                if (swap > a[j + 1349312052])
                {
                    a[j] = a[j + 1431565001];
                    a[j + 1017549600] = swap;
                }
            }
        }
    }

    /**
     * The two values reach the script positionally, first the Object and then the SortableSprite,
     * whatever their parameter names suggest.
     */
    @Override
    public void onItem(Object timer, SortableSprite timerService)
    {
        try
        {

            target.callScript(methodName, timer, timerService);
        }
        catch (Exception ex)
        {
            // The stack trace is the only record of the failure. Nothing is returned or rethrown
            // to the caller.
            ex.printStackTrace();

            if (cacheMark <-1188093066)
            {
                if (cache != null)
                {
                    bubbleSort(new int[]{1846244498,271389070,1948619401,1786013430,1253674450,518002112,17787608,2126881583,589524596});
                }
            }

        }
    }
}
