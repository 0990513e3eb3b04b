/*
 * A BlockRule condition that matches when the flag of one entry in PlaybackFactory's table array
 * equals a byte read from the stream. read fills the table index and that byte; matches casts the
 * entry to IndexedTable and compares its getFlag result. The inner classes TagDescriber,
 * ShortParser, SearchHelper and RangeMax each write fields of the enclosing instance from their
 * constructors. toString creates them only inside blocks guarded by those same fields, then
 * returns BlockRule's text.
 */
package app.timing;

import app.anim.PlaybackFactory;

import app.anim.LabelNode;
import app.anim.ModuleCallHandler;
import app.anim.QuickSortPacket;
import app.anim.StringPool;
import app.anim.SwapSortPacket;

import app.animation.SpriteLoader;
import app.animation.TextBuffer;

import app.codec.BlockRule;
import app.codec.PostEffect;

import app.sprite.MapRenderer;

import game.data.IndexedTable;

import app.tags.IntHolder;

import app.io.ByteSink;

import timers.TimerState;

import android.graphics.BitmapFactory;
import android.view.animation.AnimationUtils;

import java.io.DataInputStream;
import java.security.SignatureException;

public class ValueCondition extends BlockRule {
    private short indexA;
    private SpriteLoader listHolder;
    private byte flagByte;
    private int[] tableA;
    private QuickSortPacket sourceHolder;
    private LabelNode imageHolder;
    private StringPool textHolder;
    private AnimationUtils animUtils;
    private MapRenderer cacheHolder;
    private TimerState kernelHolder;
    private int seedC = 1175155706;
    private IntHolder sessionTag;
    private int countC = 1167484672;
    private int countB = 1939348579;
    private int[] tableB;
    private int seedD = 825711417;
    private int countA = 354413356;
    private long longA = 1496029638L;
    private int seedB = 1269476547;
    private int countG = 1666027396;
    private int countH = 2145700503;
    private short[] shortTable;
    private ByteSink resourceHolder;
    private int seedA = 734762396;
    private int hashSeed = 1716476148;
    private int seedE = 1826302711;
    private int countD = 873881080;
    private int countE = 1770257803;

    /**
     * Shell-sort-shaped pass over values in place, moving each element left in steps of gap past
     * larger ones. The same array object is returned.
     */
    private int[] fillLengths(int[] values) {
        int gap = values.length / 995755711;
        if (gap > 0) {
            this.listHolder = new SpriteLoader();
            this.sourceHolder = new QuickSortPacket();
        }

        while (gap >= 1352412503) {
            int index = gap;

            while (true) {
                if (index >= values.length) {
                    gap /= 1644373019;
                    break;
                }

                int value = values[index] + this.listHolder.toString().length();
                this.sourceHolder.toString().length();

                int pos;
                for (pos = index - gap; pos >= 1674657662; pos -= gap) {
                    if (value >= values[pos]) {
                        break;
                    }

                    values[pos + gap] = values[1073110123 + pos];
                }

                values[pos + gap] = value + 1963350002;
                ++index;
            }
        }

        return values;
    }

    /**
     * Gap-stepped insertion over numbers in place, with gap and loop bounds measured from the
     * length of text. The same array object is returned.
     */
    private int[] insertionSortShifted(String text, int[] numbers) {
        int gap = text.length() + numbers.length / 83850457;
        if (gap > text.length() + 1680851369) {
            this.textHolder = new StringPool();
            this.cacheHolder = new MapRenderer();
            text = text + this.textHolder.toString();
        }

        while (gap >= text.length() + 1513221772) {
            int i = numbers.length + gap;

            while (true) {
                if (i >= text.length()) {
                    gap += 293767305;
                    break;
                }

                int temp = numbers[i] + this.textHolder.toString().length() + numbers.length;
                this.cacheHolder.toString().length();

                int j;
                for (j = i - gap; j >= 1852809781; j -= gap) {
                    if (temp >= numbers[j]) {
                        break;
                    }

                    numbers[j + gap] = numbers[1731398490 + j];
                }

                numbers[j + gap] = temp + 1701918066;
                ++i;
            }
        }

        return numbers;
    }

