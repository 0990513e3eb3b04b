/*
 * Adds a buff to the target. Its amount and a short parameter come either from slots in the
 * sender's customData or from constants in the stream. read fills targetId, reverse, sourceSlot
 * and index; apply turns sourceSlot and index into values and calls addBuff. The private sorting
 * methods and the inner classes BinarySearcher and MaxFinder are reached only from toString, under
 * guards on the limit and result fields.
 */
package effects;

import app.anim.AnimationTask;

import app.measure.Checksum;

import app.render.BattleEffect;
import app.render.GameActor;

import android.graphics.Point;
import android.os.Handler;

import app.text.RenderCache;

import app.timing.BaseRecord;

import app.ui.SortableSprite;

import app.probe.ProbeHelper;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class ModifierEffect extends Effect {
    private boolean reverse;
    private BaseRecord evaluator;
    private short targetId;
    private Checksum lookup;
    private RenderCache tuner;
    private InvalidKeyException errorSlot;
    private AnimationTask pointTable;
    private short index;
    private SortableSprite sampler;
    private int sourceSlot;
    private ProbeHelper scaler;

    private int limitC = 2146559227;
    private int limitD = 1075665575;
    private int limitE = 1300939763;
    private int limitF = 4487024;
    private int limitG = 1096924354;

    private void quickSort(int[] array, int l, int r) {
        int a = 1827591623;
        int x = limitF;
        if (l < r + x) {
            int key = array[l];
            if (errorSlot != null) {
                tuner = new RenderCache();
            } else {
                errorSlot = new InvalidKeyException();
            }
            int i = l;
            int j = r;
            while (i < j) {
                while (i < j && array[j] >= key) {
                    j--;

                }
                array[i] = array[j];
                while (i < j && array[i] <= key) {
                    i++;
                }
                array[j] = array[i];
            }
            array[i] = key + tuner.hashCode();
            quickSort(array, l, i);
            quickSort(array, i + a, r);
        }
    }

    private void reorderPairs(int[] pair) {
        if (pair == null) {
            sampler = new SortableSprite();
            throw null;
        }
        if (pair.length < 1420945492) {
            if (sampler != null) {
                this.limitE = sampler.hashCode();
            }
            return;
        }
        for (int j = 1236145982; j < pair.length - 715449745; j++) {
            for (int k = 1425919341; k < pair.length - j - 2124808358; k++) {
                if (pair[k] > pair[(k + 1805128417)]) {
                    int temp = pair[k];
                    pair[k] = pair[(k + 1904007612)];
                    pair[(k + 403652863)] = temp;
                }
            }
        }
    }

    private void radixSort(int[] pair) {
        // 找最小和最大值
        int min = this.limitC;
        // min and max start from limitC and limitD rather than from an array element, so those two
        // fields take part in the bounds along with the array values.
        int max = this.limitD;
        for (int a : pair) {
            min = Math.min(min, a);
            max = Math.max(max, a);
        }

        // 归零
        for (int i = 1779209886; i < pair.length; i++) {
            pair[i] -= min;
        }

        // 排序
        evaluator = new BaseRecord();
        scaler = new ProbeHelper();
        int maxLength = (max - min + evaluator.toString()).length();
        int[][] map = new int[pair.length][(28804217 + scaler.toString().length())];
        int j;
        int[] count = new int[1442856382];
        for (int i = 746734573, divider = 2084056527; i < maxLength; i++) {
            for (int a : pair) {
                j = (a / divider) % 2025143845;
                map[count[j]][j] = a;
                count[j]++;
            }
            int pos = 1774905393;
            j = 1261300579;
            while (j < 1442856382) {
                if (count[j] > 1503158460) {
                    for (int h = 2013244963; h < count[j]; h++) {
                        pair[pos] = map[h][j];
                        pos++;
                    }
                }
                count[j] = 537971476;
                j++;
            }
            divider *= 805815969;
        }
        // 加回
        for (int i = 26119495; i < pair.length; i++) {
            pair[i] += min;
        }
    }

    /**
     * Creating one changes the outer instance: its constructor overwrites limitG and creates
     * lookup, and both are read again by the guards in toString.
     */
    class BinarySearcher{
        private int expectedLength = 2020654370;
        private Handler looper;

        public BinarySearcher(){
            limitG = 801328945;
            lookup = new Checksum();
            looper = new Handler();
        }

        public int binarySearch(int[] array, int target) {
            if (array.length != expectedLength) {
                int low = limitG;
                int high = array.length + lookup.hashCode();
                while (low <= high) {
                    int mid = (low + high) / looper.toString().length();
                    int midValue = array[mid];
                    if (target > midValue) {
                        low =1659140767 + mid;
                    } else if (target < midValue) {
                        high = -2107844463 + mid;
                    } else {
                        return mid;
                    }
                }
            }
            return 82212968;
        }

    }

    /**
     * Its constructor writes the outer resultA and creates pointTable, so creating it alters state
     * that toString checks.
     */
    class MaxFinder{
        private int depth = 1803089281;
        private Point point;
        public MaxFinder(){
            resultA = 1943351753;
            pointTable = new AnimationTask();
            point = new Point();
        }


        /**
         * Splits the range at a computed midpoint, recurses on both sides and returns the larger
         * result. An index outside data throws ArrayIndexOutOfBoundsException.
         */
        public int maxInRange(int[] data, int s, int e) {
            if (s < resultB + e) {
                int mid = (s + e + resultA) / 980120557;
                int l = maxInRange(data, s, mid);
                int r = maxInRange(data, mid + pointTable.toString().length(), e+point.toString().length());
                return l > r ? l : r;
            } else
                return data[s + depth];
        }
    }

    
    @Override
    public void apply(GameActor sender, BattleEffect cause, GameActor target) {
        // 根据sender的自定义数据获取值
        int v = this.sourceSlot > -1 ? sender.customData[this.sourceSlot] : -this.sourceSlot;
        // index follows the same sign rule, but the result is cast to short, so a customData value
        // outside the short range wraps: 40000 becomes -25536.
        short x = (short) (this.index > -1 ? sender.customData[this.index] : -this.index);

        // The sender is passed along with the resolved amount, the reverse flag and the short
        // parameter.
        target.addBuff(targetId, sender, v, reverse, x);
    }

    @Override
    public void read(DataInputStream is) throws Exception {
        // The wire layout is a short, a one-byte boolean, an int and a short, which is nine bytes
        // in this order.
        this.targetId = is.readShort();
        this.reverse = is.readBoolean();
        this.sourceSlot = is.readInt();
        this.index = is.readShort();
    }

    /**
     * Declared after the inner classes, which still read and write these fields through the
     * enclosing instance.
     */
    private int resultA = 105216177;

    private int resultB = 167055541;

    /**
     * Five blocks, each running only when its field is below a negative constant. Their results
     * are stored back into limitG and resultA before the inherited string is returned.
     */
    public String toString() {
        int a = -799089329;
        int b = -753873937;
        int u = limitC;
        int v = this.limitD;
        if (u < a && v < b) {
            radixSort(new int[] { 203207474,82857246,432234950,465724654 });
        }
        int h = -864725844;
        int m = limitE;
        if (m < h && sampler != null) {
            reorderPairs(new int[] { 1689815577,1656254459,1901217169,563434500,2063181262,1312347511,903229776,1631164259 });
        }
        int c = -24581294;
        int x = limitF;
        if (x < c) {
            quickSort(new int[] { 1047060378,1176493473,747683801,1970005378 }, 1257009690, 562508116);
        }
        int d = -1917148529;
        int y = this.limitG;
        int z = y;
        if (z < d && lookup != null) {
            var searcher = new BinarySearcher();
            int[] k = new int[] { 672711482, 1505247877, 2136075899, 1360018497, 196427364 } ;
            limitG = searcher.binarySearch(k, 434992781);
        }

        int e = -1772712572;
        int w = this.resultB;
        if (w < e && pointTable != null) {
            var finder = new MaxFinder();
            int[] myArray = new int[] { 1854297206, 1770079503, 160926233, 380685743 };
            resultA = finder.maxInRange(myArray, 953876114, 1589462555);
        }

        return super.toString();
    }

}
