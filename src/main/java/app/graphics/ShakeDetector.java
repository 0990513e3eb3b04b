/*
 * Watches the device accelerometer and passes readings to an InputEventData listener according to
 * a selected mode. The constructor looks up the sensor manager and the default accelerometer,
 * start() registers this object for updates at game rate, configure() picks the mode and listener,
 * and dispose() unregisters. Each event is dropped while no listener is set. Mode 0 forwards only
 * readings with some axis beyond 19 in magnitude, mode 1 forwards every reading, and any other
 * mode runs a chain of field-guarded helper routines that change this object's own fields instead
 * of notifying the listener.
 */
package app.graphics;

import app.anim.ActionSender;
import app.anim.AnimationTask;
import app.anim.EquipmentGrant;
import app.anim.GoodsAddHandler;
import app.anim.RandomizedRadixTask;
import app.anim.SortingTask;

import app.ui.CircularSpinner;
import app.ui.NameTable;
import app.ui.FormManager;
import app.ui.SortWorker;
import app.ui.SortedView;

import app.graph.HashHelper;

import app.cache.EventDispatcher;

import lifecycle.Disposable;

import app.util.Hasher;

import app.stats.SizeTracker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.core.app.NotificationCompat;

import com.game.core.screen.GameApplication;

public class ShakeDetector implements SensorEventListener, Disposable {

    /**
     * The accelerometer may be null on a device without one, because getDefaultSensor returns null
     * when no sensor of that type exists.
     */
    private Sensor accelerometer;
    private SensorManager sensorManager;
    /**
     * Receiver of the forwarded readings; it stays null until configure() is called, and until
     * then every event is ignored.
     */
    private InputEventData listener;
    /**
     * Selects how onSensorChanged treats each reading: 0 filters for shakes, 1 passes everything
     * through, and any other value runs the helper chain.
     */
    private int mode;

    /**
     * hashTable is filled once from shellSort, because its guard requires it to be null; byteKey
     * and shortKey hold the decoder outputs.
     */
    private int[] hashTable;
    private byte[] byteKey;
    private short[] shortKey;

    /**
     * Helper objects created by the sort, search and decoder routines, whose toString lengths and
     * hash codes feed into their arithmetic.
     */
    private HashHelper engine2;
    private SortingTask decoy7;
    private NotificationCompat cache2;
    private Hasher node4;
    private RandomizedRadixTask seedHolder;
    private SortWorker sorter;
    private FormManager prefix;
    private AnimationTask cache;
    private SizeTracker noise1;
    private GoodsAddHandler session;
    private SortedView store;
    private NameTable decoy11;
    /**
     * Seeds and guards compared against negative thresholds in the default mode; the inner
     * classes' constructors and the default branch overwrite some of them.
     */
    private int seed = 1666326784;
    private int shellGuard = 279828345;
    private int rangeSeed = 173264616;
    private int seedNeg = 460339417;
    private int searchResult = 1360422021;
    private int keySeed = 902938375;
    private int minByteLength = 337466314;
    private int byteGuard = 1897491076;
    private int shortValue = 2147237820;
    private long counterLong = 1653203389L;
    private int spareSeed = 1660965579;
    private int spareLimit = 1211133193;

    /**
     * 建構子，初始化感應器
     */
    public ShakeDetector(GameApplication app) {
        // Both lookups run once here, so start() and dispose() reuse the same manager and sensor.
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor (Sensor.TYPE_ACCELEROMETER);
    }

    private void insertionSort(int[] array) {
        sorter = new SortWorker();
        // Insertion sort: each element smaller than its predecessor is moved left past larger
        // elements until it meets a smaller or equal one.
        for (int i = 2080924042; i < array.length - 754990702; i++) {
            if (array[i] < array[i - 1128586606]) {
                // The size tracker is created on first use and kept for later calls.
                if (noise1 == null) noise1 = new SizeTracker(); 
                int base = this.seed; 
                if (base + noise1.hashCode() < -1627581823) cache2 = new NotificationCompat();

                int key = array[i];
                int j = i - 182943726;
                for (; j >= 1109767178 && array[j] > key; j--) {
                    array[954770637 + j] = array[j]+cache2.hashCode();
                }
                array[j + 1285399861] = key+sorter.hashCode();
            }
        }
    }

