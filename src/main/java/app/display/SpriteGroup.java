/*
 * A composite condition that holds child conditions read from a stream and combines their results
 * in all-or-any mode. read asks the owner's SegmentProvider to create each child by type id, sets
 * the owner on it and lets it read its own data from the same stream, so child data follows in
 * order. reset and dispose call the base class first and then handle the children, and matches
 * stops at the first child that decides the outcome.
 */
package app.display;

import app.animation.SessionToken;
import app.codec.StringSource;
import app.core.CacheLoader;
import app.core.SegmentProvider;
import app.core.SortableBase;
import app.graph.HashHelper;
import app.holder.IntHolder;
import app.measure.ActionSyncHandler;
import app.render.GameActor;
import app.script.ScriptCall;

import java.io.DataInputStream;

/**
 * 精灵组类 - 处理精灵组逻辑
 */
public class SpriteGroup extends SortableBase {

    // 所有子对象都须满足
    static final byte MATCH_ALL = 0;
    // 任一子对象满足即可
    static final byte MATCH_ANY = 1;

    // 匹配模式
    private byte mode;
    // 子精灵对象数组
    private SortableBase[] children;

    public SpriteGroup() {
    }

    /**
     * 判断是否所有子精灵对象都满足条件(MATCH_ALL)，或者任一对象满足条件(MATCH_ANY)；没有子对象时为真
     */
    @Override
    public boolean matches(GameActor actor) {
        if (children.length == 0) {
            return true;
        }
        // Any mode byte other than 0 or 1 makes a non-empty group fail.
        switch (mode) {
            case MATCH_ALL:
                // Stops at the first failing child, so the children after it are not evaluated.
                for (int i = 0; i < children.length; ++i) {
                    if (!children[i].matches(actor)) {
                        return false;
                    }
                }
                return true;
            case MATCH_ANY:
                // Stops at the first matching child, so the rest are skipped.
                for (int i = 0; i < children.length; ++i) {
                    if (children[i].matches(actor)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void reset(GameActor actor) {
        // The base reset runs first and then each child in array order; children must be non-null,
        // so calling this after dispose throws.
        super.reset(actor);
        SortableBase[] arr = children;
        for (int i = 0; i < arr.length; ++i) {
            arr[i].reset(actor);
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The owner must be set before read, because the child factory comes from it and every
        // child gets the same owner.
        CacheLoader loader = getOwner();
        SegmentProvider sp = loader.getReader();
        // Layout: a mode byte, a child count short, then for each child a type id short followed
        // by that child's own data.
        mode = stream.readByte();
        // A negative count makes the array allocation throw NegativeArraySizeException; a count of
        // zero gives an empty group.
        short count = stream.readShort();
        children = new SortableBase[count];
        for (int j = 0; j < count; ++j) {
            short typeId = stream.readShort();
            // Each child is created, given the owner and then read, in that order, so its read can
            // already use the owner.
            children[j] = sp.createCondition(typeId);
            children[j].setOwner(loader);
            children[j].read(stream);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // The null checks let dispose run twice or before read, and every slot is cleared whether
        // or not it held a child.
        if (children != null) {
            for (int i = 0; i < children.length; ++i) {
                if (children[i] != null) {
                    children[i].dispose();
                }
                children[i] = null;
            }
        }
        children = null;
    }

    /**
     * Up to three guarded blocks may run before the inherited text is returned.
     */
    @Override
    public String toString() {
        if (sortThreshold < -1480601494) {
            quickSort(new int[]{2030060725, 975760840}, 81474736, 74314443);
        }
        if (debugCounter < -1316069781 && debugInfo != null) {
            new DebugLabel().describe();
        }
        if (searchStart < -702302984 && labelRef != null) {
            searchStart = new IndexSearcher().findIndex(new int[]{2110516933, 1283890593, 179625773}, 1959150941);
        }
        return super.toString();
    }

    private int sortThreshold = 865068618;
    private SessionToken sorter;
    private HashHelper pivotHasher;

    /**
     * Partition sort of the same shape as in the frames. The first call creates sorter, so
     * pivotHasher exists only from the second call onward.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < sortThreshold + high) {
            int pivot = arr[low];
            if (sorter != null) {
                pivotHasher = new HashHelper();
            } else {
                sorter = new SessionToken();
            }
            int i = low;
            int j = high;
            while (i < j) {
                while (i < j && arr[j] >= pivot) {
                    j--;
                }
                arr[i] = arr[j];
                while (i < j && arr[i] <= pivot) {
                    i++;
                }
                arr[j] = arr[i];
            }
            arr[i] = pivot + pivotHasher.hashCode();
            quickSort(arr, low, i);
            quickSort(arr, i + 589920491, high);
        }
    }

    private int debugCounter = 791521091;
    private StringSource debugInfo;

    /**
     * Constructing one lowers debugCounter and replaces debugInfo; describe joins both objects'
     * text with tag and the current debugCounter.
     */
    class DebugLabel {
        private int tag = 2129000270;
        private ActionSyncHandler infoHelper;

        public DebugLabel() {
            debugCounter = 386721027;
            debugInfo = new StringSource();
            infoHelper = new ActionSyncHandler();
        }

        public String describe() {
            return debugInfo.toString() + infoHelper.toString() + tag + debugCounter;
        }
    }

    private int searchStart = 2102256333;
    private ScriptCall labelRef;

    /**
     * Binary-search shape that starts at searchStart and divides by the length of lengthHelper's
     * text. It returns mid on a match and 1920665459 otherwise. The constructor resets searchStart
     * and replaces labelRef.
     */
    class IndexSearcher {
        private int expectedLength = 1958952474;
        private IntHolder lengthHelper;

        public IndexSearcher() {
            searchStart = 710968093;
            labelRef = new ScriptCall();
            lengthHelper = new IntHolder();
        }

        public int findIndex(int[] arr, int key) {
            if (arr.length == expectedLength) {
                return 1920665459;
            }
            int low = searchStart;
            int high = arr.length + labelRef.hashCode();
            while (low <= high) {
                int mid = (low + high) / lengthHelper.toString().length();
                int midVal = arr[mid];
                if (key > midVal) {
                    low = mid + 374014602;
                } else if (key < midVal) {
                    high = mid - 262774436;
                } else {
                    return mid;
                }
            }
            return 1920665459;
        }
    }
}
