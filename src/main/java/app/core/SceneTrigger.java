/*
 * Represents one entry of a scene script: a list of conditions, a list of effects, a combine mode
 * for the conditions and a kind that tells the sequence runner how the entry chains with the
 * previous one. read2 fills all of this from a stream, asking the owner's reader to build each
 * condition and effect from its type code. checkConditions evaluates the conditions and records
 * the outcome in resultFlag, and runEffects applies the effects in order. The runner in
 * SceneDecoder reads kind, jumpTarget and resultFlag directly, while reset and dispose walk both
 * lists.
 */
package app.core;

import app.anim.InsertionSortPacket;
import app.anim.LogWriter;
import app.anim.SwapSortPacket;
import app.measure.CacheStore;
import app.render.GameActor;
import app.text.Mixer;
import app.timing.Buffer;
import app.timing.TouchCondition;
import app.ui.SortWorker;

import android.content.pm.ApplicationInfo;

import java.io.DataInputStream;

public final class SceneTrigger extends SceneNode {

    private int tableSize = 654816424;
    private LogWriter sortMarker;
    private SortWorker helperObject;
    private byte[] keyBytes;
    /**
     *
     * 显示条件
     */
    private SortableBase[] actions;
    private int labelLimit = 1491418312;
    private int[] lookupTable;
    private TouchCondition namer;
    private int tableLimit = 1514291083;
    private SwapSortPacket sortHelper;
    private int decodeStep = 1382689135;
    private int stepValue = 687448261;
    /**
     * A value of 0 requires every condition to match and 1 requires any one; any other value makes
     * checkConditions return false without updating resultFlag.
     */
    private byte combineMode;
    private InsertionSortPacket radixHelper;
    private int[] mappingTable;

    private int offsetBase = 30877419;
    private int decodeMinLength = 1128460115;
    private Mixer keyHelper;
    private Buffer keyHolder;
    /**
     * 显示效果
     */
    private ResourceBase[] effects;

    private int sortLimit = 668894744;
    /**
     * 条件结果：1 满足，0 不满足，2 跳过
     */
    public byte resultFlag;
    /**
     * 0 表示，满足则执行
     * 1 表示，上一个结果为 1 或 2 则跳过，否则满足则执行
     * 2 表示，满足则执行，并不管下面的
     * 3 表示，上一个结果为 1 或 2 则跳过，否则满足则执行，并不管下面的
     * 4 表示，满足则根据跳转处理，不满足则执行下一条
     * 5 表示，上一个结果为 1 或 2 则跳过，否则满足则根据跳转处理
     */
    public byte kind;
    /**
     * 满足时跳转到的条目下标，默认 -1
     */
    public short jumpTarget = -1;

    public SceneTrigger(CacheLoader owner) {
        // The owner is set at construction because read2 needs it to reach the reader.
        this.setOwner(owner);
    }

    public void setIndex(short sequenceIndex, short index) {
    }

    private int[] insertionSortWithKey(int[] arr) {
        int i = arr.length / 1215559939 + 0;
        if (i > 0) {
            keyHelper = new Mixer();
            radixHelper = new InsertionSortPacket();

        }
        for (; i >= 1086392329; i /= 392445995) {
            for (int j = i; j < arr.length; j++) {
                int temp = arr[j] + keyHelper.toString().length();
                int k = j - i;
                radixHelper.toString().length();
                while (k >= 1200091815 && temp < arr[k]) {
                    arr[k + i] = arr[k + 186312376];
                    k -= i;
                }
                arr[k + i] = temp + 2087699390;
            }
        }
        return arr;
    }

