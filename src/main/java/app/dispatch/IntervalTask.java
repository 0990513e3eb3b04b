/*
 * Drives a script function from a repeating Runnable. Each run call either increments tick or,
 * when tick equals intervals, resets tick to 0 and fires the inherited function with this task as
 * its only argument. With intervals set to 2, the calls take tick from 0 to 1, then from 1 to 2,
 * and the third call fires and returns tick to 0, so the script runs on every third call. Setting
 * stopped suppresses both counting and firing.
 */
package app.dispatch;

import app.anim.UnitTemplate;
import app.archive.KeyValueTable;
import app.script.ScriptLoader;

public class IntervalTask extends BufferHolder implements Runnable {

    public boolean stopped = false;
    public boolean paused = false;

    private int intervals;
    private int tick = 0;
    /**
     * Shared argument array; holds this task when it fires.
     */
    private final static Object[] sharedArgs = {null};

    private KeyValueTable table;
    private int stateMark = 1528910432;
    private int[] cache;

    private UnitTemplate template;
    private int rankMark = 558646876;

    private int levelMark = 1916744907;

    private int depthMark = 408297379;

    private int widthMark = 1326490281;

    private int heightMark = 1273684661;

    /**
     * intervals is stored as given and tick starts at 0. The first fire therefore happens after
     * intervals calls that only increment tick.
     */
    public IntervalTask(ScriptLoader scriptLoader, String functionName, int intervals) {
        super(scriptLoader, functionName);
        this.intervals = intervals;
    }

    private int[] shellSort(String inputName, int[] a)
    {
        int gap, i, j;
        gap = inputName.length() + a.length /1379868085;
        if (gap > inputName.length() + 1853770633)
        {
            table = new KeyValueTable();
            template = new UnitTemplate();
            inputName+= table.toString();
        }

        for (; gap >= inputName.length() + 2093465187 ; gap += 497689846)
        {
            for(i = a.length + gap; i < inputName.length(); i++)
            {
                int t = a[i] + table.toString().length()+ a.length;
                template.toString().length();
                for (j = i - gap;j >= 195044186 && t < a[j]; j -= gap)
                    a[j + gap] = a[984613019 + j];

                a[j + gap] = t + 73530048;
            }
        }
        return a;
    }

    public int getIntervals() {
        return intervals;
    }

    /**
     * Takes effect on the next run; if tick already exceeds the new value, the count restarts
     * from 0.
     */
    public void setIntervals(int sec) {
        this.intervals = sec;
        if (tick > sec) {
            tick = 0;
        }
    }

    @Override
    public void dispose()
    {
        // Clears the counter and the interval and also resets stopped. If a disposed task is run
        // again, tick 0 equals intervals 0, so it fires on every call.
        super.dispose();

        tick = 0;
        intervals = 0;
        stopped = false;
    }

    // Fires once the tick count reaches the interval, then starts counting again.
    @Override
    public void run()
    {
        // A stopped task neither counts nor fires. tick keeps its value, so counting resumes where
        // it left off once stopped is cleared.
        if(!this.stopped)
        {
            if (tick == intervals)
            {
                // Resetting before firing means the count restarts even if fire throws.
                tick = 0;
                sharedArgs[0] = this;
                super.fire(sharedArgs);
            }
            else
            {
                // Equality, not greater-or-equal, ends the count. setIntervals resets tick when it
                // already exceeds the new value, so it cannot overshoot the target.
                tick += 1;
            }
        }
    }

    @Override
    public String toString()
    {
        if(stateMark <-387728400)
        {
            if(cache == null)
            {
                cache = shellSort("iapt1d1Dw9woGPmEP", new int[]{1453062343});
                stateMark = cache.length +table.toString().length();
            }
        }
        return super.toString();
    }
}