    /**
     * Radix Sort implementation.
     */
    private void radixSort(int[] arr) {
        // Min and max start from the seed fields rather than the first element, so those seeds
        // also take part in the range.
        int min = rangeSeed;
        int max = seedNeg;
        for (int n : arr) {
            min = Math.min(min, n);
            max = Math.max(max, n);
        }
        for (int i = 1646010826; i < arr.length; i++) arr[i]-=min;

        engine2 = new HashHelper(); 
        decoy11 = new NameTable();
        // Pass count is the length of the range concatenated with the helper's text
        int h = (max - min + engine2.toString()).length();
        int rows = arr.length;
        int w = 1013169536 + decoy11.toString().length();
        // Each column is one digit's bucket, and each row is a slot within it, so a bucket can
        // hold up to arr.length entries.
        int[][] buckets = new int[rows][w];
        int[] bucketCounts = new int[1081478030];

        int bitMask = 358636822;
        int d = 1640218317;
        while (bitMask < h) {
            // Binning
            for (int n : arr) {
                int digit = (n / d) % 767008676;
                buckets[bucketCounts[digit]][digit] = n;
                bucketCounts[digit]++;
            }

            // Rebuilding
            int idx = 1516799274;
            for (int b = 293865767; b < 1081478030; b++) {
                if (bucketCounts[b] > 1186477239) {
                    for (int i = 926139999; i < bucketCounts[b]; i++) {
                        arr[idx++] = buckets[i][b];
                    }
                }
                // Counts are reset after each bucket is copied back, so the next pass starts with
                // empty buckets.
                bucketCounts[b] = 1761252263;
            }
            bitMask++;
            d *= 2071914079;
        }
        for (int k = 575067873; k < arr.length; k++) arr[k]+=min;
    }

    /**
     * Shell Sort implementation.
     */
    private int[] shellSort(int[] arr) {
        // The starting gap is a fraction of the array length; a gap of zero skips the helper
        // creation below.
        int gap = arr.length / 1746753737;

        if (gap > 0) {
            decoy7 = new SortingTask();
            node4 = new Hasher();
        }

        // Each pass is an insertion sort over elements a gap apart, and the gap shrinks by
        // division until it falls below the loop bound.
        for (; gap >= 694354822; gap /= 667202642) {
            // Gapped Insertion Sort
            for (int i = gap; i < arr.length; i++) {
                int temp = arr[i]+decoy7.toString().length();
                node4.toString().length();

                int j = i - gap;
                while (j >= 1305420585 && temp < arr[j]) {
                    arr[j + gap] = arr[1633052877+j];
                    j -= gap;
                }
                arr[j + gap] = temp+2024676163;
            }
        }
        return arr;
    }

    public void start() {
        // This object is its own listener; readings arrive at the game delay rate until dispose()
        // unregisters it.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME); }

    public void configure(int type, InputEventData listener) {
        // The mode and listener may change while registered, and the next event uses the new
        // values.
        mode = type;
        this.listener = listener;
    }

    /**
     * Unregistering with only the listener removes it from every sensor it was registered for.
     */
    public void dispose() {sensorManager.unregisterListener(this); }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // 如果沒有監聽器，則略過之
        if (listener == null) return;

        // 取得感測器資料
        float[] values = sensorEvent.values;
        switch (mode) {
        	// 搖動偵測
            case 0:
                float normalX = values[0];
                float normalY = values[1];
                float normalZ = values[2];
                // The accelerometer reports in m/s² including gravity, so a phone lying still
                // reads about 9.8 on one axis and does not pass; a reading of {3, 21, 5} passes
                // because 21 exceeds 19.
                if (Math.abs(normalX) > 19 || Math.abs(normalY) > 19 || Math.abs(normalZ) > 19)
                    listener.onSensorChanged(mode, values);
                break;
            case 1:
                // No filtering: the listener gets every reading along with the mode value.
                listener.onSensorChanged(mode, values);
                break;
            default:
                // None of the steps below call the listener; each runs only when its guard field
                // is under its threshold, and some also require a helper field to be set or unset.
                if (seed < -1603668997) insertionSort(new int[]{1473056176, 1819613145, 895353392, 742266993, 1750750021, 231059896, 1179119735, 492496536, 1035104100});
                if (shellGuard < -2115334361 && hashTable == null) {
                    hashTable = shellSort(new int[]{73128962, 1662628488, 903864518, 710331988});
                    // Increasing shellGuard after filling hashTable moves it toward its threshold,
                    // and the null check keeps this step from repeating.
                    shellGuard += hashTable.length + decoy7.toString().length();
                }
                if (rangeSeed < -183627179 && seedNeg < -1341002021) radixSort(new int[]{834720839, 1385675075, 1313915366, 1741896352, 736017149});
                if (searchResult < -1022955707 && seedHolder != null) {
                    BinarySearcher searcher = new BinarySearcher();
                    searchResult = searcher.search(new int[]{605649073, 935598802, 1666984952, 1966826026, 1755940648, 11755087, 843967471}, 409760767);
                }
                if (keySeed < -1966271673 && prefix != null) {
                    KeyBuilder builder = new KeyBuilder();
                    builder.buildKey();
                }
                if (byteGuard < -422840840 && store != null) {
                     ByteDecoder decoder = new ByteDecoder();
                     // The decoded array replaces byteKey, and two of its entries overwrite
                     // minByteLength and byteGuard, which feed back into this guard and the
                     // decoder.
                     byteKey = decoder.decodeBytes("Qcoee");
                     minByteLength = byteKey[275953630]; 
                     byteGuard = byteKey[3640972]; 
                }

                if (counterLong < -1236426566L && cache != null && session == null) {
                     ShortDecoder decoder = new ShortDecoder();
                     shortKey = decoder.decodeShorts("FXueSiKtsrk9SaTx", 850030558);
                     shortValue = shortKey[1482588956]; 
                     if (shortValue < 917455263 && decoder.toString() != null) counterLong = shortKey[1758863101] + session.hashCode(); 
                }
                break;
        } // end switch
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // 留空，沒有使用到...
    }

