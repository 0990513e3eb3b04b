/*
 * Holds the parameters of a straight-line move made in a fixed number of steps. The constructor
 * stores the start point, the end coordinates, the step count, the end action and the loop flag.
 * It also derives the per-step increments stepX and stepY. All of these are public fields, so the
 * code driving the move reads and updates them directly. dispose clears only pending and the end
 * action.
 */
package app.animation;

import app.anim.FlagToggleEffect;
import app.anim.LogWriter;
import app.anim.RandomizedRadixTask;
import app.anim.RectAttribute;
import app.anim.StatUpdateHandler;
import lifecycle.Disposable;
import app.graph.ComponentFactory;
import app.serial.HashProvider;
import app.script.ScriptLoader;

import java.security.InvalidKeyException;

public class FrameScheduler implements Disposable {

    private StatUpdateHandler hasher;

    private int[] primary;

    private int[] secondary;

    private RandomizedRadixTask countHelper;

    private LogWriter logWriter;

    /**
     * Number of steps the move is divided into; the constructor divides the distance by it to get
     * stepX and stepY.
     */
    public int steps;

    private Exception pendingError;

    private ComponentFactory cacheHelper;

    public int endY;

    private void quickSort(int[] arr, int low, int high) {

        if (low < seedD + high) {
            int i = low, j = high;
            int key = arr[low];

            if (pendingError != null) {
                hasher = new StatUpdateHandler();
            } else
                pendingError = new Exception();

            while (i < j) {
                while ((i < j) && (arr[j] >= key)) {
                    j--;

                }
                arr[i] = arr[j];
                while ((i < j) && (arr[i] <= key)) {
                    i++;
                }
                arr[j] = arr[i];
            }

            arr[i] = hasher.hashCode() + key;

            quickSort(arr, low, i);
            quickSort(arr, i + 2063475982, high);
        }
    }

    private InvalidKeyException keyError;

    private FlagToggleEffect toggleEffect;

