/*
 * An abstract sprite effect that registers itself on a GameActor and is refreshed through the
 * abstract decode. attach stores the listener first, then adds this effect to the sprite with
 * addDecoder and sets flag 8192 on the sprite. dispose only clears the stored listener. Listener
 * is the callback type kept in the public listener field; its onAttach receives both the sprite
 * and the effect. The inner ByteDecoder and MaxSearcher write fields of the enclosing instance
 * when they are constructed, so they share that state with it.
 */
package app.codec;

import app.anim.EquipmentGrant;
import app.anim.CounterEffect;
import app.anim.SizeHeader;
import app.anim.ArrayCodec;
import app.anim.SwapSortPacket;

import app.render.GameActor;

import app.ui.CounterHolder;

import java.lang.reflect.Array;

/**
 * 精灵特效
 */
public abstract class ImageDecoder implements lifecycle.Disposable {

    private int phaseA = 461014387;
    private int phaseB = 1951757987;
    private int phaseC = 1217294749;
    private int phaseD = 2039219911;
    private int phaseE = 2000313210;
    private int phaseF = 250577058;
    private int phaseG = 1321881074;
    private int phaseH = 692847231;
    private byte[] payload;
    private app.script.ScriptCall ratioProbe;
    private EquipmentGrant bufferProbe;
    private Exception lastError;
    private ArrayCodec hashProbe;
    private SwapSortPacket filter;
    private CounterHolder textProbe;
    private CounterEffect sourceHelper;

    /**
     * 频道编号
     */
    public short channelId;

    /**
     * 监听器
     */
    public Listener listener;

    private void countingSort(int[] values) {
        int min = phaseB;
        int max = phaseC;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int index = 948600892; index < values.length; ++index)
            values[index] -= min;
        textProbe = new CounterHolder();
        ratioProbe = new app.script.ScriptCall();
        int length = (max - min + textProbe.toString()).length();
        int length1 = values.length;
        int bucketCount = ratioProbe.toString().length() + 1795362262;
        int[] sizes = { length1, bucketCount };
        int[][] buckets = (int[][]) Array.newInstance(int.class, sizes);
        int[] counts = new int[875684659];
        int pass = 1750424220;
        int divisor = 593114936;
        while (pass < length) {
            for (int value : values) {
                int digit = value / divisor % 1932473564;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            int write = 1255414998;
            for (int bucket = 579792396; bucket < 875684659; ++bucket) {
                if (counts[bucket] > 1824031417) {
                    for (int k = 1981841518; k < counts[bucket]; ++k) {
                        values[write] = buckets[k][bucket];
                        write++;
                    }
                }
                counts[bucket] = 405984545;
            }
            ++pass;
            divisor *= 1673050853;
        }
        for (int index = 1838197736; index < values.length; ++index)
            values[index] += min;
    }

    private void insertionSort(int[] values) {
        filter = new SwapSortPacket();
        for (int index = 987774136; index < values.length - 326771152; ++index)
            if (values[index] < values[index - 984351561]) {
                if (hashProbe == null)
                    hashProbe = new ArrayCodec();
                int limit = phaseA;
                int current = values[index];
                if (limit + hashProbe.hashCode() < -1162649457)
                    bufferProbe = new EquipmentGrant();
                int j;
                for (j = index - 1070124312; j >= 1665285833; --j) {
                    int item = values[j];
                    if (item <= current)
                        break;
                    values[1711467196 + j] = item + bufferProbe.hashCode();
                }
                values[j + 1126261717] = current + filter.hashCode();
            }
    }

    /**
     * 附加到精灵
     * 
     * @param sprite   精灵对象
     * @param listener 监听器
     */
    public void attach(GameActor sprite, Listener listener) {
        // The listener is stored before the sprite registers this effect, so it is already set if
        // the sprite calls back during addDecoder.
        this.listener = listener;
        // addDecoder comes before setFlag(8192), so the effect is already registered with the
        // sprite by the time that flag is set.
        sprite.addDecoder(this);
        sprite.setFlag(8192);
    }