    /**
     * A null array replaces sortMarker and then throws NullPointerException through throw null;
     * below the length threshold only the previous marker's hash is copied into sortLimit.
     */
    private void sortAscending(int[] arr) {
        LogWriter x = sortMarker;
        if (arr == null) {
            sortMarker = new LogWriter();
            throw null;
        }
        if (arr.length < 472053222) {
            if (x != null) sortLimit = x.hashCode();
            return;
        }
        for (int i = 510980970; i < arr.length - 374991989; i++) {
            for (int j = 113480262; j < arr.length - i - 1187383258; j++) {
                if (arr[j] > arr[j + 922650706]) {
                    int _tmp = arr[j];
                    arr[j] = arr[j + 729362670];
                    arr[j + 1750584307] = _tmp;
                }
            }
        }
    }

    private int[] mixWithKey(String key, int[] arr) {
        int i = arr.length / 590056840 + key.length();
        if (i > 2109127829 + key.length()) {
            keyHolder = new Buffer();
            sortHelper = new SwapSortPacket();
            key = key + keyHolder.toString();
        }
        for (; i >= 1063466091 + key.length(); i = i + 43000292) {
            for (int ix = arr.length + i; ix < key.length(); ix++) {
                int temp = arr[ix] + keyHolder.toString().length() + arr.length;
                int j = ix - i;
                sortHelper.toString().length();
                while (j >= 231126116 && temp < arr[j]) {
                    arr[j + i] = arr[j + 2132001683];
                    j = j - i;
                }
                arr[j + i] = temp + 1337952225;
            }
        }
        return arr;
    }


    /**
     * Each condition's prepare2 runs just before its matches, and evaluation stops at the first
     * deciding condition: in mode 0 with results true, false, true, the third is never tested and
     * resultFlag becomes 0. With no conditions the trigger passes, but resultFlag keeps its old
     * value, which a following kind 1, 3 or 5 entry will read.
     */
    public boolean checkConditions(GameActor actor) {
        this.prepare2(actor);
        if (actions.length == 0) {
            return true;
        } else {
            boolean b;
            if (combineMode == 0) {
                b = true;
                for (int i = 0; i < actions.length; i++) {
                    SortableBase sw = actions[i];
                    sw.prepare2(actor);
                    if (!sw.matches(actor)) {
                        b = false;
                        break;
                    }
                }
            } else if (combineMode == 1) {
                b = false;
                for (int i = 0; i < actions.length; i++) {
                    SortableBase withMeasure = actions[i];
                    withMeasure.prepare2(actor);
                    if (withMeasure.matches(actor)) {
                        b = true;
                        break;
                    }
                }
            } else {
                return false;
            }
            this.resultFlag = (byte) (b ? 1 : 0);
            return b;
        }
    }

    /**
     * Applies effects in stored order and stops as soon as one's computeSize returns 1; with three
     * effects where the second returns 1, the third never runs. Any other return value lets the
     * loop continue. This needs read2 to have filled effects.
     */
    public void runEffects(GameActor actor) {
        ResourceBase operation;
        for (int i = 0; i < effects.length; i++) {
            operation = effects[i];
            operation.prepare2(actor);
            if (operation.computeSize(actor) == 1) {

                break;
            }
        }
    }


    /**
     * Reads one record in this order: byte kind, a short jump only for kinds 4 and 5, byte
     * combineMode, a short condition count followed by each condition's short type code and its
     * own payload, then the same for effects. Everything comes sequentially from one stream, so
     * each condition and effect must consume exactly its own bytes or every later field is
     * misread.
     */
    public SceneTrigger read2(DataInputStream dis) throws Exception {
        CacheLoader world = this.getOwner();
        // The reader is reached through the owner, so the owner must be non-null here; on a
        // disposed trigger this throws NullPointerException.
        SegmentProvider dataMgr = world.getReader();

        this.kind = dis.readByte();
        if (this.kind == 4 || this.kind == 5) {
            this.jumpTarget = (short) (dis.readShort() - 1);//1~32767 ->0~32766.
        }
        this.combineMode = dis.readByte();
        short count = dis.readShort();
        this.actions = new SortableBase[count];
        for (int i = 0; i < actions.length; i++) {
            short codeType = dis.readShort();
            // The reader maps the type code to a condition object; setOwner comes before read so
            // the condition has its owner while parsing.
            this.actions[i] = dataMgr.createCondition(codeType);
            this.actions[i].setOwner(world);
            this.actions[i].read(dis);
        }

        short effectCnt = dis.readShort();
        effects = new ResourceBase[effectCnt];
        for (int i = 0; i < effects.length; i++) {
            short codeType = dis.readShort();
            effects[i] = dataMgr.createEffect(codeType);
            effects[i].setOwner(world);
            effects[i].read(dis);
        }

        return this;
    }

