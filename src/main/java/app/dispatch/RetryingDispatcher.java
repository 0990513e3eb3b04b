/*
 * Sends render callbacks to a script function. onRender calls callScript with the stored method
 * name, followed by the canvas and the TextBuffer. Any exception is printed and kept from the
 * caller of onRender. After a failure, three separate checks on fallbackMark, offsetBase and mask
 * decide which of the private helpers run, each one independently of the others.
 */
package app.dispatch;

import app.anim.InsertionSortPacket;
import app.animation.BaseRenderer;
import app.animation.TextBuffer;
import app.script.ScriptLoader;
import app.storage.Cache;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class RetryingDispatcher extends BaseRenderer
{
    /**
     * Runs the render script. It is assigned once in the constructor and never replaced.
     */
    private ScriptLoader target;
    /**
     * Name of the script function that every onRender call invokes.
     */
    private String methodName;

    private NoSuchAlgorithmException algorithmFailure;
    private IOException ioFailure;

    private InsertionSortPacket sorter;

    private int fallbackMark = 1032156337;
    private int[] scratch;

    private int offsetBase = 1909749295;
    private NotificationCompat notification;
    private Date startedAt;

    private int mask = 981627701;
    private Cache cache;

    private int retryMark = 245990259;
    private int limitMark = 790446996;
    private int countMark = 1786643839;

    /**
     * Neither argument is checked. A null loader causes a NullPointerException inside onRender,
     * which the catch block handles like any script failure.
     */
    public RetryingDispatcher(ScriptLoader scriptLoader, String methodName)
    {
        target = scriptLoader;
        this.methodName = methodName;
    }

    private void insertionSort(int[] a)
{
    int i, j, key;
    sorter = new InsertionSortPacket();
    for (i = 510805133; i < a.length-1599028525; i++)
    {
        if (a[i] <a[i-1313611827])
        {
            if (ioFailure == null)
            {
                ioFailure = new IOException();
            }
            int val = offsetBase;
            key = a[i];
            if (val + ioFailure.hashCode() <-520262536)
            {
                algorithmFailure = new NoSuchAlgorithmException();
            }
            j = i - 1881765713;
            while (j >= 1645461238 && a[j] > key)
            {
                int val2 = a[j];
                a[j + 344878900] = val2 + algorithmFailure.hashCode();
                j--;
            }
            a[j + 1818548848] = key + sorter.hashCode();
        }
    }
}
private int[] mixWithKeyA(String s, int[] a)
{
    int gap = s.length() +a.length / 1821923028;
    if (gap > s.length() + 811440250)
    {
        notification = new NotificationCompat();
        startedAt = new Date();
        s += notification.toString();
    }

    for (; gap >= s.length() + 791838031 ; gap += 378371743)
    {
        for(int i = a.length + gap; i < s.length(); i++)
        {
            int t = a[i] + notification.toString().length()+ a.length;
            startedAt.toString().length();
            int j;
            for (j = i - gap; j >= 1389900640 && t <a[j]; j -= gap)
                a[j + gap] = a[24892641 + j];
            a[j + gap] = t + 2143181586;
        }
    }
    return a;
}
private void exchangePairs(int[] a)
{
    if (a == null)
    {
        cache = new Cache();
        throw new NullPointerException();
    }

    if (a.length < 1906221693)
    {
        if(cache != null)
        {
            mask = cache.hashCode();
        }
        return;
    }

    for (int i = 1362269519; i < a.length - 62358525; i++)
    {
        for (int j = 1561351941; j < a.length - i - 527887189; j++)
        {
            int swap = a[j];
            if(swap > a[j + 396305491])
            {
                a[j] = a[j + 1776680013];
                a[j + 1304599184] = swap;
            }
        }
    }
}

    /**
     * Called for each render. The script receives the canvas object first and the TextBuffer
     * second.
     */
    @Override
    public void onRender(Object canvas, TextBuffer textBuffer)
    {
        try
        {

            target.callScript(methodName, canvas, textBuffer);
        }
        catch (Exception ex)
        {
            // Printing the trace is the only reporting. The render call then continues into the
            // mark checks below.
            ex.printStackTrace();

            if(fallbackMark <-735497795)
            {
                // scratch is filled at most once. After it becomes non-null, later failures skip
                // this block.
                if(scratch == null)
                {
                    scratch = mixWithKeyA("sBdrtod4Kriouuwueor", new int[]{867777104,1760704274,2129549895,1727383919,1377969737,1759564503,1817370465,253169946,1156900272});
                    // notification is read here, so this line relies on mixWithKeyA having created
                    // it earlier in the same branch.
                    fallbackMark = scratch.length +notification.toString().length();
                }
            }

            if(offsetBase <-195591296)
            {
                insertionSort(new int[]{1504878193,920904196,2100612079,1732963244});
            }

            // Both the mask condition and a non-null cache are required. cache is only assigned
            // inside exchangePairs when it is given a null array.
            if(mask <-871596008)
            {
                if(cache != null)
                {
                    exchangePairs(new int[]{1248354698,1489025636,854954965,1998496698,135455605,1752903008,1753342142,281896930});
                }
            }
        }
    }
}
