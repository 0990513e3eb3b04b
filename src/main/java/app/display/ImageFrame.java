/*
 * A node condition that reads its settings from a DataInputStream, calls MathUtils.roll on two
 * operands and compares the result with a stored flag. read must run before acceptNode, because
 * acceptNode uses the slot, index, operand and flag fields that read fills. The first operand is
 * either an entry of the actor's customData array or a fixed value. The second operand is always
 * operandIndex. toString may run guarded side work through inner helper classes, which reassign
 * the outer fields the guards test, and then returns the inherited string.
 */
package app.display;

import app.anim.FlagCommand;
import app.archive.KeyValueTable;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.measure.ActionSyncHandler;
import app.measure.SortJob;
import app.render.GameActor;
import app.measure.SortHelper;
import app.timing.Counter;
import app.timing.SpanSource;

import com.vendor.runtime.support.widget.SupportObject;

import android.util.DisplayMetrics;

import java.io.DataInputStream;

public class ImageFrame extends NodeAcceptor {

    /**
     * Selects the source of the first operand: true reads actor.customData at varSlot, and false
     * uses varIndex directly.
     */
    private boolean useVariable;
    /**
     * Index into actor.customData, used only when useVariable is true; it must then be inside the
     * array bounds or acceptNode throws.
     */
    private short varSlot;
    /**
     * Fixed first operand, widened from short to int with its sign kept, so -5 stays -5.
     */
    private short varIndex;
    /**
     * Second operand, passed unchanged to MathUtils.roll.
     */
    private short operandIndex;
    private boolean negated;

    public ImageFrame() {
    }

    /**
     * Values are read in a fixed order that must match the serialized layout: flag, pageKind,
     * varSlot, varIndex, operandIndex, flag. Reordering any read would shift every later value.
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        useVariable = stream.readBoolean();
        // pageKind is an inherited field and sits second in the stream, after the one-byte flag.
        pageKind = stream.readShort();
        varSlot = stream.readShort();
        varIndex = stream.readShort();
        operandIndex = stream.readShort();
        negated = stream.readBoolean();
    }

    // 取自定义数据槽或固定值作为第一个操作数，结果与期望值比较
    @Override
    protected boolean acceptNode(GameActor actor) {
        // Example: with useVariable true, varSlot 2 and customData {4, 9, 7}, a is 7; with
        // useVariable false and varIndex 3, a is 3 and customData is not read.
        int a = useVariable ? actor.customData[varSlot] : (int) varIndex;
        short b = operandIndex;
        // The node accepts when the roll result equals negated. With negated false it
        // accepts when roll returns false, and with negated true it accepts when roll
        // returns true.
        return MathUtils.roll(a, b) == negated;
    }

    /**
     * Each guarded block runs only when its private field is below a negative bound and the listed
     * references meet their null checks; the returned text is always the inherited one.
     */
    @Override
    public String toString() {
        if (sortLimit < -1834899984) insertionSort(new int[]{897903500, 1526773615, 1189105974, 1448914237, 1975915171, 708928557});
        if (parseCursor < -420449150L && textSource != null && nameSource == null) {
            // Constructing ShortParser resets parseCursor and replaces textSource and nameSource,
            // so the references tested just above change once this block runs.
            ShortParser p = new ShortParser();
            parsedValues = p.parseShorts("LuzbpfypcC", 1104552722);
            shortLimit = parsedValues[466231913];
            if (shortLimit < 2087285957 && p.toString() != null) parseCursor = parsedValues[267592461] + nameSource.hashCode();
        }
        if (searchLimit < -437477772 && infoSource != null) new InfoLabel().describe();
        if (searchMax < -1011862463 && textHelper != null) searchStart = new RangeMaxSearcher().maxValue(new int[]{1544359189, 1014926536, 1737409390, 1479312337, 1503439088, 688978818, 442711461, 1305085992}, 1592744640, 1113304433);
        return super.toString();
    }

    /**
     * Threshold checked in toString before insertionSort runs; insertionSort also adds it to a
     * hash code.
     */
    private int sortLimit = 646418304;
    private SupportObject hashSeed;
    private SortHelper scratchHasher;
    private ActionSyncHandler pivotHelper2;

