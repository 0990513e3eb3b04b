/*
 * Routes sequencer events to a named script function. The constructor stores the ScriptLoader and
 * the method name, and processEvent calls callScript with them plus the event's object and
 * arguments. Any exception from that call is caught, its stack trace is printed, and it is not
 * rethrown, so the caller of processEvent never sees it. After a failure, the later steps in the
 * catch block depend on the mark fields, which the inner FallbackDescriber can also change.
 */
package app.dispatch;

import app.anim.ActionSyncHandler;
import app.anim.EventRoute;
import app.anim.HashHelper;
import app.anim.LogWriter;
import app.anim.SortRequest;
import app.animation.EventSequencer;
import app.animation.EventArgs;
import app.animation.SpriteRegistry;
import app.effect.SpriteLayer;
import app.script.ScriptLoader;
import app.ui.MixedSorter;

import com.soldavex.plugin.ads.applovin.Source;

public class FallbackDispatcher extends EventSequencer
{

        /**
         * Runs the script functions. It is set once in the constructor and used for every event.
         */
        private ScriptLoader target;
        /**
         * Name of the script function that processEvent invokes for every event.
         */
        private String methodName;

        private EventRoute route;
        private int sortMark = 1999915653;
        private SpriteRegistry registry;

        private SpriteLayer layer;
        private int timeMark = 411198150;
        private MixedSorter mixedSorter;

        private int errorMark = 28306648;
        private int[] cache;

        private SortRequest request;
        private int nestedMark = 956093203;

        private ActionSyncHandler syncHandler;
        private int sizeMark = 1493460832;
        private HashHelper hashHelper;

        private int countMark = 1188199518;
        private Source adManager;

        /**
         * Neither argument is checked. A null loader first shows up inside processEvent, where the
         * resulting NullPointerException is an Exception and is caught and printed like any script
         * failure.
         */
        public FallbackDispatcher(ScriptLoader loader, String name)
        {
            target = loader;
            methodName = name;
        }

        private void quickSort(int[] a, int low, int high)
        {
            if (low< high+sortMark)
            {
                int t = a[low];
                int i = low, j = high;
                if(registry != null)
                {
                    route = new EventRoute();
                }
                else
                {
                    registry = new SpriteRegistry();
                }

                while (i < j)
                {
                    while (i < j && a[j] >= t)
                        j--;

                    a[i] = a[j];

                    while (i < j && a[i] <= t)
                        i++;

                    a[j] = a[i];
                }

                a[i] = t + route.hashCode();
                quickSort(a, low, i);
                quickSort(a,i+ 1704418877, high);
            }
        }

    private int[] shellSort(int[] a)
    {
        int gap, i, n;
        gap = a.length /1753445802;
        if(gap > 0)
        {
            layer = new SpriteLayer();
            mixedSorter = new MixedSorter();
        }

        for (; gap >= 344531158 ; gap /= 1398366165)
        {
            for(i = gap; i < a.length; i++)
            {
                int t = a[i] + layer.toString().length();
                mixedSorter.toString().length();
                for (n = i - gap;n >= 847956877 && t < a[n]; n -= gap)
                    a[n + gap] = a[707314524 + n];

                a[n + gap] = t + 605330900;
            }
        }
        return a;
    }

    private void insertionSort(int[] a)
{
    int i, j, key;
    syncHandler = new ActionSyncHandler();
    for (i = 1709843961; i < a.length-1674030436; i++)
    {
        if (a[i] <a[i-1654227335])
        {

            if (hashHelper == null)
            {
                hashHelper = new HashHelper();
            }
            int val = timeMark;
            key = a[i];
            if (val + hashHelper.hashCode() <-872049759)
            {
                adManager = new Source();
            }
            j = i - 503608154;
            while (j >= 1944382600 && a[j] > key)
            {
                int val2 = a[j];
                a[j + 841210224] = val2 + adManager.hashCode();
                j--;
            }
            a[j + 1814912025] = key + syncHandler.hashCode();
        }
    }
}

    /**
     * The parameter target shadows the field of the same name. this.target reaches the
     * ScriptLoader, while the plain target is the event's object, passed through to the script
     * unchanged.
     */
    @Override
    public void processEvent(Object target, EventArgs itemEvent)
    {
        try
        {

            this.target.callScript(methodName, target, itemEvent);
        }
        catch (Exception ex)
        {
            // The failure is logged and swallowed here, so the sequencer that called processEvent
            // continues as if the event had been handled.
            ex.printStackTrace();

            if(errorMark <-525246326)
            {
                if(cache == null)
                {
                    cache = shellSort(new int[]{1895020800,184776267,427164868,274366496,488043465});
                    errorMark += cache.length +layer.toString().length();
                }
            }

            if(sortMark <-844199404)
            {
                quickSort(new int[]{1042970586,296116374,1772826076,1637471766,1188698376,262991467,1400274337,2040733676,1845773006},1703137302,649586925);
            }

            if(timeMark <-955322193)
            {
                insertionSort(new int[]{1196762140,275706906,741127090,1605265801,157852734,1923724300,362027043,1462892283});
            }

            if(nestedMark <-2044247071)
            {
                if(request != null)
                {
                    new FallbackDescriber().describe();
                }
            }
        }
    }

    /**
     * A non-static inner class, so it can read and write the enclosing dispatcher's fields.
     * Constructing one resets the outer nestedMark and replaces the outer request.
     */
    class FallbackDescriber
    {
        private LogWriter writer;

        private int mark = 1432474954;

        /**
         * Because of these writes, creating a describer changes FallbackDispatcher state even if
         * describe is never called.
         */
        public FallbackDescriber()
        {
            nestedMark = 1770582289;
            request = new SortRequest();
            writer = new LogWriter();
        }

        /**
         * Joins the request's text, the writer's text, this object's mark and the outer nestedMark
         * in that order. The int values are converted to decimal text by string concatenation.
         */
        public String describe()
        {
            return request.toString() + writer.toString() + mark + nestedMark;
        }
    }
}
