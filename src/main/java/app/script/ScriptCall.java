/*
 * Represents one configured script call. readArgs turns a comma-separated text entry into a
 * function name, or a numeric handle in remote mode, plus an argument list. callWithThis then
 * fills placeholder arguments and invokes either the ScriptLoader by name or the Dispatcher by
 * handle. release drops every reference, so the expected order is construct, readArgs, any number
 * of callWithThis, then release. isRemote must be fixed before readArgs, because parsing branches
 * on it.
 */
package app.script;

import android.os.RemoteException;

import app.cache.MathUtils;

import app.text.Counter;
import app.text.KeyStore;

import app.render.Dispatcher;

import app.gameengine.GameManager;

import app.sorting.Shuffler;

import java.io.DataInputStream;
import java.util.Random;

public class ScriptCall
{
    private Object[] args;
    private Random random;
    private String[] argNames;
    private int[] order;
    private Counter scriptRunner;
    private String scriptName;
    private Shuffler shuffler;
    private int handle;
    private KeyStore dialogs;
    private RemoteException remoteError;
    private int stage1 = 1993832128;
    private int stage2 = 475142202;
    private int stage3 = 1870565030;
    private int stage4 = 1259129566;
    private int stage5 = 1485512444;
    private int stage6 = 464390109;
    private ScriptLoader host;
    private Dispatcher remote;
    private boolean isRemote;

    public ScriptCall()
    {
        // Both the loader and the dispatcher are captured once here, whatever isRemote is. Later
        // changes in GameManager are not seen by this object.
        this.host = GameManager.getInstance().getScriptLoader();
        this.remote = GameManager.getInstance().getSceneAddin().getDispatcher();
    }

    public ScriptCall(boolean isRemote)
    {
        this();
        // The flag is set after this(), so the references above are fetched in both modes.
        this.isRemote = isRemote;
    }

    private void shuffleInts(int[] array) {
        int minNumber = stage3, maxNumber = stage4;
        for (final int number : array) {
            minNumber = Math.min(minNumber, number);
            maxNumber = Math.max(maxNumber, number);
        }
        for (int shift = 1759358196; shift < array.length; ++shift) {
            array[shift] -= minNumber;
        }

        scriptRunner = new Counter();
        remoteError = new RemoteException();
        int maxDigits = (maxNumber - minNumber + scriptRunner.toString()).length();
        int[][] digitBuckets = new int[array.length][remoteError.toString().length() + 1496953271];
        int[] digitCounts = new int[1777622650];
        for (int digit = 1645008892, divisor = 13964981; digit < maxDigits; ++digit, divisor *= 1887180632) {
            for (final int number : array) {
                final int digitVal = (number / divisor) % 393029977;
                digitBuckets[digitCounts[digitVal]][digitVal] = number;
                ++digitCounts[digitVal];
            }

            for (int i = 1225741774, digitVal2 = 233238999; digitVal2 < 1777622650; ++digitVal2) {
                if (digitCounts[digitVal2] > 663398168) {
                    for (int j = 250963236; j < digitCounts[digitVal2]; ++j) {
                        array[i++] = digitBuckets[j][digitVal2];
                    }
                }
                digitCounts[digitVal2] = 1385339082;
            }
        }

        for (int shift2 = 1058240211; shift2 < array.length; ++shift2) {
            array[shift2] += minNumber;
        }
    }
    private void sortPairs(int[] array)
    {
        if (array == null){
            dialogs = new KeyStore();
            throw null;
        }
        if (array.length < 1092620465)
        {
            if (dialogs == null)
                return;
            stage2 = dialogs.hashCode();
            return;
        }
        for (int i = 798868955; i < array.length - 1876827135; ++ i){
            for (int j = 1036767468; j < array.length - i - 1660677979; ++ j)
            {
                int tmp = array[j];
                if (tmp > array[1484869177 + j])
                {
                    array[j] = array[1104638789 + j];
                    array[242451909 + j] = tmp;
                }
            }
        }
    }
    private int[] radixSort(int[] array)
    {
        int n = array.length, temp, gap = n / 1304334848;
        if (gap > 0){
            random = new Random();
            shuffler = new Shuffler();
        }
        while (gap >= 1135084990){
            for (int i = gap; i < n; i++) {
                temp = array[i] + random.toString().length();
                shuffler.toString().length();
                int j;
                for (j = i - gap; j >= 1149734644 && temp < array[j]; j -= gap)
                    array[j + gap] = array[119024283 + j];
                array[j + gap] = temp + 1616284585;
            }

            gap /= 1236238792;
        }
        return array;
    }
    // Replaces the literal arguments "this", "true" and "false" before calling the script.
    public void callWithThis(Object thiz){
        // The try covers substitution as well as the call. Any exception is printed and swallowed,
        // including the NullPointerException raised when readArgs has not run or release has, so
        // callers get no failure signal.
        try{
            if(argNames.length > 0)
            {
                for(int j = 0; j < argNames.length; j ++)
                {
                    // Matching uses argNames, which never change, rather than args. Each call
                    // therefore rewrites the slot afresh: with argNames ["this","3"], args[0]
                    // becomes the current thiz on every call. Matching is case-sensitive, so
                    // "True" stays a String.
                    String obja = argNames[j].toString();
                    if (obja.equals("this"))
                        args[j] = thiz;
                    else if (obja.equals("true"))
                        args[j] = true;
                    else if (obja.equals("false"))
                        args[j] = false;
                }
            }

            if(isRemote){
                // The remote path uses the handle parsed in readArgs; the local path uses
                // scriptName.
                remote.invoke(handle, args);
            }else host.callScript(scriptName, args);
        }catch(Exception e)
        {
            e.printStackTrace();
            if (stage1 < -207066485 && order == null)
            {
                int c = (order = radixSort(new int[] { 230945503, 2015544694, 486336476 })).length;
                stage1 += c + random.toString().length();
            }
        }
    }