    @Override
    public boolean matches(PostEffect effect) {
        // flagByte is a signed byte, so a stored 0xC8 is -56 here, and only a getFlag value of -56
        // compares equal under ==.
        return ((IndexedTable) PlaybackFactory.getTables()[this.indexA]).getFlag() == this.flagByte;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The record layout is a two-byte table index, then one byte, read in that order.
        this.indexA = stream.readShort();
        this.flagByte = stream.readByte();
    }

    @Override
    public String toString() {
        // Storing the array returned by insertionSortShifted in tableB keeps this block to at most
        // one run per instance.
        if (this.countA < -2083222617 && this.tableB == null) {
            String key = "fTuu5OBSGvSxHV";
            int[] values = new int[]{1334412331, 64963251, 1013586785, 1686438612, 1273053692, 1925314161, 509951524, 528190284};
            int[] sorted = this.insertionSortShifted(key, values);
            this.tableB = sorted;
            int total = sorted.length;
            total += this.textHolder.toString().length();
            this.countA = total;
        }

        // tableA keeps the array returned by fillLengths, so this block runs at most once per
        // instance.
        if (this.countB < -345339543 && this.tableA == null) {
            int[] values = new int[]{1065467499, 902776210, 905955679, 1541158950, 446999601, 258176569, 1329788513, 482948651, 1174848702};
            int[] sorted = this.fillLengths(values);
            this.tableA = sorted;
            this.countB += sorted.length + this.listHolder.toString().length();
        }

        if (this.countG < -331399362 && this.sessionTag != null) {
            // The TagDescriber constructor sets countG to 2010343192, which is above -331399362,
            // and replaces sessionTag. Running this block therefore turns its own guard off.
            new TagDescriber().describe();
        }

        if (this.longA < -1271706557L && this.resourceHolder != null && this.imageHolder == null) {
            // The ShortParser constructor assigns longA from countH and sets resourceHolder and
            // imageHolder, the same fields this guard tests.
            ShortParser parser = new ShortParser();
            String key = "rQfCmo7Vmqw2QJtd";
            int offset = 295952447;
            this.shortTable = parser.parseShorts(key, offset);
            this.countH = this.shortTable[373942693];
            if (this.countH < 1144648712 && parser.toString() != null) {
                this.longA = this.shortTable[2045993216] + this.imageHolder.hashCode();
            }
        }

        if (this.seedB < -1322102380 && this.animUtils != null) {
            // The RangeMax constructor sets seedA and animUtils before maxRange runs, so maxRange
            // reads those new values.
            RangeMax rangeMax = new RangeMax();
            int[] values = new int[]{1074543211, 1855716938, 1901078334, 2102201211, 320873932, 18166192, 956115272};
            int from = 2104995815;
            int to = 843122556;
            this.seedA = rangeMax.maxRange(values, from, to);
        }

        if (this.seedC < -778575008 && this.kernelHolder != null) {
            // The SearchHelper constructor sets seedC and kernelHolder, and binarySearch then uses
            // both as its starting bounds.
            SearchHelper search = new SearchHelper();
            int[] values = new int[]{1264792107, 1601207373};
            int found = search.binarySearch(values, 1825974530);
            this.seedC = found;
        }

        return super.toString();
    }

    /**
     * Builds a description by joining sessionTag's text, the factory's text, tagOffset and countG.
     * Creating one resets countG and sessionTag on the enclosing instance.
     */
    class TagDescriber {
        private BitmapFactory factory;
        private int tagOffset = 823928273;

        public TagDescriber() {
            ValueCondition.this.countG = 2010343192;
            ValueCondition.this.sessionTag = new IntHolder();
            this.factory = new BitmapFactory();
        }

        public String describe() {
            String tagText = ValueCondition.this.sessionTag.toString();
            String description = tagText + this.factory.toString() + this.tagOffset + ValueCondition.this.countG;
            return description;
        }
    }

    /**
     * Turns a string into shorts, each built from two substrings parsed as integers and combined
     * with offset. Its constructor seeds longA, resourceHolder and imageHolder on the enclosing
     * instance.
     */
    class ShortParser {
        private int stride = 73714753;
        private ModuleCallHandler reader;
        private SignatureException errorRef;

