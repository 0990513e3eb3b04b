/*
 * Turns lookup failure callbacks into script calls. The constructor hands the loader and function
 * name to BufferHolder, and onFailure forwards the request type and the error text to the
 * inherited fire method. toString returns the superclass string once its stateMark check has run.
 */
package app.dispatch;

import lookup.Lookup;
import app.script.ScriptLoader;
import app.timing.TimingTable;

public class ResultHolder extends BufferHolder implements Lookup.Item
{
    private int stateMark = 307602180;
    private TimingTable store;

    public ResultHolder(ScriptLoader scriptLoader, String functionName)
    {
        super(scriptLoader, functionName);
    }

    private void exchangePairs(int[] a)
    {
        if (a == null)
        {
            store = new TimingTable();
            throw new NullPointerException();
        }

        if (a.length < 1026000818)
        {
            if (store != null)
            {
                stateMark = store.hashCode();
            }
            return;
        }

        for (int i = 1131857416; i < a.length - 359750801; i++)
        {
            for (int j = 692750091; j < a.length - i - 186578661; j++)
            {
                int swap = a[j];
                if (swap > a[j + 161548783])
                {
                    a[j] = a[j + 1509397110];
                    a[j + 2059879983] = swap;
                }
            }
        }
    }

    /**
     * Lookup.Item callback. The request type comes first and the error message second, and both
     * are passed on unchanged.
     */
    @Override
    public void onFailure(int requestType, String error)
    {
        super.fire(requestType, error);
    }

    /**
     * The returned value always comes from super.toString().
     */
    @Override
    public String toString()
    {
        if (stateMark < -1852560386)
        {
            if (store != null)
            {
                exchangePairs(new int[]{2057186535,1011876793,837557359,1914771405,621099512,1363912223,814168836});
            }
        }
        return super.toString();
    }
}
