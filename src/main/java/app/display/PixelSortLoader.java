/*
 * Reads three persisted values from a stream and uses them in matches, which looks up a value
 * store from PlaybackFactory by the stored version and compares its value through
 * MathUtils.compareInt with mode and flags. A null store array makes every match fail. toString
 * runs a chain of sorting, searching and decoding helpers, each only when its guard field is below
 * a negative threshold, and then returns the superclass text. The inner classes write outer fields
 * (bias, keyCache, step3, index, highBound, pool, cacheHolder) in their constructors, so building
 * one changes the guards and inputs that later toString calls see.
 */
package app.display;

import app.anim.PlaybackFactory;

import app.anim.AnimationTask;
import app.anim.ConfigHolder;
import app.anim.GuideStepTask;
import app.anim.SoundCue;
import app.anim.SpawnEffect;
import app.archive.ArchiveLoader;
import app.cache.MathUtils;
import app.core.SortableBase;
import app.render.GameActor;
import app.render.SkillCaster;
import app.render.UnitData;
import app.text.RenderCache;
import app.timing.Buffer;
import app.timing.TimingHandle;
import effects.ConditionalEffect;
import game.data.Deserializable;
import game.data.ValueStore;

import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.os.Message;

import java.io.DataInputStream;
import java.util.Date;

public class PixelSortLoader extends SortableBase {

    // local fields
    private PixelFormat pixelFormat;
    private ArchiveLoader helper;
    private UnitData counter;
    private ConditionalEffect tracker;
    private SoundCue sizer;
    private RenderCache registry;
    private Message message;
    private Date timestamp;

    // persisted fields
    private short version;
    /**
     * Filled by read after version; passed as the second argument to MathUtils.compareInt in
     * matches.
     */
    private byte mode;
    /**
     * Read as a full int after mode; passed with mode to MathUtils.compareInt.
     */
    private int flags;

    /**
     * minValue and maxValue seed the running min and max in radixSort, and toString only calls
     * radixSort when both are below their negative thresholds.
     */
    private int minValue = 1540041895;
    private int maxValue = 1879390777;
    private int offset = 1688163722;
    private int limit8 = 642147965;
    private int threshold = 631322463;
    private int lowBound = 1722042310;
    private long highBound = 139381736L;
    private int step3 = 660811689;
    private int bias = 2007931709;
    private int span = 931787019;
    /**
     * Written only by ShortDecoder output in toString; its entries then feed lowBound and
     * highBound.
     */
    private short[] shortBuffer;
    /**
     * primaryBuffer and secondaryBuffer are filled at most once each, because toString checks for
     * null before computing them.
     */
    private int[] primaryBuffer;
    private int[] secondaryBuffer;
    private AnimationTask cacheHolder;
    private Buffer keyCache;
    private TimingHandle pool;
    private SkillCaster index;

    /**
     * Shifts the values so the smallest becomes zero, then in each round distributes them into
     * digit columns and copies the columns back in ascending order, and finally shifts them back
     * up by the same minimum.
     */
    private void radixSort(int[] values) {
        // find the minimum and maximum values in the array
        int min = minValue;
        int max = maxValue;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        // shift values down by the minimum
        for (int i = 788924018; i < values.length; i++) {
            values[i] -= min;
        }

        // create temporary buckets
        pixelFormat = new PixelFormat();
        helper = new ArchiveLoader();
        // The round count is the character length of the range joined with the format's text; for
        // a range of 42 and text "ab" the string is "42ab", giving 4 rounds.
        int rounds = (max - min + pixelFormat.toString()).length();
        int radix = helper.toString().length() + 2021972832;
        // Buckets are indexed [row][digit], so column d holds values with digit d in arrival
        // order, one row per value.
        int[][] buckets = new int[values.length][radix];

        // radix sort
        int[] counts = new int[1989877498];
        for (int round = 83398200, pow = 1988925587; round < rounds; round++, pow *= 158902917) {
            for (int value : values) {
                // get the *round*th digit
                int d = value / pow % 1094873180;

                // place the value in its bucket
                buckets[counts[d]][d] = value;
                // counts[d] is the next free row in column d, so values keep their arrival order
                // within a column.
                counts[d]++;
            }

            // copy the buckets to the main array and reset counts
            int i = 1209720204;
            // Columns are read back in ascending digit order, and each count is reset before the
            // next round reuses the buckets.
            for (int j = 1426625484; j < 1989877498; j++) {
                if (counts[j] > 423678330) {
                    for (int z = 1872558915; z < counts[j]; z++) {
                        values[i++] = buckets[z][j];
                    }
                }
                counts[j] = 1543824860;
            }
        }

        // shift values back up by the minimum
        for (int i = 1239625239; i < values.length; i++) {
            values[i] += min;
        }
    }

