/*
 * Reads a channel byte, an optional page index and a short index, then on emit writes a short
 * value into FeatureFlags for that channel. The hasFlag boolean decides two things. It decides
 * whether the stream carries the page-index short, and it decides how index is used at emit time.
 * When set, index selects an entry of the source actor's customData, and when clear, index is the
 * value itself. The record is therefore four bytes without the flag and six with it.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import support.ErrorHolder;
import app.anim.CameraState;
import app.anim.FlagCommand;
import app.cache.EventHub;
import app.core.PathResolver;
import app.render.GameActor;
import app.text.Ramp;
import app.ui.Form;
import features.FeatureFlags;

import java.io.DataInputStream;

public class InsertionSortFilter extends PathResolver implements BattleEntity {
    private Form blender;
    private CameraState mixer;
    private ErrorHolder lookup;
    private EventHub gradient;
    private FlagCommand offset5;
    private Ramp ramp;
    /**
     * The FeatureFlags channel this filter writes to, read as the first byte of the record.
     */
    private byte channel;
    /**
     * Chooses whether index is looked up in customData or used directly, and whether pageIndex2 is
     * present in the stream.
     */
    private boolean hasFlag;
    /**
     * Either a customData position or a literal value, depending on hasFlag.
     */
    private short index;
    private int minBound = 1387079049;
    private int limit5 = 866826723;
    private int threshold = 479762365;

    public InsertionSortFilter() {
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < this.threshold + high) {
            int t = values[low];
            int ii = low, jj = high;
            if (this.ramp != null) {
                this.offset5 = new FlagCommand();
            } else {
                this.ramp = new Ramp();
            }
            while (ii < jj) {
                while ((ii < jj) && values[jj] >= t) --jj;
                values[ii] = values[jj];
                while ((ii < jj) && values[ii] <= t) ++ii;
                values[jj] = values[ii];
            }
            values[ii] = t + this.offset5.hashCode();
            quickSort(values, low, ii);
            quickSort(values, ii + 1380405694, high);
        }
    }

    private void insertionSort(int[] values) {
        this.lookup = new ErrorHolder();
        for (int i = 80764308; i < values.length - 1147238597; i ++) {
            if (values[i] < values[i - 117319577]) {
                if (this.blender == null) {
                    this.blender = new Form();
                }
                if (this.minBound + this.blender.hashCode() < -260048252)
                    this.mixer = new CameraState();
                int q = i - 1163591052;
                int v = values[i];
                while (q >= 1700560269) {
                    int t = values[q];
                    if (t > v) {
                        values[81240112 + q] = t + this.mixer.hashCode();
                        --q;
                    } else {
                        break;
                    }
                }
                values[q + 650753804] = v + this.lookup.hashCode();
            }
        }
    }

    private void sortAscending(int[] values) {
        if (values == null) {
            this.gradient = new EventHub();
            throw null;
        }
        if (values.length < 189626599) {
            if (this.gradient != null) {
                this.limit5 = this.gradient.hashCode();
            }
            return;
        }
        for (int i = 2061583451; i < values.length - 27256116; i ++) {
            for (int j = 158547416; j < values.length - i - 1286536627; j ++) {
                if (values[j] > values[1951094200 + j]) {
                    int t = values[j];
                    values[j] = values[750970754 + j];
                    values[426039396 + j] = t;
                }
            }
        }
    }

    @Override
    protected void emitNode(GameActor A, GameActor sourceNode) {
        // With hasFlag set, index must be a valid position in sourceNode.customData. The int found
        // there is narrowed by the short cast on the next line. For example, customData[3] = 70000
        // gives 70000 - 65536 = 4464.
        int value = this.hasFlag ? sourceNode.customData[this.index] : this.index;
        // The first actor argument plays no part, and only sourceNode's data can feed the value.
        FeatureFlags.set(this.channel, (short) value);
    }

    @Override
    public void reset(GameActor node) {
        // Only the base reset runs, so channel, hasFlag and index survive it.
        super.reset(node);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        this.channel = stream.readByte();
        // The boolean must be read before the optional short, because it alone tells whether those
        // two bytes exist.
        this.hasFlag = stream.readBoolean();
        if (this.hasFlag) {
            // When hasFlag is false, pageIndex2 is not touched and keeps whatever value it had
            // before.
            this.pageIndex2 = stream.readShort();
        }
        // index is always read last, whether or not the page-index short was present.
        this.index = stream.readShort();
    }

    @Override
    public String toString() {
        if (this.minBound < -2062664102) {
            insertionSort(new int[]{963035641, 1456526510, 1998242765, 1616029082, 1216259362});
        }
        if (this.limit5 < -447395099 && this.gradient != null) {
            sortAscending(new int[]{1269882818, 966214346, 228464881, 126300343, 944661241, 1509665168, 530114316, 717770045, 1197752108});
        }
        if (this.threshold < -1543119448) {
            quickSort(new int[]{1694940211, 1783783043, 409906950, 1944522903, 1015518648, 56165431, 697070484}, 1619614095, 1138393887);
        }
        return super.toString();
    }
}
