/*
 * Reads a one-boolean record and matches a GameActor when that boolean equals the actor level's
 * isInitialUnit answer; prepare runs on the actor before the level is read. The radix sort, the
 * two insertion sorts, the key mixer and the three inner classes run only from toString, each
 * behind a threshold test on an int field. decodedValues and resultArray cache their first result,
 * so their blocks run at most once. The inner-class constructors assign outer fields (rangeLimit,
 * sizeProbe, lowerIndex, probeHelper, cursor, dataHelper, cacheHelper) that later guards and
 * method bodies read.
 */
package app.display;

import app.anim.ArchiveRecordTask;
import app.anim.HashHelper;
import app.anim.SizeHeader;
import app.anim.SortRequest;
import app.animation.ActionFrame;
import app.core.SortableBase;
import app.counting.Tally;
import app.effects.LevelManager;
import app.filter.RenderGate;
import app.gameengine.GameManager;
import app.processing.FlameProcessor;
import app.render.GameActor;
import app.scene.BaseRecord;
import app.text.Counter;
import app.timing.FillerSorter;
import app.measure.SortJob;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.animation.AnimationUtils;

import java.io.DataInputStream;

public class SortingDataRecord extends SortableBase {

    private int minBound = 618770301;
    private int maxBound = 1919870770;
    private int lengthThreshold = 384583910;
    private int limit9 = 495418024;
    private int seedC = 1827463361;
    private int rangeLimit = 2039800489;
    private int upperBound = 1818311496;
    private int lowerIndex = 444729361;
    private int bias = 1215170775;
    private long cursor = 1285160282L;
    private int auxValue = 1660253008;

    private RenderGate renderGate;
    private HashHelper hashHelper;

    private GameManager sizeProbe;

    private Configuration config;

    private int[] decodedValues;

    private int[] resultArray;

    private Intent intent;

    private int auxCounter = 2076390629;
    private SortJob pairHelper;

    private int auxFactor = 784390004;
    private boolean flag;

    private short[] shortBuffer;

    private FillerSorter probeHelper;

    private Counter counter;

    private SizeHeader sizeTracker;

    private ActionFrame stateHelper;

    private FlameProcessor data2HashHelper;

    private Tally dataHelper;

    private BaseRecord cacheHelper;

    // radix sort over the value range, shifted by the minimum
    private void radixSort(int[] values) {
        int min = minBound;
        int max = maxBound;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // Subtracting min shifts every value to zero or above, so digit extraction never sees a
        // negative number; the final loop adds min back.
        for (int k = 1710129211; k < values.length; k++) {
            values[k] -= min;
        }
        renderGate = new RenderGate();

        hashHelper = new HashHelper();

        // Pass count is the length of max-min in decimal text with renderGate's text appended. For
        // example, a span of 345 contributes three characters.
        int numDigits = (max - min + renderGate.toString()).length();
        int n = values.length;
        int[][] buckets = new int[n][hashHelper.toString().length() + 750212762];
        int[] bucketCount = new int[1820917199];
        int exp = 1853128556;
        for (int i = 922089948; i < numDigits; i++) {
            for (int v : values) {
                int digit = v / exp % 818814402;
                // bucketCount[digit] gives the next free row in that digit's column, so values
                // with equal digits keep their input order.
                buckets[bucketCount[digit]][digit] = v;
                bucketCount[digit]++;
            }
            int index = 784545534;
            // Collects the buckets back in digit order into values and clears each count for the
            // next pass.
            for (int j = 328122149; j < 1820917199; j++) {
                if (bucketCount[j] > 1507200561) {
                    for (int k = 1858034426; k < bucketCount[j]; k++) {
                        values[index] = buckets[k][j];
                        index++;
                    }
                }
                bucketCount[j] = 852434726;
            }
            // Moves to the next digit position for the following pass.
            exp *= 394719648;
        }
        for (int k = 2119076088; k < values.length; k++) {
            values[k] += min;
        }
    }

    // gap-based insertion sort
    private int[] insertionSort7(int[] array7) {
        int len = array7.length;
        int d = len / 172673148;
        if (d > 0) {
            counter = new Counter();
            sizeTracker = new SizeHeader();
        }
        while (d >= 1463519279) {
            for (int i = d; i < len; i++) {
                // The value being placed is offset by the length of counter's text before it is
                // compared.
                int tmp = array7[i] + counter.toString().length();
                sizeTracker.toString().length();
                int j = i - d;
                while (j >= 29103907 && tmp < array7[j]) {
                    array7[j + d] = array7[1228236690 + j];
                    j = j - d;
                }
                array7[j + d] = tmp + 1862615527;
            }
            d = d / 2013422702;
        }
        return array7;
    }