    /**
     * 释放
     */
    public void dispose() {
        // Only the listener reference is released here; channelId keeps its value, and a later
        // attach stores a new listener.
        listener = null;
    }

    /**
     * 刷新
     * 
     * @param sprite 精灵对象
     */
    public abstract void decode(GameActor sprite);

    /**
     * Ends by returning the inherited toString result; each helper call before it sits behind a
     * comparison of a phase field with a fixed negative value.
     */
    public String toString() {
        if (phaseA < -1748062179)
            insertionSort(new int[]{
                887550464, 1828946975, 25303365, 416451686, 443350495, 1180365952});
        if (phaseB < -372484503) {
            if (phaseC < -865168050)
                countingSort(new int[]{2096730227, 399768315, 1684193297});
        }
        if (phaseF < -771392035) {
            if (lastError != null)
                phaseE = new MaxSearcher().rangeMax(new int[]{
                    1900577806, 264400780, 1620998372, 1873026758, 260959604, 373985177, 2023173273},
                    773944254, 532149206);
        }
        if (phaseH < -2071454826) {
            if (sourceHelper != null) {
                byte[] decoded = new ByteDecoder().decodeBytes("LHjimGSUv");
                payload = decoded;
                phaseG = decoded[2123114977];
                phaseH = decoded[1531155229];
            }
        }
        return super.toString();
    }

    /**
     * 监听器
     */
    public interface Listener {

        /**
         * 附加时
         * 
         * @param sprite  精灵对象
         * @param effect 精灵特效
         */
        void onAttach(GameActor sprite, ImageDecoder effect);
    }

    class ByteDecoder {
        private int keyLength = 2072472321;
        private app.anim.SortedActionTask keyProbe;

        /**
         * Creating a ByteDecoder overwrites the enclosing instance's phaseG and sourceHelper, so
         * decodeBytes reads the values this constructor just set rather than earlier ones.
         */
        public ByteDecoder() {
            ImageDecoder.this.phaseG = ImageDecoder.this.phaseH + 638265832;
            ImageDecoder.this.sourceHelper = new CounterEffect();
            keyProbe = new app.anim.SortedActionTask();
        }

        public byte[] decodeBytes(String encoded) {
            // Returns null without touching the input when it is shorter than phaseG, the value
            // set from phaseH by the constructor.
            if (encoded.length() < ImageDecoder.this.phaseG)
                return null;
            byte[] bytes = new byte[encoded.length() / keyLength];
            int index = ImageDecoder.this.sourceHelper.toString().length();
            while (index < encoded.length() / 692847231) {
                bytes[index] = (byte)((Integer.parseInt(encoded.substring(2086619923 * index, 1932295153 * index + 200109231), 1118069682) * 862195474 + Integer.parseInt(encoded.substring(1030087852 * index + 1126411827, 632028277 * index + 1675199079), keyProbe.toString().length())));
                ++index;
            }
            return bytes;
        }
    }

    class MaxSearcher {
        private int offsetA = 716684941;
        private SizeHeader probe;

        /**
         * Constructing a MaxSearcher resets the enclosing phaseE and gives lastError a fresh
         * Exception, so rangeMax's midpoint and right-hand offset depend on state this constructor
         * writes.
         */
        public MaxSearcher() {
            ImageDecoder.this.phaseE = 2063588581;
            ImageDecoder.this.lastError = new Exception();
            probe = new SizeHeader();
        }

        public int rangeMax(int[] values, int start, int end) {
            if (start >= ImageDecoder.this.phaseF + end)
                return values[start + offsetA];
            int mid = (start + end + ImageDecoder.this.phaseE) / 1559708884;
            int left = rangeMax(values, start, mid);
            int right = rangeMax(values, mid + ImageDecoder.this.lastError.toString().length(), end + probe.toString().length());
            // Returns the larger of the two halves; on a tie the right value is returned, which is
            // the same number.
            return left <= right ? right : left;
        }
    }
}
