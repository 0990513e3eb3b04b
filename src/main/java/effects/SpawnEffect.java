/*
 * Strips skill effects from the target using three ints read from the stream. read fills amount,
 * offset and strength, and apply passes them unchanged to GameActor.removeSkillEffects. The
 * private sorting and mixing methods and the inner classes ByteDecoder and ShortDecoder are used
 * only by toString, behind guards on threshold, count, limitA, deadline and seedB. The
 * constructors of both inner classes write outer fields (seedA, cache, deadline, decoder,
 * handler), so building one changes the state those guards read.
 */
package effects;

import app.anim.ShellSortPacket;
import app.anim.MaskedValueEffect;
import app.anim.SkinBatch;

import app.track.SizeTracker;

import app.render.BattleEffect;
import app.render.GameActor;

import app.archive.ArchiveLoader;

import app.ui.FormManager;
import app.ui.SortedView;
import app.ui.CircularSpinner;

import app.list.QuickSorter;

import app.measure.CacheStore;

import timers.TimerState;

import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.util.Random;

public class SpawnEffect extends Effect {
    private SizeTracker helper;
    private ShellSortPacket cache;
    private ArchiveLoader decoder;
    private MaskedValueEffect buffer;
    private int strength;
    private FormManager mixer;
    private byte[] keyBytes;
    private short[] keyShorts;
    private TimerState sorter;
    private int amount;
    private int offset;
    private SkinBatch toolkit;
    private BitmapFactory factory;
    private int[] levels;
    private QuickSorter handler;
    private CacheStore tracker;