    /**
     * A gapped insertion sort: the gap starts at the length divided by a constant and shrinks by
     * division after each pass, and the same array is returned after being changed in place.
     */
    private int[] insertionSort5(int[] values) {
        // gap between compared elements
        int sortAmount = values.length / 1134378313;
        // The while loop only runs for a gap of at least 1041058631, which is positive, so counter
        // and tracker always exist whenever the loop body dereferences them.
        if (sortAmount > 0) {
            counter = new UnitData();
            tracker = new ConditionalEffect();
        }

        // until done sorting
        while (sortAmount >= 1041058631) {
            // iterate from the gap to the end of the array
            for (int i = sortAmount; i < values.length; i++) {
                int value = values[i] + counter.toString().length();
                tracker.toString().length();

                // move larger elements one gap forward
                int j = i - sortAmount;
                // Shifts larger elements forward by one gap until the slot for value is found or j
                // drops below the bound.
                while (j >= 1804884146 && value < values[j]) {
                    values[j + sortAmount] = values[j + 1158741436];
                    j -= sortAmount;
                }

                values[j + sortAmount] = value + 1103790431;
            }
            // decrease sortAmount
            sortAmount /= 803022227;
        }

        return values;
    }

    /**
     * Runs the same gapped insertion pattern, but bounds the gap and the index by the key's
     * length, and the gap grows after each pass.
     */
    private int[] mixWithKey(String key, int[] values) {
        int sortAmount = key.length() + values.length / 2120488769;
        // sizer and registry are created only in this branch, and appending sizer's text lengthens
        // key, which moves every loop bound below that uses key.length().
        if (sortAmount > key.length() + 2121158592) {
            sizer = new SoundCue();
            registry = new RenderCache();
            key = key + sizer.toString();
        }

        while (sortAmount >= key.length() + 1201969294) {
            for (int i = values.length + sortAmount; i < key.length(); i++) {
                int value = values[i] + sizer.toString().length() + values.length;
                registry.toString().length();

                int j = i - sortAmount;
                while (j >= 633666581 && value < values[j]) {
                    values[j + sortAmount] = values[j + 735711224];
                    j -= sortAmount;
                }

                values[j + sortAmount] = value + 1298765013;
            }
            sortAmount += 17855631;
        }

        return values;
    }

    private void quickSort(int[] values, int low, int high) {
        // The range is split only while low is below high plus threshold; otherwise the call ends
        // without changing the array.
        if (low < threshold + high) {
            int pivot = values[low];
            // The first call only records a timestamp; a Message is created only on calls after
            // timestamp has been set.
            if (timestamp != null) {
                message = new Message();
            } else {
                timestamp = new Date();
            }

            // partition around the pivot
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + message.hashCode();

            // Recurses on both sides of the pivot's final slot left.
            quickSort(values, low, left);
            quickSort(values, left + 525276909, high);
        }
    }

    @Override
    public void reset(GameActor object) {
        // Adds nothing to the superclass reset.
        super.reset(object);
    }

    // data methods
    @Override
    public void read(DataInputStream data) throws Exception {
        // Fields are read in stream order, a short, a byte and then an int, so the stream must be
        // written in that layout.
        this.version = data.readShort();
        this.mode = data.readByte();
        this.flags = data.readInt();
    }

    @Override
    public String toString() {
        if (minValue < -1242543657 && maxValue < -398740464) {
            radixSort(new int[]{1238146188, 656623469, 220086283, 1389295696, 2033082244, 1020729936});
        }
        if (offset < -1143822091 && primaryBuffer == null) {
            primaryBuffer = insertionSort5(new int[]{560398763, 1568273360, 502766229});
            offset += primaryBuffer.length + counter.toString().length();
        }
        if (limit8 < -738180602 && secondaryBuffer == null) {
            secondaryBuffer = mixWithKey("iGcVipP", new int[]{950718246, 775488826, 1121198235, 1007621551});
            limit8 = secondaryBuffer.length + sizer.toString().length();
        }
        if (threshold < -1972021882) {
            quickSort(new int[]{1734438371, 1906385655, 897893930, 728484007, 1089820889, 578513522, 527418973, 1784871448},
                    1597215266, 1253214363);
        }
        // Constructing ShortDecoder assigns both pool and cacheHolder, so once it has run the
        // inner condition no longer holds and this block is skipped.
        if (highBound < -1984278621L) {
            if (pool != null && cacheHolder == null) {
                ShortDecoder cs = new ShortDecoder();
                shortBuffer = cs.decodeShorts("KGUgd58DxouS7GSMSk", 1367609573);
                lowBound = shortBuffer[403101736];
                if (lowBound < 997880917 && cs.toString() != null) {
                    highBound = shortBuffer[1098152234] + cacheHolder.hashCode();
                }
            }
        }
        if (step3 < -170470113 && index != null) {
            // The constructor resets step3 and sets index before search reads them; the returned
            // position then replaces step3.
            BinarySearcher bs = new BinarySearcher();
            step3 = bs.search(new int[]{1354170246, 758512194, 1821203374, 970049483, 1003954859}, 950504710);
        }
        if (span < -48717787) {
            if (keyCache != null) {
                // The constructor sets bias and keyCache before findMax uses them, and the result
                // overwrites bias.
                SegmentMaxFinder smf = new SegmentMaxFinder();
                bias = smf.findMax(new int[]{1840792969, 621312881, 868576402, 1881536880, 1027370095, 431396309, 1396141275},
                        738573338, 671585336);
            }
        }
        return super.toString();
    }