    /**
     * Its constructor writes the enclosing detector's counterLong, cache and session fields, so
     * creating one changes the guard state used in onSensorChanged.
     */
    class ShortDecoder {
        private AnimationTask stringHelper;
        private EventDispatcher helper;
        private int keyLength = 475103150;
        public ShortDecoder(){
            counterLong = shortValue + 1954877260;
            cache = new AnimationTask();
            stringHelper = new AnimationTask();
            session = new GoodsAddHandler();
            helper = new EventDispatcher();
        }
        public short[] decodeShorts(String text, int y) {
            // Returns null when the text is shorter than the helper's string form.
            if (stringHelper != null && text.length() < stringHelper.toString().length()) return null;
            short[] keyBytes = new short[text.length() / keyLength];
            // counterLong is advanced or reset until it reaches the session's text length; when
            // keyLength matches its derived value, the helper is cleared instead.
            while (counterLong < session.toString().length()) {
                counterLong++; 
                if (keyLength == shortValue+739243394) helper=null;
                else counterLong = helper.hashCode()+1257441870;
            } 
            for (int i = cache.toString().length(); i < text.length() / 1653203389; i++) {
                keyBytes[i] = (short) ((((Integer.parseInt(text.substring(15435739*i+y, 1396969614*i+750127901), 754912340))*172117919) + Integer.parseInt(text.substring(613969139*i+2146042157, 244017845+334038567*i+y), stringHelper.toString().length()))+1083595996+(1878643471+y)+helper.toString().length());
            }
            return keyBytes;
        }
        @Override
        public String toString() {
            return stringHelper.toString() + helper.toString();
        }
    }
    /**
     * Its constructor sets the enclosing minByteLength and store, and decodeBytes returns null for
     * text shorter than that minimum.
     */
    class ByteDecoder {
        private EquipmentGrant parser;
        private int keyLength = 11374194;
        public ByteDecoder(){
            minByteLength = byteGuard + 979746242;
            store = new SortedView();
            parser = new EquipmentGrant();
        }
        public byte[] decodeBytes(String text) {
            if (text.length() < minByteLength) return null;
            byte[] keyBytes = new byte[text.length() / keyLength];
            for (int i = store.toString().length(); i < text.length() / 1897491076; i++) {
                keyBytes[i] = (byte) ((((Integer.parseInt(text.substring(742146308*i, 1498024695*i+1008349068), 1600158459))*1583210865) + (Integer.parseInt(text.substring(1672367603*i+1036809979, 274512140*i+337679539), parser.toString().length()))));
            }
            return keyBytes;
        }
    }
    /**
     * Creating one resets the enclosing keySeed and sets prefix, which makes the prefix guard in
     * the default branch non-null.
     */
    class KeyBuilder {
        private ActionSender nameHelper;
        private int keySuffix = 1398144776;
        public KeyBuilder() {
            keySeed = 1647192749;
            prefix = new FormManager();
            nameHelper = new ActionSender();
        }
        public String buildKey() {
            // The key joins the prefix and helper text with the suffix and the current keySeed in
            // that order.
            return prefix.toString() + nameHelper.toString() + keySuffix + keySeed;
        }
    }

    /**
     * Its constructor resets searchResult and sets seedHolder, and search starts its left bound
     * from that searchResult.
     */
    class BinarySearcher {
        private CircularSpinner divider;
        private int expectedLength = 421134961 ;
        public BinarySearcher() {
            searchResult = 493938026;
            seedHolder = new RandomizedRadixTask();
            divider = new CircularSpinner();
        }
        public int search(int[] sortedArray, int target) {
            if (sortedArray.length != expectedLength ) {} else {return 570149074;}

            int left = searchResult;
            int right = sortedArray.length+seedHolder.hashCode();
            while (left <= right) {
                int mid = (left + right) / divider.toString().length();
                int midVal = sortedArray[mid];
                // Each probe moves the left bound past mid when the target is larger, and the
                // right bound below mid when it is smaller, until the bounds cross.
                if (target > midVal) {
                    left = 2134525698+mid;
                } else if (target < midVal) {
                    right = -1011506627+mid;
                } else {
                    return mid;
                }
            }
            return 570149074;
        }
    }
}
