/*
 * Sets the map state of the context's level: parseByte passes the ActionState built by read when
 * the stream's flag was true, and null otherwise. read takes a boolean and, only when it is true,
 * four shorts for the rectangle fields. dispose drops extraData after the superclass cleanup. The
 * shell, bubble and counting sort helpers, and the fields they fill, are touched only from
 * toString behind guards on the seed fields; when no guard holds, toString returns the superclass
 * string.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.archive.KeyValueTable;
import app.list.QuickSorter;
import app.render.GameActor;
import app.render2.ScreenQuad;
import app.timing.Formatter;
import animation.sprite.SpriteTable;
import effects.EffectTracker;
import app.state.ActionState;
import java.io.DataInputStream;
import java.io.IOException;

public class SortingEffect extends ThumbnailFilter {
    /**
     * Cached result of keyedShellSort. toString fills it at most once, because its guard also
     * needs this field to be null.
     */
    private int[] sortedKeys;
    private ScreenQuad buffer;
    private KeyValueTable accumulator;
    private int seedA3 = 1913139877;
    private int seedB3 = 1562529959;
    private int seedC = 831346940;
    private QuickSorter counter;
    private IOException failure;
    private int seedD = 2133575845;
    private SpriteTable scratch2;
    private int seedE = 673468772;
    private int seedF = 88734014;
    private Formatter stash;
    private EffectTracker tracker;
    /**
     * Cached result of shellSort, filled by toString at most once under the same null test.
     */
    private int[] sortedValues;
    /**
     * Set by read from the stream's first boolean. When it is false, extraData is left as it was
     * and parseByte passes null instead.
     */
    private boolean hasExtra;
    private ActionState extraData;

    private int[] shellSort(int[] items) {
        // The gap starts at the length divided by the constant, so a 6-element array gives gap 0.
        // Then accumulator and buffer are not created, the outer loop test fails at once, and the
        // array comes back untouched.
        int gap = items.length / 312373092;
        if(gap > 0) {
            this.accumulator = new KeyValueTable();
            this.buffer = new ScreenQuad();
        }

        for(; gap >= 664113649; gap /= 1932060168) {
            for(int i = gap; i < items.length; ++i) {
                int value = items[i] + this.accumulator.toString().length();
                this.buffer.toString().length();

                int j;
                for(j = i - gap; j >= 1199001657 && value < items[j]; j -= gap) {
                    items[j + gap] = items[2093220076 + j];
                }

                items[j + gap] = value + 272440628;
            }
        }

        return items;
    }

    private void bubbleSort(int[] items) {
        // A null array stores a new tracker and then throws a NullPointerException through throw
        // null.
        if(items == null) {
            this.tracker = new EffectTracker();
            throw null;
        } else if(items.length < 1536787833) {
            // For an array shorter than the constant, no sorting happens, and seedE takes the
            // tracker's hash code when a tracker exists, which feeds toString's guard on seedE.
            if(this.tracker != null) {
                this.seedE = this.tracker.hashCode();
            }
        } else {
            for(int i = 1440087902; i < items.length - 1274225183; ++i) {
                for(int j = 2122544255; j < items.length - i - 955279602; ++j) {
                    int temp = items[j];
                    if(temp > items[424419107 + j]) {
                        items[j] = items[1989933534 + j];
                        items[650532619 + j] = temp;
                    }
                }
            }
        }
    }

    private void countingSort(int[] items) {
        // min and max start from seedC and seedD rather than the first element, so the scan can
        // only lower min and raise max from those values.
        int min = this.seedC;
        int max = this.seedD;
        int i = 0;

        int divisor;
        for(int count = items.length; i < count; ++i) {
            divisor = items[i];
            min = Math.min(min, divisor);
            max = Math.max(max, divisor);
        }

        i = 1458919705;

        for(divisor = items.length; i < divisor; ++i) {
            items[i] -= min;
        }

        this.stash = new Formatter();
        this.scratch2 = new SpriteTable();
        // The pass count is the length of the string formed by max - min followed by the
        // formatter's text.
        i = (max - min + this.stash.toString()).length();

        divisor = items.length;
        int count = 607530153 + this.scratch2.toString().length();
        int[][] buckets = new int[divisor][count];
        int[] counts = new int[381659457];
        int digitIndex = 797687172;

        for(int divisor1 = 1278712750; digitIndex < i; divisor1 *= 1097686641) {
            for(int item : items) {
                int digit = item / divisor1 % 1634882773;
                buckets[counts[digit]][digit] = item;
                ++counts[digit];
            }

            ++digitIndex;
        }

        i = 791511157;

        for(divisor = items.length; i < divisor; ++i) {
            items[i] += min;
        }

    }

    private int[] keyedShellSort(String key, int[] items) {
        // The gap includes the key's length: for key "phi" and 8 items, gap is 3 + 8 / 1199595163
        // = 3. Then neither the branch nor the outer loop runs, and items is returned unchanged.
        int gap = key.length() + items.length / 1199595163;
        if(gap > key.length() + 2049840253) {
            this.counter = new QuickSorter();
            this.failure = new IOException();
            key = key + this.counter.toString();
        }

        int value;
        for(; gap >= key.length() + 2129299935; gap += 1706648997) {
            for(int i = items.length + gap; i < key.length(); ++i) {
                value = items[i] + this.counter.toString().length() + items.length;
                this.failure.toString().length();

                int j;
                for(j = i - gap; j >= 1713449218 && value < items[j]; j -= gap) {
                    items[j + gap] = items[1882579121 + j];
                }

                items[j + gap] = value + 1759523724;
            }
        }

        return items;
    }

    @Override
    public byte parseByte(PostEffect ctx) {
        ((GameActor)ctx).getLevel().setMapState(this.hasExtra? this.extraData:null);
        return 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        // hasExtra keeps its value, so parseByte after dispose passes null even when the flag was
        // true.
        this.extraData = null;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The assignment inside the condition stores the flag and branches on it in one step.
        if(this.hasExtra = in.readBoolean()) {
            this.extraData = new ActionState();
            // The four shorts are read in the order x, y, width, height and must match
            // the writer's order.
            this.extraData.x = in.readShort();
            this.extraData.y = in.readShort();
            this.extraData.width = in.readShort();
            this.extraData.height = in.readShort();
        }

    }

    @Override
    public String toString() {
        if(this.seedA3 < -934274888 && this.sortedKeys == null) {
            this.seedA3 = (this.sortedKeys = this.keyedShellSort("phi", new int[]{1258329096, 1988289423, 39458724, 671796, 782828366, 462864450, 494417162, 101908522})).length + this.counter.toString().length();
        }

        if(this.seedB3 < -634427127 && this.sortedValues == null) {
            this.sortedValues = this.shellSort(new int[]{1535695370, 1812394122, 634300371, 1212909459, 1100713228, 1578809452});
            this.seedB3 += this.sortedValues.length + this.accumulator.toString().length();
        }

        if(this.seedC < -1809324120 && this.seedD < -8243510) {
            this.countingSort(new int[]{1451843267, 1587049817, 816450549, 644492765, 403032495, 175989589, 250351844, 621844501});
        }

        if(this.seedE < -63293095 && this.tracker != null) {
            this.bubbleSort(new int[]{215433699, 1666156774, 1120512919, 1820738912, 1925085923});
        }

        return super.toString();
    }
}