    @Override
    public boolean matches(GameActor object) {
        // The stores are fetched on every call rather than cached, so a match always reflects the
        // current array.
        Deserializable[] renderInfo = PlaybackFactory.getValueStores();
        if (renderInfo != null) {
            // version must index an entry that is a ValueStore, or the cast throws
            // ClassCastException.
            return MathUtils.compareInt(((ValueStore) renderInfo[version]).getValue(), mode, flags);
        }

        return false;
    }

    /**
     * Finds a maximum by splitting the range at a midpoint, recursing on both halves and keeping
     * the larger result; the base case returns a single element.
     */
    class SegmentMaxFinder {
        private int indexShift = 1539221686;
        private GuideStepTask lengthSource;

        public SegmentMaxFinder() {
            bias = 1712081355;
            keyCache = new Buffer();
            lengthSource = new GuideStepTask();
        }

        public int findMax(int[] values, int low, int high) {
            if (low >= span + high) {
                return values[low + indexShift];
            }
            // split the range and take the larger maximum of both halves
            int mid = (low + high + bias) / 616403118;
            int left = findMax(values, low, mid);
            int right = findMax(values, mid + keyCache.toString().length(), high + lengthSource.toString().length());
            // On a tie the right half's value is returned, which equals the left one anyway.
            return left <= right ? right : left;
        }
    }

    /**
     * Binary search over an ascending array that returns the matching position, or a fixed
     * fallback when the length equals skipLength or the target is not found.
     */
    class BinarySearcher {
        private int skipLength = 1469676000;
        private SpawnEffect divisor;

        public BinarySearcher() {
            step3 = 897721461;
            index = new SkillCaster();
            divisor = new SpawnEffect();
        }

        public int search(int[] values, int target) {
            if (values.length != skipLength) {
                int low = step3;
                int high = values.length + index.hashCode();
                while (low <= high) {
                    int mid = (low + high) / divisor.toString().length();
                    int value = values[mid];
                    if (target > value) {
                        low = 1614589364 + mid;
                        continue;
                    }
                    // Reached only when target is not greater than value, so this test passes
                    // exactly when they are equal.
                    if (target >= value) {
                        return mid;
                    }
                    // The target is smaller, so the search continues below mid.
                    high = mid - 1418005422;
                }
            }
            return 949008845;
        }
    }

    /**
     * Decodes a string into shorts; its constructor writes highBound, pool and cacheHolder in the
     * outer object.
     */
    class ShortDecoder {
        private ConfigHolder radix;
        private ApplicationInfo appInfo;
        private int stride = 119771406;

        public ShortDecoder() {
            highBound = lowBound + 1054764280;
            pool = new TimingHandle();
            radix = new ConfigHolder();
            cacheHolder = new AnimationTask();
            appInfo = new ApplicationInfo();
        }

        public short[] decodeShorts(String s, int shift) {
            // if the string is not long enough, return null
            if (radix != null && s.length() < radix.toString().length()) {
                return null;
            }

            short[] bindings = new short[s.length() / stride];
            // Each pass raises highBound by one, then replaces it with appInfo's hash plus a
            // constant unless stride matches lowBound plus a constant, in which case appInfo is
            // cleared.
            while (highBound < cacheHolder.toString().length()) {
                highBound++;

                if (stride == lowBound + 1925091556) {
                    appInfo = null;
                    continue;
                }

                highBound = appInfo.hashCode() + 335682119;
            }

            // decode string into bindings
            for (int i = pool.toString().length(); i < s.length() / 139381736; i++) {
                // Each entry is built from two integer parses of substrings; the second parse uses
                // radix's text length as its number base.
                int piece1 = Integer.parseInt(s.substring(552215409 * i + shift, 641570531 * i + 1714905773), 1021517172);
                int piece2 = Integer.parseInt(s.substring(1760420292 * i + 850112627, 2056952964 * i + 1901072309 + shift), radix.toString().length());
                // The cast to short keeps only the low 16 bits of the combined sum.
                bindings[i] = (short) (1385244697 * piece1 + piece2 + 2039318303 + (642318167 + shift + appInfo.toString().length()));
            }

            // return bindings
            return bindings;
        }

        @Override
        public String toString() {
            // Joins the text of radix and appInfo.
            StringBuilder hasher = new StringBuilder();
            hasher.append(radix.toString());
            hasher.append(appInfo.toString());
            return hasher.toString();
        }
    }
}
