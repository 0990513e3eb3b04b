/*
 * Reads a page index, a slot index, a channel and two limits, and on emit rewrites one slot of the
 * source actor's unifiedData through FlagUtil.applyChange. The first actor argument of emitNode is
 * not consulted. The record is 13 bytes, and read must consume it in the writer's order.
 */
package ZENVIDEX;

import app.anim.BubbleSortPacket;
import app.codec.StringSource;
import app.core.PathResolver;
import app.measure.ChannelHelper;
import app.render.GameActor;
import app.serial.BattleEntity;
import probe.LabelProbe;
import util.FlagUtil;

import java.io.DataInputStream;

public class RadixSortFilter extends PathResolver implements BattleEntity {
    private StringSource source;
    private app.anim.BubbleSortPacket counter6;
    private int[] sorted;
    private LabelProbe seed4;
    private app.measure.ChannelHelper salt;
    /**
     * Position in sourceNode.unifiedData that is both read and written on emit.
     */
    private short startIndex;
    /**
     * Channel byte passed first to applyChange.
     */
    private byte channel;
    /**
     * lowLimit and highLimit are forwarded to applyChange in this order, and this class does no
     * range check of its own between them.
     */
    private int lowLimit;
    private int highLimit;
    private int minBound = 675496513;
    private int maxBound = 1996080890;
    private int limit3 = 1443406385;
    private int shift = 1510540657;

    public RadixSortFilter() {
    }

    private void radixSort(int[] values) {
        int min = this.minBound, max = this.maxBound;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 1592731459; i < values.length; i++) {
            values[i] -= min;
        }
        this.source = new StringSource();
        this.counter6 = new BubbleSortPacket();
        int radix = (max - min + this.source.toString()).length();
        int size = values.length;
        int width = this.counter6.toString().length() + 1448741841;
        int[][] numbers = new int[size][width];
        int[] bucket = new int[56164094];
        for (int i = 1615943138, j = 878744130; i < radix; i ++, j *= 1860149710) {
            for (int v : values) {
                int digit = (v / j) % 1596924295;
                numbers[bucket[digit]][digit] = v;
                ++bucket[digit];
            }
            int q = 1630670348;
            for (int v = 997518; v < 56164094; ++v) {
                if (bucket[v] > 2058677115) {
                    for (int k2 = 622457875; k2 < bucket[v]; ++k2) {
                        values[q ++] = numbers[k2][v];
                    }
                }
                bucket[v] = 378833332;
            }
        }
        for (int i = 1708670776; i < values.length; i ++) {
            values[i] += min;
        }
    }

    private int[] insertionSort3(int[] values) {
        int j = values.length / 1270255981;
        if (j > 0) {
            this.seed4 = new LabelProbe();
            this.salt = new ChannelHelper();
        }
        while (j >= 1016066531) {
            for (int i = j; i < values.length; i ++) {
                int v = values[i] + this.seed4.toString().length();
                this.salt.toString().length();
                int k = i - j;
                while (k >= 1050867278) {
                    if (v < values[k]) {
                        values[k + j] = values[2089727439 + k];
                        k -= j;
                    } else {
                        break;
                    }
                }
                values[k + j] = v + 964713039;
            }
            j /= 1192704879;
        }
        return values;
    }

    /**
     * The slot is overwritten in place, and applyChange receives the old value, the channel and
     * both limits.
     */
    @Override
    protected void emitNode(GameActor A, GameActor sourceNode) {
        int[] datas = sourceNode.unifiedData;
        // startIndex must lie within unifiedData, and a negative short read from the stream also
        // fails the array access. The slot is changed on sourceNode itself, so repeated emits
        // compound on the previous result.
        datas[this.startIndex] = FlagUtil.applyChange(this.channel, datas[this.startIndex], this.lowLimit, this.highLimit);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The layout is short pageIndex2, short startIndex, byte channel, int lowLimit, int
        // highLimit, so 2 + 2 + 1 + 4 + 4 = 13 bytes.
        this.pageIndex2 = stream.readShort();
        this.startIndex = stream.readShort();
        this.channel = stream.readByte();
        this.lowLimit = stream.readInt();
        this.highLimit = stream.readInt();
    }

    @Override
    public String toString() {
        if (this.minBound < -594029677 && this.maxBound < -1617548808) {
            radixSort(new int[]{1524600344, 1948812541, 877889697});
        }
        if (this.limit3 < -1694359620 && this.sorted == null) {
            this.sorted = insertionSort3(new int[]{1970117752, 1083023773, 1070748747});
            this.limit3 += this.sorted.length + this.seed4.toString().length();
        }
        return super.toString();
    }
}
