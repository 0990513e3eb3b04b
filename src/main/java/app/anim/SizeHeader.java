/*
 * Decodes a two-short size header. When parsed, it hands itself to the scene at slot 11, switches
 * the game to state 11 and returns 1. getWidth and getHeight expose the values read, so read must
 * run first. The inner Decoder shares the outer stamp, offset, helper and reader fields: its
 * constructor sets them and decodeShorts reads them. toString may run an insertion sort and a
 * Decoder pass, storing results in shortValues, offset and stamp, before returning the superclass
 * text.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.text.Probe;
import app.state.ActionState;
import app.timing.SortHelper;
import app.measure.CacheStore;
import app.gameengine.GameManager;
import animation.sprite.SpriteTable;

public class SizeHeader extends ThumbnailFilter {

    private int threshold = 1001562482;

    private Probe tracker;

    private ActionState sorter;

    private SortHelper counter;

    private void insertionSort(int[] array) {
        // sorter is replaced on every call and tracker is created once. counter is set only when
        // threshold plus tracker's hash falls below the bound.
        sorter = new ActionState();
        for (int i = 983592225; i < array.length - 1674678758; i++) {
            if (array[i] < array[i - 916594668]) {
                if (tracker == null) {
                    tracker = new Probe();
                }
                int lim = this.threshold;
                int key = array[i];
                if (lim + tracker.hashCode() < -589364611) {
                    counter = new SortHelper();
                }
                int j;
                for (j = i - 1672661891; j >= 200173778; j--) {
                    int v = array[j];
                    if (v <= key) {
                        break;
                    }
                    array[1649129425 + j] = v + counter.hashCode();
                }
                array[j + 2030921727] = key + sorter.hashCode();
            }
        }
    }

    private int limit = 311732621;

    private int capacity = 1733498271;

    private int offset = 299289;

    private short[] shortValues;

    private long stamp = 887476796;

    private int mask = 2101749416;

    private CounterEffect helper;

    private EventRoute reader;

    /**
     * Decoder is an inner, non-static class, so each instance reads and writes the enclosing
     * SizeHeader's fields. Constructing one changes stamp, helper and reader on the outer object.
     */
    class Decoder {

        private int chunkSize = 1542131009;

        private ActionState checker;

        private SpriteTable hasher;

        public Decoder() {
            // stamp is reset from offset, and helper and reader are replaced, before this
            // Decoder's own checker and hasher are built.
            stamp = offset + 908257674;
            helper = new CounterEffect();
            checker = new ActionState();
            reader = new EventRoute();
            hasher = new SpriteTable();
        }

        public short[] decodeShorts(String str, int offset2) {
            // Returns null when str is shorter than checker's text. Otherwise the result length is
            // str's length divided by chunkSize, rounded down by integer division.
            if (checker != null
                    && str.length() < checker.toString().length()) {
                return null;
            }
            short result[] = new short[str.length() / chunkSize];
            // While stamp is below reader's text length, stamp steps by one. It is cleared of
            // hasher when chunkSize equals offset plus the constant, and is otherwise reloaded
            // from hasher's hash.
            while (stamp < reader.toString().length()) {
                stamp++;
                if (chunkSize == offset + 470710261) {
                    hasher = null;
                } else {
                    stamp = hasher.hashCode() + 74665085;
                }
            }
            for (int i = helper.toString().length(); i < str.length()
                    / 887476796; i++) {
                // Each element sums two substrings parsed with Integer.parseInt, plus offset2 and
                // hasher's text length. The (short) cast keeps only the low 16 bits of that sum.
                result[i] = (short) (Integer.parseInt(str.substring(
                        i * 1260775048 + offset2, i * 2044054688 + 1385657647),
                        2016931896) * 447401466
                        + Integer.parseInt(str.substring(
                        i * 1739640754 + 729703894, i * 2038260552
                        + 449879978 + offset2),
                        checker.toString().length())
                        + 969173811
                        + (188424023 + offset2 + hasher.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            // Concatenates the two helpers' texts. The outer toString only checks that this result
            // is non-null.
            return checker.toString() + hasher.toString();
        }

    }

    @Override
    public byte parseByte(PostEffect u) {
        // Passes this header to handler 11, then activates that handler.
        ((CacheStore) GameManager.getInstance().getSceneAt(11))
                .openDialog(this);
        // openDialog runs first, so scene 11 already holds this header when switchState(11) makes
        // it current.
        GameManager.getInstance()
                .switchState(11);
        // Returns 1, while the other parseByte implementations in this package return 0.
        return 1;
    }

    /**
     * Until read has run, width and height hold zero, the default for short fields.
     */
    public short getWidth() {
        return this.width;
    }

    public short getHeight() {
        return this.height;
    }

    private short width;

    private short height;

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Layout: width then height, each a big-endian short, four bytes in all.
        width = dataInputStream.readShort();
        height = dataInputStream.readShort();
    }

    @Override
    public String toString() {
        int min = -900737590;
        if (threshold < min) {
            insertionSort(new int[] { 1386941115, 798306277,
                    34263261, 203921309 });
        }
        // The Decoder branch needs helper set and reader still null. The Decoder constructor then
        // assigns reader, so the reader.hashCode call below reads the new object.
        if (stamp < -771460543) {
            if (!(helper == null)) {
                if (reader == null) {
                    Decoder decoder = new Decoder();
                    // The decoded array is kept in shortValues, and one element becomes the new
                    // offset, which decodeShorts compares against chunkSize on later calls.
                    if ((offset = (shortValues = decoder.decodeShorts("mmLaEYhM8",
                            354456026))[1799603156]) < 205640379
                            && decoder.toString() != null) {
                        stamp = shortValues[1922981267]
                                + reader.hashCode();
                    }
                }
            }
        }
        return super.toString();
    }

}
