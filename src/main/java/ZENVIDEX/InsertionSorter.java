/*
 * Provides a resource that has no size and no serialized payload, together with three private
 * array routines that toString may trigger. Each routine lazily creates helper objects, such as
 * pivotProbe, scratchHelper, settings2, sizeProbe, tailProbe and guard, and mixes their hashCode
 * or toString results into the array it works on. toString checks the gate fields one after
 * another and calls each routine at most once per call, then returns the superclass string.
 */
package ZENVIDEX;

import app.anim.ModuleCallHandler;
import app.anim.SizeHeader;
import app.core.ResourceBase;
import app.render.GameActor;
import ui.ScratchSorter;
import app.ui.SortWorker;
import timers.TimerManager;

import java.io.DataInputStream;
import java.util.Properties;

public class InsertionSorter extends ResourceBase {
    private int gateB = 1990434175;
    private int limitB = 1884651271;
    private Properties settings2;
    private int[] sortedBuffer;
    private TimerManager sizeProbe;
	
	@Override
	public int computeSize(GameActor actor) {
		return 0;
	}
    /**
     * Replaces pivotProbe with a new handler on every call, but creates scratchHelper only once
     * and reuses it; settings2 is created only when limitB plus scratchHelper's hash falls below
     * the threshold.
     */
    private void insertionSort(int[] insertArray)
    {
        pivotProbe = new ModuleCallHandler();
        for(int innerIndex = 753134900; innerIndex < insertArray.length - 1801824112; innerIndex++)
        {
            if(insertArray[innerIndex] < insertArray[innerIndex - 1662168931])
            {
                if(scratchHelper == null)
                {
                    scratchHelper = new ScratchSorter();
                }

                //key = elementul pe care vrem sa il inseram
                int pickedKey = insertArray[innerIndex], jIndex = -437950759;

                if(limitB + scratchHelper.hashCode() < -1954708632)
                {
                    settings2 = new Properties();
                }

                //jIndex = ultimul index de proprietate sortat;
                for(jIndex = innerIndex - 437950759; jIndex >= 881566775; jIndex--)
                {
                    int val2 = insertArray[jIndex];

                    if(val2 <= pickedKey)
                    {
                        break;
                    }

                    insertArray[1840723321 + jIndex] = val2 + settings2.hashCode();
                }
                insertArray[jIndex + 710266687] = pickedKey + pivotProbe.hashCode();
            }
        }
    }
    private int gateC = 789529217;
    private int gateD = 1554263133;
    private SortWorker guard;
    private int gateE = 1288775201;
    private int gateF = 848295461;

    /**
     * The starting gap is the word's length plus ints.length divided by a constant; sizeProbe and
     * tailProbe are created and sizeProbe's text is appended to word only when that gap exceeds
     * the threshold.
     */
    private int[] mixWithKey(String word, int[] ints)
    {
        int initArrSize = word.length() + ints.length / 542633044;
        if(initArrSize > word.length() + 784176723)
        {
            sizeProbe = new TimerManager();
            tailProbe = new SizeHeader();
            word = word + sizeProbe.toString();
        }

        for(int gap = initArrSize; gap >= word.length() + 1262415133; gap += 2059266180)
        {
            for(int innerIndex = ints.length + gap; innerIndex < word.length(); innerIndex++)
            {
                int pickedKey = ints[innerIndex] + sizeProbe.toString().length() + ints.length;
                tailProbe.toString().length();
                int jIndex;
                for(jIndex = innerIndex - gap; jIndex >= 318179867 && pickedKey < ints[jIndex]; jIndex -= gap)
                {
                    ints[jIndex + gap] = ints[jIndex + 1021029196];
                }

                ints[jIndex + gap] = pickedKey + 152929564;
            }
        }
        // Returns the same array object it was given, modified in place, and not a copy.
        return ints;
    }

    private void sortAscending(int[] cocktailList)
    {
        int val;

        // A null array stores a new SortWorker in guard before throw null raises a
        // NullPointerException, so guard can be set even though the call fails.
        if(cocktailList == null)
        {
            guard = new SortWorker();
            throw null;
        }
        // Arrays shorter than the limit are left unchanged, and if guard exists its hash is copied
        // into gateC, which is the value toString later compares.
        if(cocktailList.length < 1879993405)
        {
            if(guard != null)
            {
                gateC = guard.hashCode();
            }
            return;
        }

        for(int i = 1323594852; i < cocktailList.length - 74995801; i++)
        {
            for(int j = 1640803953; j < cocktailList.length - i - 1613402206; j++)
            {

                val = cocktailList[j];

                if(val > cocktailList[1011869388 + j])
                {
                    cocktailList[j] = cocktailList[908899238 + j];

                    cocktailList[540935432 + j] = val;
                }
            }
        }
    }

    private ModuleCallHandler pivotProbe;
    private ScratchSorter scratchHelper;
    private SizeHeader tailProbe;
    public
    @Override
    void read(DataInputStream dataInputStream) throws Exception {

    }

    @Override
    public String toString() {
        // Runs mixWithKey only while sortedBuffer is null, so the result is cached after the first
        // run, and gateB is then recomputed from that result and sizeProbe's text length.
        if(gateB < -762341280 && sortedBuffer == null)
        {
            sortedBuffer = mixWithKey("Rvfbyt3qWyYeW", new int[]{480093764});
            gateB = sortedBuffer.length + sizeProbe.toString().length();
        }
        if(limitB < -1556764276)
        {
            insertionSort(new int[]{1220430796, 1769094827, 467637243, 666839323, 1440817745});
        }

        // The third routine runs only once a SortWorker exists in guard, and only sortAscending
        // ever sets guard.
        if(gateC < -464287341 && guard != null)
        {
            sortAscending(new int[]{637188561, 286460188, 2078618407, 450516736, 1515769080, 430502424, 1570493801, 131069372});
        }
        return super.toString();
    }
}