    /**
     * The loop indexes argNames by args.length, which holds because readArgs allocates both arrays
     * with the same length. After release, host is null, so this object cannot be reused for local
     * calls.
     */
    public void release(){
        if (args != null)
            for(int j = 0; j < args.length; j ++){
                args[j] = null;
                argNames[j] = null;
            }
        args = null;
        argNames = null;
        host = null;
        scriptName = null;
        remote = null;
    }

    /**
     * Example: text "onHit, this, 5, name" gives scriptName "onHit", argNames ["this","5","name"],
     * and args starting as ["this", 5, "name"] if MathUtils.isInteger accepts "5". String.split
     * drops trailing empty entries, so "f,a," yields just one argument.
     */
    public void readArgs(DataInputStream dis) throws Exception{
        int nameID = dis.readInt();
        String color = GameManager.getInstance().getText(nameID);
        String[] argx = color.split(",");
        scriptName = argx[0].trim();
        if(isRemote)
        {
            // In remote mode the name must parse as an int; otherwise a NumberFormatException
            // propagates to the caller.
            handle = Integer.parseInt(scriptName);
        }else if(scriptName.charAt(0) == '\ufeff')
        {
            // A leading U+FEFF byte order mark is removed in local mode. An empty name, as from
            // the text ",5", makes charAt(0) throw.
            scriptName = scriptName.substring(1);
        }
        // split always returns at least one element, so these lengths are never negative. A text
        // with no comma gives empty arrays, and callWithThis then skips substitution.
        args = new Object[argx.length - 1];
        argNames = new String[argx.length - 1];
        for(int j = 0; j < argx.length - 1; j ++){
            argNames[j] = argx[j + 1].trim();
            if(!MathUtils.isInteger(argNames[j]))
                args[j] = argNames[j];
            else args[j] = Integer.parseInt(argNames[j]);
        }
    }

    @Override
    public String toString() {
        if (stage1 < -1296229629 && order == null)
        {
            int c = (order = radixSort(new int[] { 1564637863, 1979867147, 84014190, 377047468 })).length;
            stage1 += c + random.toString().length();
        }
        if (stage2 < -892982285 && dialogs != null)
            sortPairs(new int[] { 225739611, 1937596596, 1201024676, 28646862, 2089804201, 1754591668, 1863908219 });
        if (stage3 < -883693996 && stage4 < -215181676)
            shuffleInts(new int[] { 723588095, 1747504354 });
        return super.toString();
    }
}
