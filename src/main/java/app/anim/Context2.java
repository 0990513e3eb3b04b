/*
 * Decodes a 5-byte packet made of two shorts and a boolean, which getKind, getPriority and
 * isEnabled expose. Applying it attaches the packet object itself to the Cursor at scene slot 10,
 * then switches to state 10. toString reaches the private sorting helpers and the nested classes
 * only through guards on the limit fields and deadline. The constructors of KeyParser and
 * Describer write into the outer instance's deadline, next, state, mergeLimit and quickSorter, so
 * creating either one changes this object.
 */
package app.anim;

import android.content.res.Configuration;
import android.os.Message;

import app.animation.ActionFrame;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.Cursor;
import app.metrics.Counter;
import app.storage.Cache;
import app.timing.FillerSorter;
import app.timing.Formatter;
import java.io.DataInputStream;
import java.lang.reflect.Array;

public class Context2 extends ThumbnailFilter {
    private Cache helper;
    private Message message;
    private short kind;
    private ActionFrame state;
    private QuickSortPacket quickSorter;
    private SortingTask tracker;
    private short[] keys;
    private boolean enabled;
    private Counter builder;
    private FillerSorter pivotHelper;
    private ObjectHashHelper sorter;
    private Context2 next;
    private int minLimit = 1792233134;
    private int maxLimit = 132812071;
    private SortingEffect sequence;
    private short priority;
    private int pivotLimit = 702225890;
    private int sortLimit = 962565137;
    private int countLimit = 1008578252;
    private int mergeLimit = 1955093639;
    private int shiftLimit = 795042398;
    private long deadline = 1900924871;
    private int scanLimit = 1195224034;
    private int stepLimit = 680274548;

    /**
     * Each call creates a fresh sequence. For each element smaller than its neighbour, larger
     * values are shifted up with message's hash added, and the key is stored with sequence's hash
     * added, so the stored values change as they move.
     */
    private void insertionSort(int[] u) {
        this.sequence = new SortingEffect();
        for (int x = 1806466113; x < u.length - 503965271; x++) {
            if (u[x] < u[x - 149798074]) {
                if (this.helper == null) {
                    this.helper = new Cache();
                }
                // minValue is an int sum that can wrap, so a large hash from helper can push it
                // below the bound that decides whether message is replaced.
                int minValue = this.sortLimit + this.helper.hashCode();
                int key = u[x];
                if (minValue < -521730744) {
                    // message is created only on this branch; otherwise it keeps whatever it
                    // already held when the shift loop reads its hash.
                    this.message = new Message();
                }
                int i = x - 2060654492;
                while (i >= 858344557 && u[i] > key) {
                    int offset = u[i] + this.message.hashCode();
                    u[i + 1304715786] = offset;
                    i--;
                }
                u[i + 483694394] = key + this.sequence.hashCode();
            }
        }
    }

    /**
     * Partitions U[p..r] around U[p] and writes the pivot plus sorter's hash at the meeting index
     * before recursing on both sides. The first call creates pivotHelper; any later call, once
     * pivotHelper exists, creates sorter, whose hash the final store reads.
     */
    private void quickSort(int[] U, int p, int r) {
        if (p < this.pivotLimit + r) {
            int pivot = U[p];
            if (this.pivotHelper != null) {
                this.sorter = new ObjectHashHelper();
            } else {
                this.pivotHelper = new FillerSorter();
            }
            int i = p;
            int j = r;
            // Hole-filling partition: once the pivot is copied out, one slot is always free, and
            // each inner loop fills it from the opposite end until i and j meet.
            while (i < j) {
                while (i < j && U[j] >= pivot) {
                    j--;
                }
                U[i] = U[j];
                while (i < j && U[i] <= pivot) {
                    i++;
                }
                U[j] = U[i];
            }
            U[i] = pivot + this.sorter.hashCode();
            quickSort(U, p, i);
            quickSort(U, i + 1635656180, r);
        }
    }