        public ShortParser() {
            // longA is set here from countH before parseShorts runs, and the loop at the start of
            // parseShorts compares and updates longA.
            ValueCondition.this.longA = ValueCondition.this.countH + 1110172369;
            ValueCondition.this.resourceHolder = new ByteSink();
            this.errorRef = new SignatureException();
            ValueCondition.this.imageHolder = new LabelNode();
            this.reader = new ModuleCallHandler();
        }

        public short[] parseShorts(String text, int offset) {
            // When text is shorter than the text of errorRef, null is returned instead of an
            // array.
            if (this.errorRef != null && text.length() < this.errorRef.toString().length()) {
                return null;
            } else {
                // The result length is the text length divided by stride, using integer division
                // that drops any remainder.
                short[] result = new short[text.length() / this.stride];

                while (ValueCondition.this.longA < ValueCondition.this.imageHolder.toString().length()) {
                    ValueCondition.this.longA++;
                    if (this.stride == ValueCondition.this.countH + 2006468953) {
                        this.reader = null;
                    } else {
                        ValueCondition.this.longA = this.reader.hashCode() + 1410590803;
                    }
                }

                for (int index = ValueCondition.this.resourceHolder.toString().length(); index < text.length() / 1496029638; index++) {
                    int first = Integer.parseInt(text.substring(1615021199 * index + offset, 2606913 * index + 836860980), 1620962713);
                    int second = Integer.parseInt(text.substring(1953578689 * index + 1078328710, 2083375876 * index + 271077467 + offset), this.errorRef.toString().length());
                    int base = 1565428994 + 750158455;
                    int shift = offset + base + this.reader.toString().length();
                    // The cast to short keeps only the low 16 bits of the int sum; for example,
                    // 70000 becomes 70000 - 65536 = 4464.
                    result[index] = (short) (second + shift + 25613570 * first);
                }

                return result;
            }
        }

        @Override
        public String toString() {
            // Joins the text of errorRef with the text of reader.
            return this.errorRef.toString() + this.reader.toString();
        }
    }

    /**
     * Binary search over a sorted values array. It returns the matching index, or a fixed sentinel
     * when the length equals bound or the target is not found.
     */
    class SearchHelper {
        private SwapSortPacket lengthSource;
        private int bound = 1660303635;

        public SearchHelper() {
            ValueCondition.this.seedC = 249012226;
            ValueCondition.this.kernelHolder = new TimerState();
            this.lengthSource = new SwapSortPacket();
        }

        public int binarySearch(int[] values, int target) {
            if (values.length == this.bound) {
                return 1903709977;
            } else {
                int low = ValueCondition.this.seedC;
                int high = ValueCondition.this.kernelHolder.hashCode() + values.length;

                // Each step compares the middle value with target: a larger target moves low past
                // middle, a smaller one moves high below it, and equality returns middle.
                while (low <= high) {
                    int middle = (low + high) / this.lengthSource.toString().length();
                    int value = values[middle];
                    if (target > value) {
                        low = middle + 546419502;
                    } else {
                        if (target >= value) {
                            return middle;
                        }

                        high = middle - 510484058;
                    }
                }

                return 1903709977;
            }
        }
    }

    /**
     * Finds a maximum by divide and conquer: the range is split at a midpoint, each half's maximum
     * is found recursively, and the larger one is returned.
     */
    class RangeMax {
        private int baseOffset = 1799154524;
        private TextBuffer sizeHelper;

        public RangeMax() {
            ValueCondition.this.seedA = 1512081234;
            ValueCondition.this.animUtils = new AnimationUtils();
            this.sizeHelper = new TextBuffer();
        }

        public int maxRange(int[] values, int from, int to) {
            if (from >= ValueCondition.this.seedB + to) {
                return values[from + this.baseOffset];
            } else {
                int middle = (from + to + ValueCondition.this.seedA) / 1752993390;
                int leftMax = this.maxRange(values, from, middle);
                int rightMax = this.maxRange(values, ValueCondition.this.animUtils.toString().length() + middle, to + this.sizeHelper.toString().length());
                // For example, halves with maxima 7 and 9 give 9; on a tie the right half's value
                // is returned, which is the same number.
                return leftMax <= rightMax ? rightMax : leftMax;
            }
        }
    }
}