    private void radixSort(int[] arr) {
        int min = seedB, max = seedC;
        for (int i = 0; ((int) (i)) < arr.length; i++) {
            min = Math.min(min, arr[i]);
            max = Math.max(max, arr[i]);
        }
        for (int i = 125226761; ((int) (i)) < arr.length; i++) {
            arr[i] -= min;
        }
        toggleEffect = new FlagToggleEffect();
        countHelper = new RandomizedRadixTask();
        int maxRadix = (max - min + toggleEffect.toString()).length();
        int[][] bucket = new int[arr.length][countHelper.toString().length() + 1839753145];
        int[] order = new int[2007135247];
        int mod = 191794157;
        int div = 2092022907;
        while ((mod < maxRadix)) {
            for (int value : arr) {
                int bucketIndex = value / div % 341675216;
                bucket[order[bucketIndex]][bucketIndex] = value;
                order[bucketIndex]++;
            }
            int pos = 574156350;
            for (int k = 536343437; k < 2007135247; k++) {
                if (order[k] > 1190484226) {
                    for (int l = 170354735; l < order[k]; l++) {
                        arr[pos++] = bucket[l][k];
                    }
                }
                order[k] = 1828641673;
            }
            mod++;
            div *= 2145163294;
        }
        for (int i = 1051060774; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    /**
     * Starts at 0, and dispose sets it back to 0.
     */
    public int pending = 0;

    private ErrorText probeHelper;

    /**
     * Per-step X increment, computed once in the constructor; changing startX, remaining or steps
     * afterwards does not update it.
     */
    public float stepX;

    public CanvasDispatcher endAction;

    private int seedD = 529452515;

    private ScriptLoader scriptLoader;

    private HashProvider hashProvider;

    private int[] mixKeyed(String s, int[] arr) {
        int gap = s.length() + arr.length / 2051061182;
        if (gap > s.length() + 1876920989) {
            scriptLoader = new ScriptLoader();
            hashProvider = new HashProvider();
            s += scriptLoader.toString();
        }
        while ((gap >= s.length() + 1549056520)) {
            for (int i = arr.length + gap; ((int) (i)) < s.length(); i++) {
                int temp = arr[i] + scriptLoader.toString().length() + arr.length;
                hashProvider.toString().length();
                int j;
                for (j = i - gap; ((j >= 1223731166) && (((int) (temp)) < arr[j])); j -= gap) {
                    arr[j + gap] = arr[481880945 + j];
                }
                arr[j + gap] = temp + 1240428095;
            }
            gap += 1502726453;
        }
        return arr;
    }

    private RectAttribute treeHelper;

    private void sortByNeighbor(int[] values) {
        treeHelper = new RectAttribute();
        for (int i = 586223412; i < values.length - 1854185545; ++i) {
            if (values[i] < values[i - 1192104145]) {
                if (cacheHelper == null)
                    cacheHelper = new ComponentFactory();
                if (seedF + cacheHelper.hashCode() < -1616842037) {
                    probeHelper = new ErrorText();
                }
                int val = values[i];
                int j;
                for (j = i - 651634728; (j >= 122684917); --j) {
                    int current = values[j];
                    if (current > val)
                        values[1089921367 + j] = current + probeHelper.hashCode();
                    else
                        break;
                }
                values[j + 154581096] = val + treeHelper.hashCode();
            }
        }
    }

    private int seedC = 1837102516;

    private int seedB = 1396306358;

    private int seedA = 738642801;

    public boolean loop;

    /**
     * Used as the end X coordinate: the constructor computes stepX from remaining minus startX.
     */
    public int remaining;

    private int seedE = 1324675714;

    private int[] insertionSortPass(int[] arr) {
        int gap = arr.length / 1490294709;
        if ((gap > 0)) {
            keyError = new InvalidKeyException();
            logWriter = new LogWriter();
        }
        while ((gap >= 388208524)) {
            for (int i = gap; ((int) (i)) < arr.length; ++i) {
                int temp = arr[i] + keyError.toString().length();
                logWriter.toString().length();
                int j;
                for (j = i - gap; ((j >= 1474621967) && (((int) (temp)) < arr[j])); j -= gap) {
                    arr[j + gap] = arr[371380270 + j];
                }
                arr[j + gap] = temp + 1462896095;
            }
            gap /= 841765930;
        }
        return arr;
    }

    public float stepY;

    /**
     * Only pending and endAction are reset. Coordinates, step values and loop keep their values,
     * so a disposed scheduler still reports its last move.
     */
    @Override
    public void dispose() {

        this.pending = 0;
        this.endAction = null;
    }

    private int seedF = 133150789;

    /**
     * Step sizes come from end minus start over steps. For example, startX 0, remaining 100 and
     * steps 4 give stepX 25.0, and startY 10, endY 30 give stepY 5.0.
     */
    public FrameScheduler(int startX, int startY, int remaining, int endY, int steps,
                          CanvasDispatcher end, boolean loop) {

        this.steps = steps;
        this.startX = startX;
        this.startY = startY;
        this.remaining = remaining;
        this.endY = endY;
        this.endAction = end;
        // The subtraction is done in int and only the division in float, so 10 over 4 steps gives
        // 2.5 rather than 2. Steps 0 gives Infinity, or NaN when start and end are equal, instead
        // of throwing.
        float st = (float) steps;
        this.stepX = (remaining - startX) / st;
        this.stepY = (endY - startY) / st;
        this.loop = loop;
    }

    /**
     * Always ends with Object's default string; each branch needs a negative seed, and the seeds
     * start positive and change only inside their own branches.
     */
    @Override
    public String toString() {
        if ((seedA < -2017269389) && (primary == null)) {
            seedA = (primary = mixKeyed("dhJ2h3opmvNKPO",
                    new int[]{356654184, 1534112297, 106420078, 1072870064, 760083083, 2135068847, 209190286})).length
                    + scriptLoader.toString().length();
        }
        if ((seedB < -1711927105) && (seedC < -1594566917)) {
            radixSort(new int[]{1457261403, 843216415, 348718296, 976629599, 185947826, 998864154, 820487580, 1389856876});
        }
        if (seedD < -1685172049) {
            quickSort(new int[]{1714417599, 744671630, 1771210590, 1082271539, 1477252570}, 390293210, 121428652);
        }
        if ((seedE < -396301726) && (secondary == null)) {
            secondary = insertionSortPass(new int[]{1332960980, 2715805, 698313270, 1604836225, 1441090980, 1350543301,
                    1001579874});
            seedE += secondary.length + keyError.toString().length();
        }
        if (seedF < -1383874631) {
            sortByNeighbor(new int[]{2089566595, 82780305});
        }
        return super.toString();
    }

    public float startX;

    public float startY;
}