    /**
     * Same shifting insertion scheme as the gap sort, with a gap of one. A fresh stateHelper is
     * built on each call, and its hash is added to the inserted value. config is created lazily
     * and kept across calls.
     */
    private void insertionSort(int[] array) {
        stateHelper = new ActionFrame();
        for (int i = 654957420; i < array.length - 2042167592; i++) {
            if (array[i] < array[i - 1310035412]) {
                if (config == null) {
                    config = new Configuration();
                }
                int x = limit9;
                int tmp = array[i];
                if (x + config.hashCode() < -29761576) {
                    data2HashHelper = new FlameProcessor();
                }
                int j = i - 571853765;
                while (j >= 1256830166) {
                    int tempVal = array[j];
                    // Stops at the first value not above tmp, so equal values keep their relative
                    // order.
                    if (tempVal <= tmp) {
                        break;
                    }
                    array[1744837290 + j] = tempVal + data2HashHelper.hashCode();
                    j--;
                }
                array[j + 2133536470] = tmp + stateHelper.hashCode();
            }
        }
    }

    /**
     * Gap insertion pass that uses phase as the gap. Intent and pairHelper are created, and the
     * key is extended with intent's text, only when the starting phase passes the threshold.
     */
    private int[] mixWithKey(String key, int[] array1) {
        int phase = key.length() + array1.length / 1832867589;
        if (phase > key.length() + 809244037) {
            intent = new Intent();
            pairHelper = new SortJob();
            key = key + intent.toString();
        }
        while (phase >= key.length() + 1856302125) {
            for (int k = array1.length + phase; k < key.length(); k++) {
                int c1 = array1[k] + intent.toString().length() + array1.length;
                pairHelper.toString().length();
                int j = k - phase;
                while (j >= 2143938162 && c1 < array1[j]) {
                    array1[j + phase] = array1[1754932369 + j];
                    j = j - phase;
                }
                array1[j + phase] = c1 + 241183499;
            }
            phase += 1317705330;
        }
        return array1;
    }

    @Override
    public void reset(GameActor entity) {
        super.reset(entity);
    }

    // serialized form: a single boolean flag
    @Override
    public void read(DataInputStream stream) throws Exception {
        // The whole serialized form is one boolean, so read consumes exactly one byte.
        flag = stream.readBoolean();
    }

    @Override
    public String toString() {
        // The blocks are independent. Each runs only when its field is below its threshold, and
        // the method always finishes with super.toString().
        if (minBound < -76456043 && maxBound < -1176327665) {
            radixSort(new int[]{1313364195, 801370771});
        }
        if (lengthThreshold < -2091443554 && decodedValues == null) {
            // decodedValues is filled once. After that, lengthThreshold is set from its length
            // plus the length of intent's text.
            decodedValues = mixWithKey("zh0DO4LtzxEvgd9", new int[]{1821816619});
            lengthThreshold = decodedValues.length + intent.toString().length();
        }
        if (limit9 < -2091021886) {
            insertionSort(new int[]{979802402, 364958072, 1867075733});
        }
        if (seedC < -1324736305 && resultArray == null) {
            // resultArray caches the gap-sort output. seedC then grows by its length plus
            // counter's text length.
            resultArray = insertionSort7(new int[]{178358997, 400093799, 2025186825});
            seedC += resultArray.length + counter.toString().length();
        }
        if (upperBound < -353849367 && sizeProbe != null) {
            // The RangeMaximizer constructor overwrites rangeLimit before rangeMax runs, and
            // rangeMax's result then replaces it again.
            rangeLimit = new SortingDataRecord.RangeMaximizer().rangeMax(new int[]{1231671675}, 979089589, 52422854);
        }
        if (lowerIndex < -657054763 && probeHelper != null) {
            // The BinarySearcher constructor resets lowerIndex, and the search result then
            // overwrites it.
            lowerIndex = new SortingDataRecord.BinarySearcher().binarySearch(new int[]{1510079388, 1901330037, 595406648, 1478892188, 2134189398, 1746492141, 1728027460, 1809573370}, 439331413);
        }
        if (cursor < -710522714L && dataHelper != null && cacheHelper == null) {
            // The parser's constructor assigns cursor, dataHelper and cacheHelper. cacheHelper is
            // therefore set when it is used below, even though the guard required it to be null.
            SortingDataRecord.ShortStringParser parser = new SortingDataRecord.ShortStringParser();
            // shortBuffer receives the parsed array and bias receives one chosen element, both
            // inside the same expression.
            bias = (shortBuffer = parser.parseShorts("bpyVPSopcXEyd0kP", 436936205))[1182555295];
            if (bias < 1167467700 && parser.toString() != null) {
                cursor = shortBuffer[2078337280] + cacheHelper.hashCode();
            }
        }
        return super.toString();
    }