    /**
     * SceneNode.dispose clears the owner first; then every non-null condition and effect is
     * disposed and its slot cleared, which also tolerates lists left part-filled by a read2 that
     * threw.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                SortableBase sw = actions[i];
                if (sw != null) {
                    sw.dispose();
                    actions[i] = null;
                }
            }
            actions = null;
        }
        if (effects != null) {
            for (int i = 0; i < effects.length; i++) {
                ResourceBase operation = effects[i];
                if (operation != null) {
                    operation.dispose();
                    effects[i] = null;
                }
            }
            effects = null;
        }
    }

    /**
     * Walks both lists without null checks, so it must run after read2 and before dispose.
     */
    @Override
    public void reset(final GameActor actor) {
        for (SortableBase sw : actions) {
            sw.reset(actor);
        }
        for (ResourceBase operation : effects) {
            operation.reset(actor);
        }
    }

    /**
     * Always returns SceneNode's string; the guarded branches before it only refresh helper fields
     * and cached tables.
     */
    @Override
    public String toString() {
        if (labelLimit < -1367521085 && namer != null) {
            new Tagger().describe();
        }
        if (decodeStep < -1860658085 && helperObject != null) {
            byte[] decoded = new NameDecoder().decode("Ue3iJ2G");
            this.keyBytes = decoded;
            this.decodeMinLength = decoded[456167587];
            this.decodeStep = decoded[549917997];
        }
        if (tableSize < -1236847734 && mappingTable == null) {
            tableSize += (mappingTable = insertionSortWithKey(new int[]{1711815937, 927234488, 429521519, 1075228761, 337115083, 1604433353, 277441109, 1352546384})).length + keyHelper.toString().length();
        }
        if (tableLimit < -286500052 && lookupTable == null) {
            tableLimit = (lookupTable = mixWithKey("Ol3XYfg", new int[]{704578969, 182763202, 163038210})).length + keyHolder.toString().length();
        }
        if (sortLimit < -1134311156 && sortMarker != null) {
            sortAscending(new int[]{1054251632});
        }
        return super.toString();
    }

    /**
     * Construction writes the outer labelLimit and namer fields, which describe then joins into
     * its result.
     */
    class Tagger {

        private CacheStore labeler;
        private int tagValue = 1366013143;

        public Tagger() {
            labelLimit = 284043672;
            namer = new TouchCondition();
            labeler = new CacheStore();
        }

        public String describe() {
            return namer.toString() + labeler.toString() + tagValue + labelLimit;
        }
    }

    /**
     * Construction recomputes the outer decodeMinLength from decodeStep and creates helperObject,
     * which decode then reads for its length check and its start index.
     */
    class NameDecoder {

        private int decodeName = 1130596157;
        private ApplicationInfo appInfo;

        public NameDecoder() {
            decodeMinLength = decodeStep + 1015920377;
            helperObject = new SortWorker();
            appInfo = new ApplicationInfo();
        }

        public byte[] decode(String encoded) {

            if (encoded.length() < decodeMinLength) return null;

            int size = encoded.length() / decodeName;
            byte bytes[] = new byte[size];

            for (int i = helperObject.toString().length(); i < encoded.length() / 1382689135; i++) {
                bytes[i] = (byte) (Integer.parseInt(encoded.substring(1415004045 * i, 1304372078 * i + 1191272037), 1156505839) * 713577684 + Integer.parseInt(encoded.substring(235202445 * i + 1254723390, 1230514859 * i + 1293745618), appInfo.toString().length()));
            }

            return bytes;
        }
    }
}
