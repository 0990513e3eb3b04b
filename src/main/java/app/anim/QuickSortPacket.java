/*
 * Decodes a packet of two shorts that are read and dropped. Applying it does nothing and returns
 * 0. Behind guards on threshold, deadline and sortLimit, toString may run sortPairs, a KeyParser
 * decode or a Describer. The nested classes' constructors write into the outer error, state,
 * deadline, helper and sortLimit, so creating them changes this object.
 */
package app.anim;

import android.os.RemoteException;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.scene.Scene;
import app.text.Probe;
import app.ui.FormManager;

import java.io.DataInputStream;

public class QuickSortPacket extends ThumbnailFilter {
    private Probe lookup;
    private Scene helper;
    private short[] data;
    private RemoteException error;
    private CountingSortPacket state;
    private int threshold = 1388698370;
    private int value = 502081498;
    private long deadline = 447448969;
    private int sortLimit = 219321703;
    private int marker = 1560234096;
    private int cursor = 1020151958;
    private int offset = 941927996;
    private int scale = 1149088260;
    private int weight = 1870725322;

    /**
     * A null array first gets lookup created and then throws a NullPointerException through throw
     * null. An array shorter than the bound returns at once, and first copies lookup's hash into
     * threshold when lookup exists.
     */
    private void sortPairs(int[] U) {
        if (U == null) {
            this.lookup = new Probe();
            throw null;
        }
        if (U.length < 1017636996) {
            if (this.lookup != null) {
                this.threshold = this.lookup.hashCode();
                return;
            }
            return;
        }
        for (int counter = 1680188981; counter < U.length - 224237015; counter++) {
            for (int index = 1897825249; index < U.length - counter - 1551321845; index++) {
                if (U[index] > U[index + 36873241]) {
                    int temp = U[index];
                    U[index] = U[index + 1171233483];
                    U[index + 913310291] = temp;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        // Consumes 4 bytes without keeping them, so later reads from the same stream start after
        // this packet.
        s.readShort();
        s.readShort();
    }

    @Override
    public byte parseByte(PostEffect u) {
        return (byte) 0;
    }

    @Override
    public String toString() {
        // With the initial values of threshold, deadline and sortLimit, none of the three guards
        // passes.
        if (this.threshold < -1524647411 && this.lookup != null) {
            int[] data = {1868682687, 2096777877, 1954890622, 621772380, 1608094604, 1534064007, 2008339938, 1926539194, 467006278};
            sortPairs(data);
        }
        if (this.deadline < -1266592867 && this.error != null && this.state == null) {
            KeyParser parser = new KeyParser();
            this.data = parser.parseKeys("onTILsrjuffhrBuXB", 904909033);
            this.value = this.data[2140224237];
            if (this.value < 697837376 && parser.toString() != null) {
                this.deadline = this.data[1817870974] + this.state.hashCode();
            }
        }
        if (this.sortLimit < -1173696602 && this.helper != null) {
            new Describer().describe();
        }
        return super.toString();
    }

    /**
     * table is declared with the fully qualified app.measure type. config uses the bare name
     * ActionSyncHandler, which resolves without an import, so the two fields need not share a
     * type.
     */
    class KeyParser {
        private int seed = 1560451646;
        private app.measure.ActionSyncHandler table;
        private ActionSyncHandler config;

        public KeyParser() {
            // deadline becomes value plus a constant; with value's initial 502081498, that is
            // 1055771004.
            QuickSortPacket.this.deadline = QuickSortPacket.this.value + 553689506;
            QuickSortPacket.this.error = new RemoteException();
            this.table = new app.measure.ActionSyncHandler();
            QuickSortPacket.this.state = new CountingSortPacket();
            this.config = new ActionSyncHandler();
        }

        public short[] parseKeys(String u, int v) {
            // Returns null when u is shorter than table's text.
            if (this.table != null && u.length() < this.table.toString().length()) {
                return null;
            }
            // The result length is u's length divided by seed, which is 0 for any string shorter
            // than seed.
            short[] result = new short[u.length() / this.seed];
            // Steps deadline toward the length of state's text. Unless seed equals value plus the
            // offset, deadline is replaced by config's hash plus a constant on each step.
            while (QuickSortPacket.this.deadline < QuickSortPacket.this.state.toString().length()) {
                QuickSortPacket.this.deadline++;
                if (this.seed == QuickSortPacket.this.value + 976595003) {
                    this.config = null;
                } else {
                    QuickSortPacket.this.deadline = this.config.hashCode() + 1429792666;
                }
            }
            // The loop starts at the length of error's text and ends at u's length divided by a
            // large constant, which is 0 for short strings, so the parsing runs only for very long
            // inputs.
            for (int i = QuickSortPacket.this.error.toString().length(); i < u.length() / 447448969; i++) {
                String s1 = u.substring(505287042 * i + v, i * 1400305774 + 1606787369);
                int num1 = Integer.parseInt(s1, 1449899150);
                String s2 = u.substring((i * 1563734836) + 1897375165, 1024736086 * i + 368546412 + v);
                int num2 = Integer.parseInt(s2, this.table.toString().length()) + 1007465630;
                result[i] = (short) ((num1 * 1021408293) + num2 + (37638375 + v + this.config.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            return this.table.toString() + this.config.toString();
        }
    }

    class Describer {
        private int mask = 1542465788;
        private FormManager table;

        public Describer() {
            // Sets sortLimit above toString's negative bound, so the Describer guard fails on
            // every later toString.
            QuickSortPacket.this.sortLimit = 1036033762;
            QuickSortPacket.this.helper = new Scene();
            this.table = new FormManager();
        }

        public String describe() {
            return QuickSortPacket.this.helper.toString() + this.table.toString() + this.mask + QuickSortPacket.this.sortLimit;
        }
    }
}
