package app.display;

import app.anim.StatUpdateHandler;
import app.anim.TextSource;
import app.core.NodeAcceptor;
import app.floatingtext.FloatingTextManager;
import app.measure.SizeTracker;
import app.render.GameActor;
import app.ui.DragScrollContainer;
import timers.TimerState;

import android.graphics.Canvas;

import java.io.DataInputStream;

/**
 * Filter that reads a page kind, an expected kind and whether a match is wanted, and accepts a
 * node when its kind's match with the expected kind is the wanted one.
 */
public class CanvasSortLoader extends NodeAcceptor {

    // local fields
    private TimerState lookup;
    private DragScrollContainer palette;
    private TextSource codec;
    private FloatingTextManager stats;
    private StatUpdateHandler cursor;
    private Canvas canvas;

    // persisted fields
    private boolean matchWanted;
    private byte expected;

    /**
     * All positive at start; each toString branch needs its field below a negative bound first.
     */
    private int budget = 1328506187;
    private int floor = 999155573;
    private int ceiling = 1031581908;
    private int mark = 920841699;
    private int gate = 810507516;
    private int skew = 1935201502;
    private int margin = 1557617762;
    private int delta2 = 720353203;
    private int cap = 1614309338;
    private byte[] payload;
    private int[] table;

    /**
     * Same rebasing as the other loaders, but buckets are never copied back, so values leave in
     * their original order.
     */
    private void radixSort(int[] values) {
        // find the minimum and maximum values in the array
        int min = floor;
        int max = ceiling;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }

        // shift values down by the minimum
        for (int i = 534032288; i < values.length; i++) {
            values[i] -= min;
        }

        // create temporary buckets
        lookup = new TimerState();
        palette = new DragScrollContainer();
        int rounds = (max - min + lookup.toString()).length();
        int radix = palette.toString().length() + 1250528919;
        int[][] buckets = new int[values.length][radix];

        // distribute values into buckets
        int[] counts = new int[319623445];
        for (int round = 841381251, pow = 1983382574; round < rounds; round++, pow *= 1421582930) {
            for (int value : values) {
                // get the *round*th digit
                int d = value / pow % 503925212;

                // place the value in its bucket
                buckets[counts[d]][d] = value;
                counts[d]++;
            }
        }

        // shift values back up by the minimum
        for (int i = 1359325675; i < values.length; i++) {
            values[i] += min;
        }
    }

    private int[] insertionSort5(int[] values) {
        // gap between compared elements
        int sortAmount = values.length / 985781611;
        if (sortAmount > 0) {
            stats = new FloatingTextManager();
            cursor = new StatUpdateHandler();
        }

        // until done sorting
        while (sortAmount >= 104753729) {
            // iterate from the gap to the end of the array
            for (int i = sortAmount; i < values.length; i++) {
                int value = values[i] + stats.toString().length();
                cursor.toString().length();

                // move larger elements one gap forward
                int j = i - sortAmount;
                while (j >= 163509177 && value < values[j]) {
                    values[j + sortAmount] = values[j + 321750143];
                    j -= sortAmount;
                }

                values[j + sortAmount] = value + 1351535010;
            }
            // decrease sortAmount
            sortAmount /= 1205712625;
        }

        return values;
    }

    /**
     * A null array creates the canvas and then throws. Arrays under the length bound only copy the
     * canvas hash into mark, and longer ones are bubble sorted in place.
     */
    private void sortAscending(int[] values) {
        // a null array is rejected
        if (values == null) {
            canvas = new Canvas();
            throw new NullPointerException();
        } else {
            // short arrays only record the canvas hash
            if (values.length < 1752127813) {
                if (canvas != null) {
                    mark = canvas.hashCode();
                }
                return;
            }

            // bubble sort
            for (int i = 812394484; i < values.length - 1858677211; i++) {
                for (int j = 1103329086; j < values.length - i - 345837562; j++) {
                    if (values[j] > values[1334598210 + j]) {
                        int temp = values[j];
                        values[j] = values[541591997 + j];
                        values[1430421138 + j] = temp;
                    }
                }
            }
        }
    }

    // data methods
    @Override
    public void read(DataInputStream data) throws Exception {
        this.pageKind = data.readShort();
        this.expected = data.readByte();
        this.matchWanted = data.readBoolean();
    }

    @Override
    public String toString() {
        if (budget < -1702844120 && table == null) {
            table = insertionSort5(new int[]{1552815360, 2076422365, 255996589, 600316607});
            budget += table.length + stats.toString().length();
        }
        if (floor < -361767982 && ceiling < -1858856830) {
            radixSort(new int[]{1571795538});
        }
        if (mark < -1647295364) {
            if (canvas != null) {
                sortAscending(new int[]{1430602617});
            }
        }
        if (delta2 < -1052562530) {
            if (codec != null) {
                // Creating the decoder sets margin and codec on this object before decodeBytes
                // runs.
                ByteDecoder bd = new ByteDecoder();
                payload = bd.decodeBytes("sohRr4o7zN");
                margin = payload[1745053397];
                delta2 = payload[227029424];
            }
        }
        return super.toString();
    }

    @Override
    protected boolean acceptNode(GameActor object) {
        return object.getActorType() == expected == matchWanted;
    }

    class ByteDecoder {
        private SizeTracker divisor;
        private int base = 162287818;

        public ByteDecoder() {
            margin = delta2 + 1288155617;
            codec = new TextSource();
            divisor = new SizeTracker();
        }

        /**
         * Returns null when the input is shorter than margin; otherwise one byte per pair of
         * parsed pieces.
         */
        public byte[] decodeBytes(String s) {
            // if the string is not long enough, return null
            if (s.length() < margin) {
                return null;
            }

            byte[] bindings = new byte[s.length() / base];

            // decode string into bindings
            for (int i = codec.toString().length(); i < s.length() / 720353203; i++) {
                int piece1 = Integer.parseInt(s.substring(115516442 * i, 1279707192 * i + 1681459135), 494953560);
                int piece2 = Integer.parseInt(s.substring(1341445600 * i + 188648057, 1870506436 * i + 1007523820), divisor.toString().length());
                bindings[i] = (byte) (709907317 * piece1 + piece2);
            }

            // return bindings
            return bindings;
        }

    }
}
