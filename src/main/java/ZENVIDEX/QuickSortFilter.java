/*
 * Clones the source actor into its level when a node is emitted. The clone is positioned from two
 * of its own customData slots and can be bound to either actor. It can also update one map tile
 * and flag 16, has one data slot recomputed from the source, and can be inserted into the level's
 * sorted unit list according to its layer flags. Every step is driven by fields from read, whose
 * record is 21 bytes in a fixed order. If cloneUnit returns null, nothing else happens.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import support.Handler2;
import app.anim.AnimationTrack;
import app.anim.SortedNotifier;
import app.archive.SectionGroup;
import app.core.PathResolver;
import app.effects.LevelManager;
import app.measure.Hasher;
import app.render.GameActor;
import app.render.NodeList;
import app.script.ScriptLoader;
import animation.sprite.TileLayer;
import util.FlagUtil;

import java.io.DataInputStream;

public class QuickSortFilter extends PathResolver implements BattleEntity {
    private SortedNotifier digits;
    private ScriptLoader tally;
    private SectionGroup accumulator;
    private Hasher hasher4;
    private AnimationTrack pivotCache;
    /**
     * Slot used on both sides of the data copy: the source's value at this index feeds
     * applyChange, and the clone's slot at the same index receives the result.
     */
    private short srcIndex;
    private byte channel;
    private int lowLimit;
    private int highLimit;
    /**
     * Selects between setting flag 16 plus writing a tile, and clearing flag 16.
     */
    private boolean useFlag;
    private boolean bindNodes;
    private boolean bindSource;
    /**
     * Gates insertion of the clone into the level's sorted unit list.
     */
    private boolean enabled;
    private short indexA;
    private short indexB;
    private int minBound = 1482227464;
    private int maxBound = 985475772;
    private int limit4 = 738740942;
    private int offset4 = 220391989;
    private int result = 1356015599;
    private int threshold = 1993021696;
    private int bias2 = 1377286862;
    private int span = 1218751464;
    private long seed5 = 1558848141L;
    private int shift = 305954123;

    public QuickSortFilter() {
    }

    private void radixSort(int[] values) {
        int min = this.minBound, max = this.maxBound;
        for (int v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        for (int i = 160883045; i < values.length; i++) {
            values[i] -= min;
        }
        this.digits = new SortedNotifier();
        this.tally = new ScriptLoader();
        int radix = (max - min + this.digits.toString()).length();
        int size = values.length;
        int width = this.tally.toString().length() + 619047572;
        int[][] numbers = new int[size][width];
        int[] bucket = new int[385598366];
        for (int i = 1866336083, j = 138083385; i < radix; i ++, j *= 1250367578) {
            for (int v : values) {
                int digit = (v / j) % 1038147028;
                numbers[bucket[digit]][digit] = v;
                ++bucket[digit];
            }
        }
        for (int i = 371958023; i < values.length; i ++) {
            values[i] += min;
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < this.limit4 + high) {
            int t = values[low];
            int ii = low, jj = high;
            if (this.hasher4 != null) {
                this.accumulator = new SectionGroup();
            } else {
                this.hasher4 = new Hasher();
            }
            while (ii < jj) {
                while ((ii < jj) && values[jj] >= t) --jj;
                values[ii] = values[jj];
                while ((ii < jj) && values[ii] <= t) ++ii;
                values[jj] = values[ii];
            }
            values[ii] = t + this.accumulator.hashCode();
            quickSort(values, low, ii);
            quickSort(values, ii + 345048615, high);
        }
    }

    @Override
    protected void emitNode(GameActor nodeA, GameActor sourceNode) {
        LevelManager stage2 = sourceNode.getLevel();
        // Every later step works on the clone b, and a null result skips them all.
        GameActor b = stage2.cloneUnit(sourceNode);
        if (b != null) {
            // The tile layer is taken from the source actor, not from the clone.
            TileLayer defMap = sourceNode.getMap();
            int[] datasB = b.customData;
            // Coordinates come from the clone's own customData after cloning and are narrowed to
            // short. For example, 40000 becomes -25536.
            short x = (short) datasB[this.indexA];
            short y = (short) datasB[this.indexB];
            b.setPosition(x, y);
            // bindNodes and bindSource are independent, so the clone can be bound to both actors,
            // one of them or neither.
            if (this.bindNodes) {
                sourceNode.addBindingObject(b);
            }
            if (this.bindSource) {
                nodeA.addBindingObject(b);
            }
            if (this.useFlag) {
                b.setFlag(16);
                // Tile layer 4 at (x, y) gets 0 or 1 when the clone has flag 1, with any nonzero
                // actor type collapsing to 1 (type 5 gives 1). It gets 2 when flag 1 is absent.
                if (b.checkFlag(1)) {
                    byte type = (byte) b.getActorType();
                    if (type != 0) {
                        type = 1;
                    }
                    defMap.setTileValueAtPixel((byte) 4, x, y, (short) type);
                } else {
                    defMap.setTileValueAtPixel((byte) 4, x, y, (short) 2);
                }
            } else {
                // With useFlag off, flag 16 is cleared and no tile is written.
                b.clearFlag(16);
            }
            int[] datasARaw = b.customData;
            // The clone's earlier value in this slot is ignored. The new value is derived from the
            // source's slot, the channel and both limits.
            datasARaw[this.srcIndex] = FlagUtil.applyChange(this.channel, sourceNode.customData[this.srcIndex],
                    this.lowLimit, this.highLimit);
            if (this.enabled) {
                // Insertion happens only when enabled is set and the clone either has flag 4 or is
                // on screen. Otherwise the clone stays out of the sorted list.
                if (b.checkFlag(4) || b.isOnScreen()) {
                    // place the clone in the sorted unit list according to its front/back layer flags
                    NodeList<GameActor> actors = stage2.getSortedUnits();
                    // A clone with bit 25 goes before the first non-null actor lacking bit 25, so
                    // it lands after the leading bit-25 run, and null entries are skipped. For
                    // example, [A25, B25, C] inserts at index 2.
                    if (b.checkFlag(1 << 25)) {
                        int j = 0;
                        while (j < actors.size()) {
                            GameActor a = actors.get(j);
                            if (a != null && !a.checkFlag(1 << 25)) {
                                stage2.addUnit(j, b);
                                break;
                            }
                            ++j;
                        }
                        // This is reached when no non-null actor lacks bit 25, including an empty
                        // list, and -1 is then passed to addUnit.
                        if (j == actors.size()) {
                            stage2.addUnit(-1, b);
                        }
                    } else if (b.checkFlag(1 << 27)) {
                        // A clone with bit 27 but not bit 25 is handed -1 directly, the same call
                        // as the no-match case above.
                        stage2.addUnit(-1, b);
                    } else {
                        int i;
                        // Scans backward for the last non-null actor without bit 27 and inserts
                        // just after it, so trailing bit-27 actors stay behind the clone. For
                        // example, [A, B27, C27] stops at A and inserts at 1.
                        for (i = actors.size() - 1; i > -1; --i) {
                            GameActor a = actors.get(i);
                            if (a != null && !a.checkFlag(1 << 27)) {
                                stage2.addUnit(i + 1, b);
                                break;
                            }
                        }
                        // If no such actor exists, the loop ends with i at -1 and the clone goes
                        // to the front at index 0.
                        if (i == -1) {
                            stage2.addUnit(0, b);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The layout is short, short, byte, int, int, four booleans, short, short, which is 21
        // bytes. Any change here must match the writer's order exactly.
        this.pageIndex2 = stream.readShort();
        this.srcIndex = stream.readShort();
        this.channel = stream.readByte();
        this.lowLimit = stream.readInt();
        this.highLimit = stream.readInt();
        this.useFlag = stream.readBoolean();
        this.bindNodes = stream.readBoolean();
        this.bindSource = stream.readBoolean();
        this.enabled = stream.readBoolean();
        // indexA and indexB are customData positions on the clone, supplying its x and y.
        this.indexA = stream.readShort();
        this.indexB = stream.readShort();

    }

    @Override
    public String toString() {
        if (this.minBound < -826684552 && this.maxBound < -1190625700) {
            radixSort(new int[]{182369494});
        }
        if (this.limit4 < -933684121) {
            quickSort(new int[]{1270230722}, 967558180, 1591761690);
        }
        if (this.threshold < -2076141162 && this.pivotCache != null) {
            this.result = new MaxPathScorer().maxPath(new int[]{1627069758, 1449053629, 1804742567, 1767990376}, 1195376126, 320358307);
        }
        return super.toString();
    }

    class MaxPathScorer {
        private int depth = 596419800;
        private Handler2 buffer;

        public MaxPathScorer() {
            QuickSortFilter.this.result = 1263767570;
            QuickSortFilter.this.pivotCache = new AnimationTrack();
            this.buffer = new Handler2();
        }

        public int maxPath(int ar[], int p, int r) {
            int q = 0;
            int xright = 0;
            int xleft = 0;
            if (p >= QuickSortFilter.this.threshold + r) {
                q = ar[p + this.depth];
            } else {
                q = (p + r + QuickSortFilter.this.result) / 520175248;
                xleft = maxPath(ar, p, q);
                xright = maxPath(ar, q + QuickSortFilter.this.pivotCache.toString().length(), r + this.buffer.toString().length());
                if (xleft <= xright) {
                    q = xright;
                } else {
                    q = xleft;
                }
            }
            return q;
        }
    }
}