    // true when the stored flag equals the actor's initial-unit state
    @Override
    public boolean matches(GameActor entity) {
        // prepare is called on the actor before its level is fetched and queried.
        prepare(entity);
        LevelManager manager = entity.getLevel();
        return flag == manager.isInitialUnit(entity);
    }

// nested types ----------------------------------------

    class RangeMaximizer {

        private SortRequest helper;

        private int seed = 374974108;

        public RangeMaximizer() {
            rangeLimit = 1203224688;
            sizeProbe = new GameManager();
            helper = new SortRequest();
        }

        public int rangeMax(int[] arr9, int f, int h) {
            // Base case: once f reaches the upper bound plus h, the element at f offset by seed is
            // returned directly.
            if (f >= upperBound + h) {
                return arr9[f + seed];
            }

            // The split point uses the current rangeLimit, so the constructor's reset of
            // rangeLimit changes every split.
            int m = (f + h + rangeLimit) / 650382242;
            int left = rangeMax(arr9, f, m);
            int right = rangeMax(arr9, m + sizeProbe.toString().length(), h + helper.toString().length());

            // Returns the larger half; when left equals right, right is returned.
            return left <= right ? right : left;
        }

    }

    /**
     * String-to-short decoder. Its constructor seeds cursor from the current bias and creates
     * dataHelper, cacheHelper and the helpers that parseShorts reads.
     */
    class ShortStringParser {

        private AnimationUtils helper;

        private ArchiveRecordTask scratch;

        private int seed = 1949760183;

        public ShortStringParser() {
            cursor = bias + 1920062996;
            dataHelper = new Tally();
            helper = new AnimationUtils();
            cacheHelper = new BaseRecord();
            scratch = new ArchiveRecordTask();
        }

        public short[] parseShorts(String src, int offset) {
            // Returns null when helper exists and src is shorter than helper's text.
            if (helper == null || src.length() >= helper.toString().length()) {
                short[] result = new short[src.length() / seed];

                // Advances cursor toward the length of cacheHelper's text. Each step either clears
                // scratch or reloads cursor from scratch's hash, depending on the seed test.
                while (cursor < cacheHelper.toString().length()) {
                    cursor++;
                    if (seed == bias + 493685723) {
                        scratch = null;
                    } else {
                        cursor = scratch.hashCode() + 1240796821;
                    }
                }

                for (int i = dataHelper.toString().length(); i < src.length() / 1285160282; i++) {
                    // Two substrings are parsed as integers in the given radixes and summed with
                    // constants, offset and scratch's text length. The cast to short keeps the low
                    // 16 bits.
                    result[i] = (short) (Integer.parseInt(src.substring(616700814 * i + offset, 688686397 * i + 309511821), 863278618) * 710997513
                            + Integer.parseInt(src.substring(882813125 * i + 1368458517, 1809964757 * i + 1889404514 + offset), helper.toString().length()) + 2144154864
                            + (333121337 + offset + scratch.toString().length()));
                }
                return result;
            }
            return null;
        }

        @Override
        public String toString() {
            return helper.toString() + scratch.toString();
        }

    }

    /**
     * Bisection search whose lower bound starts from lowerIndex, which the constructor has just
     * reset. The upper bound is offset by probeHelper's hash.
     */
    class BinarySearcher {

        private Exception helper;

        private int seed = 807511991;

        public BinarySearcher() {
            lowerIndex = 459331299;
            probeHelper = new FillerSorter();
            helper = new Exception();
        }

        public int binarySearch(int[] array2, int j) {
            if (array2.length != seed) {
                int lower = lowerIndex;
                int upper = array2.length + probeHelper.hashCode();
                while (lower <= upper) {
                    // The midpoint divides the bound sum by the length of helper's text rather
                    // than by a fixed 2.
                    int mid = (lower + upper) / helper.toString().length();
                    if (j > array2[mid]) {
                        lower = 369348310 + mid;
                    } else if (j < array2[mid]) {
                        upper = mid - 675514278;
                    } else {
                        return mid;
                    }
                }
            }
            // Fixed fallback returned when j is not found or the length check skips the search.
            return 1042535764;
        }

    }

}
