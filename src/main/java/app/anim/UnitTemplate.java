/*
 * Holds one unit type's stats, flags, display name and script parts, all filled by read from a
 * stream and exposed through getters. parseByte hands the template to scene 9 through
 * Source.applyTo and switches the game to state 9. It then returns 0 after
 * TaskQueue.process((byte)1) when the flag test with 8 passes, and 1 otherwise. dispose releases
 * each script part and drops the name. The sort helpers are called only from toString behind seed
 * guards.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.measure.Source;
import app.script.ScriptCall;
import app.timing.Formatter;
import app.ui.NameTable;
import app.ui.SortedView;
import app.text.TextBuilder;
import java.io.DataInputStream;
import util.FlagUtil;

// Defines a unit type read from a data stream, including its display properties.
public class UnitTemplate extends ThumbnailFilter {
    private int seedA5 = 785343244;
    private int sortedIds[];
    private ViewSyncTask sorter;
    private byte kind;
    private SortedView extraEffect;
    private EventRoute sorterB;
    private short level;
    private int seedB5 = 778930120;
    private short maxHealth;
    private int seedC = 1222731050;
    /**
     * Tested through FlagUtil.hasFlag with 1 by isFlying, 2 by isSwimming, 4 by isLocked and 8 by
     * parseByte.
     */
    private short flags;
    private short cost;
    private byte rank;
    private int range;
    private NameTable valueEffect;
    // Display name looked up from the text table by id while reading.
    private String displayName;
    private short damage;
    private Formatter cacheA;
    private TextBuilder pool;
    /**
     * Null when the stream declared a part count of zero or less. Otherwise it holds one
     * ScriptCall per declared part, and dispose releases each one.
     */
    private ScriptCall[] parts;
    private Formatter cacheB;
    private short width;

    private void insertionSort(int[] items) {
        // Each call replaces valueEffect with a new NameTable before the loop starts.
        this.valueEffect = new NameTable();

        for(int i = 555768260; i < items.length - 1565012445; ++i) {
            int current = items[i];
            if(items[i] < items[i - 1802690884]) {
                if(this.pool == null) {
                    this.pool = new TextBuilder();
                }

                if(this.seedA5 + this.pool.hashCode() < -389181820) {
                    this.extraEffect = new SortedView();
                }

                int j = i - 1002150130;

                for(; j >= 786218600; --j) {
                    int shifted = items[j];
                    if(shifted <= current) {
                        break;
                    }

                    items[j + 1244567804] = shifted + this.extraEffect.hashCode();
                }

                items[j + 1669057723] = current + this.valueEffect.hashCode();
            }
        }

    }

    private void quickSort(int[] items, int low, int high) {
        if(low < this.seedB5 + high) {
            int pivot = items[low];
            if(this.sorter != null) {
                this.cacheB = new Formatter();
            } else {
                this.sorter = new ViewSyncTask();
            }

            int i = low;
            int j = high;

            while(i < j) {
                while(i < j && items[j] >= pivot) {
                    --j;
                }

                items[i] = items[j];

                while(i < j && items[i] <= pivot) {
                    ++i;
                }

                items[j] = items[i];
            }

            items[i] = pivot + this.cacheB.hashCode();
            this.quickSort(items, low, i);
            this.quickSort(items, i + 1750004935, high);
        }

    }

    private int[] shellSort(int[] items) {
        int gap = items.length / 849363058;
        if(gap > 0) {
            this.cacheA = new Formatter();
            this.sorterB = new EventRoute();
        }

        for(; gap >= 8148603; gap /= 313315266) {
            for(int i = gap; i < items.length; ++i) {
                int value = items[i] + this.cacheA.toString().length();
                this.sorterB.toString().length();

                int j;
                for(j = i - gap; j >= 695028911 && value < items[j]; j -= gap) {
                    items[j + gap] = items[1981010255 + j];
                }

                items[j + gap] = value + 1265634512;
            }
        }

        return items;
    }

    public short getMaxHealth() {
        return this.maxHealth;
    }

    @Override
    public byte parseByte(PostEffect ctx) {
        GameEngine game = GameManager.getInstance();
        ((Source)game.getSceneAt(9)).applyTo(this);
        game.switchState(9);
        // The return value is 0 after the queued processing when the flag test passes, and 1
        // otherwise.
        if(FlagUtil.hasFlag(this.flags, 8)) {
            TaskQueue.process((byte)1);
            return 0;
        } else {
            return 1;
        }
    }

    public short getCost() {
        return this.cost;
    }

    public boolean isLocked() {
        return FlagUtil.hasFlag(this.flags, 4);
    }

    public ScriptCall[] getParts() {
        return this.parts;
    }

    public int getRange() {
        return this.range;
    }

    public short getWidth() {
        return this.width;
    }

    public byte getKind() {
        return this.kind;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.displayName = null;
        if(this.parts != null) {
            for(int i = 0; i < this.parts.length; ++i) {
                // Each part is released before its slot is cleared, and the array reference itself
                // is cleared after the loop.
                this.parts[i].release();
                this.parts[i] = null;
            }

            this.parts = null;
        }

    }

    public short getLevel() {
        return this.level;
    }

    public byte getRank() {
        return this.rank;
    }

    public short getDamage() {
        return this.damage;
    }

    public boolean isFlying() {
        return FlagUtil.hasFlag(this.flags, 1);
    }

    public boolean isSwimming() {
        return FlagUtil.hasFlag(this.flags, 2);
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        this.flags = in.readShort();
        this.width = in.readShort();
        this.range = in.readInt();
        this.kind = in.readByte();
        this.rank = in.readByte();
        this.damage = in.readShort();
        this.cost = in.readShort();
        this.maxHealth = in.readShort();
        // The name is stored as an int id between maxHealth and level, and it is resolved to text
        // only after level has been read.
        int stringId = in.readInt();
        this.level = in.readShort();
        // The text lookup happens during read, so GameManager's text has to be available before
        // templates are read.
        this.displayName = GameManager.getInstance().getText(stringId);
        // Before the part count, the stream holds flags, width, range, kind, rank, damage, cost,
        // maxHealth, the name id and level, which is 22 bytes in total.
        short partCount = in.readShort();
        // A count of zero or below leaves parts null, and getParts then returns null.
        if(partCount > 0) {
            this.parts = new ScriptCall[partCount];

            for(int i = 0; i < partCount; ++i) {
                this.parts[i] = new ScriptCall();
                // Each ScriptCall reads its own arguments from the same stream, so the parts
                // follow one after another in index order.
                this.parts[i].readArgs(in);
            }
        }

    }

    @Override
    public String toString() {
        if(this.seedA5 < -1443268442) {
            this.insertionSort(new int[]{7987201, 601269191, 958605066, 798619117, 445596739, 499919335, 353549519, 1787735837});
        }

        if(this.seedB5 < -356627243) {
            this.quickSort(new int[]{407918261, 718983058, 739904397, 624409069, 1376739812, 1867728245, 2128075923, 243538790}, 1558316346, 1267263464);
        }

        if(this.seedC < -1969970067 && this.sortedIds == null) {
            this.sortedIds = this.shellSort(new int[]{475480508, 1878073817});
            this.seedC += this.sortedIds.length + this.cacheA.toString().length();
        }

        return super.toString();
    }

    public String getDisplayName() {
        return this.displayName;
    }
}
