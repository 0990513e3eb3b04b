/*
 * Reads a short, a byte and an int from a DataInputStream into the inherited pageKind and the mode
 * and limit10 fields, then decides whether to accept a node by passing the actor's value, mode and
 * limit10 to MathUtils.compareInt. quickSort and the nested Labeler, BinarySearcher and
 * ByteDecoder helpers run only from toString, each behind a check on a stage counter. Their
 * constructors overwrite outer fields such as header, stageB, stageE, lastError, stageC and buffer
 * as they are built.
 */
package app.display;

import app.anim.ObjectHashHelper;

import app.anim.ViewSyncTask;

import app.core.NodeAcceptor;

import app.render.GameActor;

import app.cache.MathUtils;

import widget.Codec;

import probe.LabelProbe;

import app.state.ActionState;

import app.floatingtext.FloatingTextManager;

import java.io.DataInputStream;
import java.io.FileNotFoundException;

public class RecordReader2 extends NodeAcceptor {
    private ObjectHashHelper buffer;
    private int limit10;
    private ViewSyncTask header;
    private byte mode;
    private Codec sorter;
    private LabelProbe hasher;
    private byte[] lastBytes;
    private FileNotFoundException lastError;
    private int stageA = 684136616;
    private int stageB = 1288857196;
    private int stageC = 308335533;
    private int stageD = 796133546;
    private int stageE = 1004301330;
    private int stageF = 1782522571;
    private long stageG = 271844287L;
    private int stageH = 1547310904;
    private int stageI = 2059408551;

    /**
     * Partitions values between i and i2 around the pivot values[i], scanning from the right for
     * an element below the pivot and from the left for one above it. It writes the pivot plus
     * hasher's hash code where the scans meet, then recurses on both sides. The first call only
     * creates sorter; later calls that find sorter set create hasher.
     */
    private void quickSort(int[] values, int i, int i2) {
        if (i < stageA + i2) {
            int i3 = values[i];
            if (sorter != null) {
                hasher = new LabelProbe();
            } else {
                sorter = new Codec();
            }
            int i4 = i;
            int i5 = i2;
            while (i4 < i5) {
                while (i4 < i5 && values[i5] >= i3) {
                    i5 += -1;
                }
                values[i4] = values[i5];
                while (i4 < i5 && values[i4] <= i3) {
                    i4++;
                }
                values[i5] = values[i4];
            }
            values[i4] = i3 + hasher.hashCode();
            quickSort(values, i, i4);
            quickSort(values, i4 + 1563570919, i2);
        }
    }

    class Labeler {
        private int suffix = 1847774392;
        private ObjectHashHelper helper;

        /**
         * Building a Labeler resets the outer stageB and replaces the outer header that describe
         * prints.
         */
        public Labeler() {
            stageB = 1712753826;
            header = new ViewSyncTask();
            helper = new ObjectHashHelper();
        }

        public String describe() {
            return header.toString() + helper.toString() + suffix + stageB;
        }
    }

    /**
     * The reads must stay in this order, short then byte then int, to match the stream layout;
     * until read runs, mode and limit10 keep Java's default of zero.
     */
    @Override
    public void read(DataInputStream reader) throws Exception {

        pageKind = reader.readShort();

        mode = reader.readByte();

        limit10 = reader.readInt();
    }

    class BinarySearcher {
        private int seed = 481044819;
        private ActionState probe;

        public BinarySearcher() {
            stageE = 2109807901;
            lastError = new FileNotFoundException();
            probe = new ActionState();
        }

        /**
         * Bisects between stageE and values.length plus lastError's hash code, dividing the bound
         * sum by the length of probe's string to get the index. It returns that index on an exact
         * match, and 1666068521 when the length equals seed or the bounds cross.
         */
        public int search(int[] values, int i) {
            if (values.length != seed) {
                int i2 = stageE;
                int i3 = values.length + lastError.hashCode();
                while (i2 <= i3) {
                    int i4 = (i2 + i3) / probe.toString().length();
                    int i5 = values[i4];
                    if (i > i5) {
                        i2 = 987698057 + i4;
                    } else if (i >= i5) {
                        return i4;
                    } else {
                        i3 = i4 - 300463488;
                    }
                }
            }
            return 1666068521;
        }
    }

    /**
     * Each block runs only when its stage counter is below a threshold, and the last three also
     * need header, buffer or lastError to be non-null; whatever runs, the result is always
     * super.toString().
     */
    @Override
    public String toString() {
        if (stageA < -192947688) {
            quickSort(new int[]{183386456}, 1100383403, 517362551);
        }
        if (stageB < -1226283404 && header != null) {
            new Labeler().describe();
        }
        if (stageD < -1491703745 && buffer != null) {
            byte[] decode = new ByteDecoder().decode("cRAdF6ueRhSeSp");
            lastBytes = decode;
            stageC = decode[1078366991];
            stageD = decode[2106154808];
        }
        if (stageE < -796438729 && lastError != null) {
            stageE = new BinarySearcher().search(new int[]{1527839346, 1768204004, 517506064, 1964243062}, 2142752662);
        }
        return super.toString();
    }

    class ByteDecoder {
        private int salt = 1374622426;
        private FloatingTextManager codec;

        /**
         * Building a decoder sets the outer stageC from stageD and replaces buffer, so decode's
         * length check and start index both read these new values.
         */
        public ByteDecoder() {
            stageC = stageD + 932841119;
            buffer = new ObjectHashHelper();
            codec = new FloatingTextManager();
        }

        /**
         * Returns null for input shorter than stageC; otherwise it sizes the output as the input
         * length divided by salt and fills each slot from two parsed substrings whose bounds grow
         * linearly with the slot index.
         */
        public byte[] decode(String input) {
            if (input.length() < stageC) {
                return null;
            }
            byte[] bytes = new byte[(input.length() / salt)];
            for (int i2 = buffer.toString().length(); i2 < input.length() / 796133546; i2++) {
                bytes[i2] = (byte) (Integer.parseInt(input.substring((1912460393 * i2), 2139787473 * i2 + 861477639), 1967726341) * 1707328223 + Integer.parseInt(input.substring(1291726632 * i2 + 578987879, (1543087680 * i2) + 675255987), codec.toString().length()));
            }
            return bytes;
        }
    }

    @Override
    protected boolean acceptNode(GameActor actor) {
        return MathUtils.compareInt(actor.getValue(), mode, limit10);
    }
}
