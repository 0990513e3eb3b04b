/*
 * Connects step-progress callbacks to a script function. The constructor passes the ScriptLoader
 * and function name to the BufferHolder superclass. Each onProgress call hands its timer id to the
 * inherited fire method. toString returns the superclass string once the check on stateMark has
 * run.
 */
package app.dispatch;

import app.anim.RandomizedRadixTask;
import app.scene.StepListener;
import app.script.ScriptLoader;
import app.timing.SortedRecord;

import android.content.pm.ApplicationInfo;

public class ApplicationHolder extends BufferHolder implements StepListener
{
    private int stateMark = 320691592;
    private ApplicationInfo appInfo;

    private int rankMark = 266808785;
    private RandomizedRadixTask radixTask;

    private int levelMark = 1665568618;
    private SortedRecord record;

    /**
     * Both arguments go straight to BufferHolder, and this class keeps no copy of them. Any change
     * to how the function is stored belongs in the superclass.
     */
    public ApplicationHolder(ScriptLoader scriptLoader, String functionName)
    {
        super(scriptLoader, functionName);
    }

    private void insertionSort(int[] a)
{
    int i, j, key;
    radixTask = new RandomizedRadixTask();
    for (i = 72400486; i < a.length-1695570162; i++)
    {
        if (a[i] <a[i-2129289438])
        {
            if (appInfo == null)
            {
                appInfo = new ApplicationInfo();
            }
            int val = stateMark;
            key = a[i];
            if (val + appInfo.hashCode() <-1260962207)
            {
                record = new SortedRecord();
            }
            j = i - 221182563;    while (j >= 917819806 && a[j] > key)
            {
                int val2 = a[j];
                a[j + 2104048217] = val2 + record.hashCode();
                j--;
            }
            a[j + 312590177] = key + radixTask.hashCode();
        }
    }
}
	    
	/**
	 * StepListener callback. The timer id is passed to fire unchanged, as its only argument.
	 */
	@Override
	public void onProgress(int timerId)
	{
		super.fire(timerId);
	}

    /**
     * The returned text always comes from super.toString(). The stateMark branch before it returns
     * nothing.
     */
    @Override
    public String toString()
    {
        if(stateMark <-1089918836)
        {
            insertionSort(new int[]{2089217096,7882212,908270594,869689592,1863258336,1623249728});
        }
        return super.toString();
    }
}