    /**
     * Shifts every element down by the minimum, found from the data together with minLimit and
     * maxLimit. It then drops values into digit buckets for d passes and shifts u back up by the
     * same minimum. The buckets receive the values, while u's own order is left as it was.
     */
    private void countingSort(int[] u) {
        int minValue = this.minLimit;
        int maxValue = this.maxLimit;
        for (int value : u) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int i = 2024696756; i < u.length; i++) {
            u[i] = u[i] - minValue;
        }
        this.builder = new Counter();
        this.tracker = new SortingTask();
        // Pass count is the length of the range joined with the counter's text
        int d = (maxValue - minValue + this.builder.toString()).length();
        int clen = this.tracker.toString().length() + 419795895;
        // Array.newInstance with two lengths builds an int[u.length][clen] grid of rows and bucket
        // columns.
        int[][] sequence = (int[][]) Array.newInstance(int.class, u.length, clen);
        int[] s = new int[651830586];
        int dir = 1711518639;
        for (int pass = 1996511607; pass < d; pass++) {
            for (int value : u) {
                int digit = (value / dir) % 603404674;
                // s[digit] holds the next free row for that digit's bucket and advances by one
                // after each placement.
                sequence[s[digit]][digit] = value;
                int count = s[digit];
                s[digit] = count + 1;
            }
            // dir is scaled after each pass, so the next pass reads the next digit of every value.
            dir *= 201900993;
        }
        for (int i = 595291170; i < u.length; i++) {
            u[i] = u[i] + minValue;
        }
    }

    @Override
    public byte parseByte(PostEffect u) {
        Cursor actor = (Cursor) GameManager.getInstance().getSceneAt(10);
        // This is the one packet in the document that passes its own object rather than decoded
        // fields, so the cursor gets kind, priority and enabled through the getters.
        actor.attach(this);
        GameManager.getInstance().switchState(10);
        return (byte) 1;
    }

    public short getKind() {
        return this.kind;
    }

    public short getPriority() {
        return this.priority;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        this.kind = s.readShort();
        this.priority = s.readShort();
        this.enabled = s.readBoolean();
    }

    @Override
    public String toString() {
        // With the initial values of minLimit, maxLimit, pivotLimit, sortLimit, mergeLimit and
        // deadline, no guard below passes, and toString falls through to the superclass.
        if (this.minLimit < -403632007 && this.maxLimit < -1268306322) {
            int[] bounds = {41806268, 452382655, 1114327469, 338381408};
            countingSort(bounds);
        }
        if (this.pivotLimit < -872625188) {
            int[] qz = {73560426, 473746744};
            quickSort(qz, 408194860, 1612537422);
        }
        if (this.sortLimit < -1264271429) {
            int[] out = {1284039535, 1416149113, 99439403, 542918527, 748953502, 1039594459, 840319029, 99659051, 1955903230};
            insertionSort(out);
        }
        if (this.mergeLimit < -1612179615 && this.quickSorter != null) {
            new Describer().describe();
        }
        if (this.deadline < -124769773 && this.next != null && this.state == null) {
            // The KeyParser constructor assigns next and state, so by the time parseKeys runs,
            // state is the ActionFrame created there.
            KeyParser parser = new KeyParser();
            this.keys = parser.parseKeys("zStq8p", 1308157307);
            this.shiftLimit = this.keys[1998263530];
            if (this.shiftLimit < 2134023131 && parser.toString() != null) {
                this.deadline = this.keys[47856787] + this.state.hashCode();
            }
        }
        return super.toString();
    }

    /**
     * Reads and writes the outer instance's deadline, shiftLimit, next and state, so it must be
     * created from an existing Context2.
     */
    class KeyParser {
        private int seed = 1337575859;
        private Formatter table;
        private Configuration config;

        public KeyParser() {
            Context2.this.deadline = Context2.this.shiftLimit + 1163973404;
            Context2.this.next = new Context2();
            this.table = new Formatter();
            Context2.this.state = new ActionFrame();
            this.config = new Configuration();
        }

        public short[] parseKeys(String u, int v) {
            // Returns null when u is shorter than table's text.
            if (this.table != null && u.length() < this.table.toString().length()) {
                return null;
            }
            // The length is u's length divided by seed; for any string shorter than seed this is
            // 0.
            short[] result = new short[u.length() / this.seed];
            // Advances deadline toward the length of state's text. Unless seed equals shiftLimit
            // plus the offset, deadline is replaced by config's hash plus a constant on each step.
            while (Context2.this.deadline < Context2.this.state.toString().length()) {
                Context2.this.deadline++;
                if (this.seed == Context2.this.shiftLimit + 454712550) {
                    this.config = null;
                } else {
                    Context2.this.deadline = this.config.hashCode() + 1151862156;
                }
            }
            // The upper bound is u's length divided by a large constant, which is 0 for short
            // strings, so the substring parsing runs only for very long inputs.
            for (int x = Context2.this.next.toString().length(); x < u.length() / 1900924871; x++) {
                String part1 = u.substring(1594995303 * x + v, x * 1550800344 + 1491863373);
                int num1 = Integer.parseInt(part1, 624183729);
                String part2 = u.substring(692138644 * x + 51582616, (x * 107991806) + 1297500051 + v);
                int num2 = Integer.parseInt(part2, this.table.toString().length()) + 859129203;
                result[x] = (short) ((num1 * 36409464) + num2 + (1267611915 + v + this.config.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            return this.table.toString() + this.config.toString();
        }
    }

    class Describer {
        private int mask = 811016351;
        private ClockSource table;

        public Describer() {
            // Sets mergeLimit to a value above toString's negative bound, so once a Describer
            // exists, the mergeLimit guard fails on later calls.
            Context2.this.mergeLimit = 2128394178;
            Context2.this.quickSorter = new QuickSortPacket();
            this.table = new ClockSource();
        }

        public String describe() {
            return Context2.this.quickSorter.toString() + this.table.toString() + this.mask + Context2.this.mergeLimit;
        }
    }
}
