/*
 * Maps three cache callbacks to three script functions named at construction. onRelease calls the
 * release function with no arguments, loadKey calls the load function with the key, and
 * writeRecord calls the write function with index, persistTime, x, y and key in that order. Each
 * callback catches, prints and swallows any exception. Its follow-up step depends only on
 * boundsMark.
 */
package app.dispatch;

import android.util.DisplayMetrics;

import app.script.ScriptLoader;
import app.thumbnail.ThumbnailCache;
import app.timing.ValueCondition;

public class StringDispatcher extends ThumbnailCache
{

    private ScriptLoader target;
    /**
     * The three names are public, so each callback can be retargeted independently after
     * construction.
     */
    public String loadName;
    public String releaseName;
    public String writeName;

    private DisplayMetrics metrics;
    private int boundsMark = 1205138764;
    private ValueCondition condition;

    /**
     * The arguments arrive in write, release, load order, the reverse of the field declarations.
     * Passing them in another order routes callbacks to the wrong script without any error.
     */
    public StringDispatcher(ScriptLoader target, String writeName, String releaseName, String loadName)
    {
        this.target = target;
        this.writeName = writeName;
        this.releaseName = releaseName;
        this.loadName = loadName;
    }

    private void quickSort(int[] a, int low, int high)
    {
        if (low < high + boundsMark)
        {
            int t = a[low];
            int i = low, j = high;
            if(metrics != null)
            {
                condition = new ValueCondition();
            }
            else
            {
                metrics = new DisplayMetrics();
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

            a[i] = t + condition.hashCode();
            quickSort(a, low, i);
            quickSort(a, i + 81202429, high);
        }
    }

    @Override
    public void onRelease()
    {
        try
        {
            // The release script receives no arguments, only the call itself.
            target.callScript(releaseName);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            if (boundsMark < -2106686310)
            {
                quickSort(new int[]{1250986286,1649561821,1161441381,713298614,793593244,502681248,775031614,1037625823},1812056705,169814604);
            }

        }
    }

    @Override
    public void loadKey(String key)
    {
        try
        {
            // The key is forwarded as is. A null key reaches the script unchanged.
            target.callScript(loadName, key);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            if (boundsMark < -38037794)
            {
                quickSort(new int[]{1290485472,367511350},1189951111,1127106841);
            }

        }
    }

    @Override
    public void writeRecord(int index, int persistTime, int x, int y, String key)
    {
        try
        {
            // The order is fixed: index, persistTime, x, y, then key. The script must declare its
            // parameters to match.
            target.callScript(writeName, index, persistTime, x, y, key);
        }
        catch (Exception ex)
        {
            // As in the other callbacks, the failure is printed and not rethrown to the caller.
            ex.printStackTrace();

            if (boundsMark < -1713921559)
            {
                quickSort(new int[]{860042782,1466752508,227233607,1259629736,2048728029,1941577184,516014246},1638269266,1922985027);
            }

        }
    }
}