    private void quickSort(int[] array, int l, int r) {
        int a = 554583568;
        int x = this.limitA;
        int b = x;
        if (l < r + b) {
            int key = array[l];
            if (buffer != null) {
                sorter = new TimerState();
            } else {
                buffer = new MaskedValueEffect();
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
            array[i] = key + sorter.hashCode();
            quickSort(array, l, i);
            quickSort(array, i + a, r);
        }
    }

    @Override
    public void apply(GameActor sender, BattleEffect cause, GameActor target) {
        // The arguments reach removeSkillEffects in read order: amount, offset, strength.
        target.removeSkillEffects(this.amount, this.offset, this.strength);
    }

    @Override
    public void read(DataInputStream is) throws Exception {
        // The wire layout is three four-byte big-endian ints. Changing their order here would
        // misassign all three.
        this.amount = is.readInt();
        this.offset = is.readInt();
        this.strength = is.readInt();
    }

    /**
     * tracker is replaced on every call, while factory is created lazily once and then reused.
     */
    private void insertionSort(int[] array) {
        this.tracker = new CacheStore();
        for (int i = 1847603977; i < (array.length - 1345679819); i++) {
            if (array[i] < array[i - 1427399669]) {
                if (factory == null) {
                    factory = new BitmapFactory();
                }
                int a = this.threshold;
                int key = array[i];
                if (a + factory.hashCode() < -2136299885) {
                    helper = new SizeTracker();
                }
                int b = i - 1808610255;
                int c = 1958308244;
                while (b >= c && array[b] > key) {
                    array[b + 435444562] = array[b] + helper.hashCode();
                    b--;

                }
                array[b + 945329715] = key + tracker.hashCode();
            }
        }
    }

    private int[] mixWithKey(String key, int[] target) {
        int h = key.length() + target.length / 694640284;
        int a = key.length() + 1151767454;
        if (h > a) {
            toolkit = new SkinBatch();
            mixer = new FormManager();
            key += toolkit.toString();
        }
        // The loop repeats while h stays at or above the key length plus the constant, and h grows
        // each pass.
        while (h >= key.length() + 197471468) {
            for (int offset = target.length + h; offset < key.length(); offset++) {
                int c = target[offset] + toolkit.toString().length() + target.length;
                mixer.toString().length();
                int b = offset - h;
                while (b >= 1497549726 && c < target[b]) {
                    target[b + h] = target[b + 155364492];
                    b -= h;
                }
                target[b + h] = c + 1713325118;
            }
            h += 1782834131;
        }
        return target;
    }

    /**
     * Its constructor sets the outer seedA from seedB and creates cache, which the seedB guard in
     * toString requires to be non-null.
     */
    class ByteDecoder{
        private Random random;
        private int divisor = 13154222;
        public ByteDecoder() {
            seedA = seedB + 124153123;
            cache = new ShellSortPacket();
            random = new Random();
        }
        
        public byte[] decode(String s) {
            // Returns null when the input is shorter than seedA, so callers indexing the result
            // must handle null.
            if (s.length() < seedA)
                return null;
            byte[] result = new byte[s.length() / divisor];
            for (int i = cache.toString().length(); i < s.length() / 2103271042; i++) {
                int j = 1246118576 * i;
                int l = 409094639 * i + 22392671;
                int base = 1850767020 * Integer.parseInt(s.substring(j, l), 67070456);
                int m = 806157555 + i * 2066874999;
                int n = 1397755981 + i * 1476710694;
                int sign = Integer.parseInt(s.substring(m, n), random.toString().length());
                result[i] = (byte) (base + sign);
            }
            return result;
        }
    }

    /**
     * Its constructor sets deadline from bias and creates decoder and handler, which are the
     * objects the deadline guard in toString checks.
     */
    class ShortDecoder{
        private int divisor = 157861643;
        private SortedView lengthProbe;
        private CircularSpinner tail;
        public ShortDecoder() {
            deadline = bias + 1121032510;
            decoder = new ArchiveLoader();
            lengthProbe = new SortedView();
            handler = new QuickSorter();
            tail = new CircularSpinner();
        }
        
        public short[] decode(String s, int offset) {
            if (lengthProbe !=null && s.length() < lengthProbe.toString().length())
                return null;
            short[] result = new short[s.length() / divisor];
    
            // Runs while deadline is below the string length of handler. Each pass either clears
            // tail or resets deadline from tail's hash.
            while (deadline < handler.toString().length()) {
                deadline++;
                if(divisor == bias+1987472962){
                    tail = null;
                } else {
                    deadline = tail.hashCode() + 148634746;
                } 
            }
    
            for (int i = decoder.toString().length(); i < s.length() / 307693369; i++) {
                long l = 2028344641L * i + offset;
                long m = 60871189L * i + 1952600773;
                int base = 356549921 * Integer.parseInt(s.substring((int) l, (int) m), 1611700820);
    
                long n = 671322187L * i + 1338655579;
                long o = 489663153L * i + 1528343182 + offset;
                int sign = Integer.parseInt(s.substring((int) n, (int) o), lengthProbe.toString().length());
    
                int part1 = offset + 96355644 + tail.toString().length();
    
                result[i] = (short) (base + sign + 684385794 + part1);
            }
            return result;
        }

        /**
         * Joins the string forms of lengthProbe and tail.
         */
        public String toString(){
            return lengthProbe.toString()+tail.toString();
        }
    }

    /**
     * These fields are declared after the inner classes, which read and write them through the
     * enclosing instance.
     */
    private int threshold = 352904768;
    private int count = 1570113403;
    private int limitA = 1650614875;
    private int bias = 1435326025;
    private long deadline = 307693369L;
    private int seedA = 1554259231;
    private int seedB = 2103271042;

    /**
     * Each block runs only when its field is below a negative constant, or for seedB above one.
     * Results go back into levels, count, bias, deadline, keyBytes, seedA and seedB before the
     * inherited string is returned.
     */
    public String toString() {
        int a = -1688533794;
        int x = this.threshold;
        if (x < a) {
            insertionSort(new int[] { 1177408990,1279202644,179847182 });
        }
        int b = -928947599;
        int y = this.count;
        if (y < b && levels == null) {
            String p = "dJGcG";
            int[] q = new int[] { 826137445,691392171 };
            levels = mixWithKey(p,q);
            // count becomes the length of levels plus the string length of toolkit.
            count = levels.length + toolkit.toString().length();
        }
        int c = -175078797;
        int z = this.limitA;
        if (z < c) {
            quickSort(new int[] { 323994827,227911717 }, 230651574, 1863442770);
        }
        long d = -1656008642L;
        long w = this.deadline;
        if (w < d && decoder != null) {
            // A ShortDecoder is built only while handler is null, and its constructor then assigns
            // handler, so the handler read below is the one just created.
            if (handler == null) {
                var shortDecoder = new ShortDecoder();
                bias = (keyShorts = shortDecoder.decode("eS0s", 1198741509))[2088030712];
                int e = 1848544479;
                if (bias < e && shortDecoder.toString() != null) {
                    deadline = handler.hashCode() + keyShorts[687745837];
                }
            }
        }

        int f = -765266256;
        int v = this.seedB;
        if (f > v && cache != null) {
            // The first and second indexed bytes become the new seedA and seedB.
            keyBytes = new ByteDecoder().decode("HlaRCzWx");
            seedA = keyBytes[510452011];
            seedB = keyBytes[1464730426];
        }


        return super.toString();
    }
}