    /**
     * Insertion-style pass: for each key that is smaller than an earlier element, larger values
     * are shifted right and the key is written back, with helper hash codes added to the stored
     * values. hashSeed is replaced on every call and scratchHasher is created lazily once.
     */
    private void insertionSort(int[] arr) {
        hashSeed = new SupportObject();
        for (int i = 1618465823; i < arr.length - 588461330; ++i) {
            int key = arr[i];
            if (key < arr[i - 1793969625]) {
                if (scratchHasher == null) scratchHasher = new SortHelper();
                if (sortLimit + scratchHasher.hashCode() < -1070819146) pivotHelper2 = new ActionSyncHandler();
                int j;
                for (j = i - 684255558; j >= 2124477718; --j) {
                    int cur = arr[j];
                    if (cur <= key) break;
                    arr[j + 2125939905] = cur + pivotHelper2.hashCode();
                }
                arr[j + 1848083206] = key + hashSeed.hashCode();
            }
        }
    }

    private int frameCount = 57549785;
    private SortJob infoSource;
    private int searchLimit = 2053212679;

    /**
     * Constructing one lowers searchLimit and replaces infoSource, which are the fields the
     * toString guard reads; describe joins both objects' text with tag and the current
     * searchLimit.
     */
    class InfoLabel {
        private int tag = 812375498;
        private SupportObject extra;

        public InfoLabel() {
            searchLimit = 996678680;
            infoSource = new SortJob();
            extra = new SupportObject();
        }

        public String describe() {
            return infoSource.toString() + extra.toString() + tag + searchLimit;
        }
    }

    private int mulLimit = 1590192372;
    private SupportObject textHelper;
    private int searchMax = 1966294493;
    private int searchStart = 2059417759;

    /**
     * Recursive divide-and-conquer maximum: it splits the range at mid, takes the maximum of each
     * half and returns the larger. The constructor resets searchStart and replaces textHelper.
     */
    class RangeMaxSearcher {
        private int offset = 1840244039;
        private DisplayMetrics metrics;

        public RangeMaxSearcher() {
            searchStart = 310709990;
            textHelper = new SupportObject();
            metrics = new DisplayMetrics();
        }

        public int maxValue(int[] arr, int lo, int hi) {
            if (lo >= searchMax + hi) return arr[lo + offset];
            int mid = (lo + hi + searchStart) / 1027447448;
            int leftMax = maxValue(arr, lo, mid);
            int rightMax = maxValue(arr, mid + textHelper.toString().length(), hi + metrics.toString().length());
            // Ties go to the right half because the comparison uses <=.
            return leftMax <= rightMax ? rightMax : leftMax;
        }
    }

    private int shortLimit = 1006202776;
    private SpanSource textSource;
    private Counter nameSource;
    private long parseCursor = 1566074810L;
    private short[] parsedValues;

    /**
     * Fills a short array from substrings parsed with Integer.parseInt; the constructor sets
     * parseCursor to shortLimit plus 23334527 and creates textSource, nameSource, table and
     * command.
     */
    class ShortParser {
        private int divisor = 500127156;
        private KeyValueTable table;
        private FlagCommand command;

        public ShortParser() {
            parseCursor = shortLimit + 23334527;
            textSource = new SpanSource();
            table = new KeyValueTable();
            nameSource = new Counter();
            command = new FlagCommand();
        }

        public short[] parseShorts(String text, int d) {
            // Returns null when text is shorter than the table's text, so a caller that indexes
            // the result has to handle null.
            if (table != null && text.length() < table.toString().length()) return null;
            int count = text.length() / divisor;
            short[] arr = new short[count];
            // Advances parseCursor until it reaches the length of nameSource's text; when divisor
            // equals the shortLimit-based value, command is cleared and the loop continues without
            // re-seeding parseCursor.
            while (parseCursor < nameSource.toString().length()) {
                parseCursor++;
                if (divisor == shortLimit + 2127024464) {
                    command = null;
                    continue;
                }
                parseCursor = command.hashCode() + 244774211;
            }
            for (int i = textSource.toString().length(); i < text.length() / 1566074810; ++i) {
                arr[i] = (short) (Integer.parseInt(text.substring(1822492305 * i + d,
                        819973448 * i + 1285856756), 1350004507) * 1738801519
                        + Integer.parseInt(text.substring(823198062 * i + 2144931379,
                        620651558 * i + 800240742 + d), table.toString().length()) + 1753527879
                        + (1615273029 + d + command.toString().length()));
            }
            return arr;
        }

        @Override
        public String toString() {
            return table.toString() + command.toString();
        }
    }
}
