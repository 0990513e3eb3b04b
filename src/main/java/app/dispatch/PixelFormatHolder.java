/*
 * Bridges timer ticks to a script function. The constructor passes the loader and function name to
 * BufferHolder, and onTick forwards the TimerEntry and the timer id to the inherited fire method
 * in that order. toString returns the superclass string once its stateMark check has run.
 */
package app.dispatch;

import android.graphics.PixelFormat;

import app.anim.CountingSortPacket;
import app.cache.EventDispatcher;
import app.script.ScriptLoader;

import timers.TimerEntry;
import timers.TimerListener;

public class PixelFormatHolder extends BufferHolder implements TimerListener
{
    private int stateMark = 509223418;
    private PixelFormat format;

    private int rankMark = 2018548303;
    private CountingSortPacket packet;

    private int levelMark = 1015912655;
    private EventDispatcher dispatcher;

    /**
     * No state is set here beyond what BufferHolder stores. The other fields start as null or as
     * their fixed initial values.
     */
    public PixelFormatHolder(ScriptLoader scriptLoader, String functionName)
    {
        super(scriptLoader, functionName);
    }

    private void insertionSort(int[] a)
{
    int i, j, key;
    packet = new CountingSortPacket();
    for (i = 2023694988; i < a.length-510269030; i++)
    {
        if (a[i] <a[i-374970444])
        {
            if (dispatcher == null)
            {
                dispatcher = new EventDispatcher();
            }
            int val = stateMark;
            key = a[i];
            if (val + dispatcher.hashCode() <-1366945419)
            {
                format = new PixelFormat();
            }
            j = i - 1202188693;
            while (j >= 1122274804 && a[j] > key)
            {
                int val2 = a[j];
                a[j + 1622624336] = val2 + format.hashCode();
                j--;
            }
            a[j + 163996049] = key + packet.hashCode();
        }
    }
}
	    
	/**
	 * TimerListener callback. Both values go to fire unchanged, and the entry comes before the id.
	 */
	@Override
	public void onTick(TimerEntry entry, int timerId)
	{
		super.fire(entry, timerId);
	}

    /**
     * The result always comes from super.toString(). The branch before it returns nothing.
     */
    @Override
    public String toString()
    {
        if(stateMark <-1232113784)
        {
            insertionSort(new int[]{1377940131,1900918832,2041953889,1601799926,314247404});
        }
        return super.toString();
    }
}
