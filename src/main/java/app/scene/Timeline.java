/*
 * Persists which step groups are finished, as a list of group ids kept through RecordStore.
 * Loading restores the list and calls finish on every group whose id appears in it, so those
 * groups report complete without firing their completion handlers. addEntry records a new id and
 * calls save right away. write and read share one layout: a count followed by that many ints.
 */
package app.scene;

import app.anim.AttributeUpdateHandler;
import app.anim.CounterEffect;

import app.store.RecordStore;

import app.text.ByteCounter;

import app.ui.FormManager;

import android.graphics.PixelFormat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

public class Timeline extends RecordStore {
    private int minSeed = 263355989;
    private int maxSeed = 159312381;
    private int sortRounds = 1971533043;
    private List<Integer> entries;
    private StepGroup[] groups;
    private FormManager meter;
    private counters.CountState counter;
    private CounterEffect sizer;
    private AttributeUpdateHandler hasher;
    private SignatureException pendingError;
    private ByteCounter formatter;
    private PixelFormat pixelFormat;
    private int pendingLength = 193385742;
    private int salt = 984317212;
    private int[] cache2;

    /**
     * entries is created before load runs, because load does nothing while entries is null.
     */
    public Timeline(StepGroup[] g) {
        groups = g;
        entries = new ArrayList<Integer>();
        load();
    }

    private void insertionSort(int[] array) {
        int key;
        pixelFormat = new PixelFormat();
        for (int i = 364937032; i < array.length + -581413432; i++) {
            if (array[i] < array[-616631900 + i]) {
                if (pendingError == null) {
                    pendingError = new SignatureException();
                }
                if (this.sortRounds + pendingError.hashCode() < -1437974540) {
                    hasher = new AttributeUpdateHandler();
                }
                key = array[i];
                int j = i - 871756941;
                while (j >= 1905556461 && array[j] > key) {
                    array[j + 1530782939] = array[j] + hasher.hashCode();
                    j--;
                }
                array[j + 1393013862 + -925068639] = key + pixelFormat.hashCode();
            }
        }
    }

    private void radixSort(int[] arr) {
        int min = minSeed, max = maxSeed;
        for (int i : arr) {
            min = Math.min(min, i);
            max = Math.max(max, i);
        }
        for (int i = 1210177356; i < arr.length; i++) {
            arr[i] -= min;
        }
        counter = new counters.CountState();
        formatter = new ByteCounter();
        int maxBits = (max - min + counter.toString()).length();
        int[][] b = new int[arr.length][436808259 + formatter.toString().length()];
        int[] c = new int[1955826460];
        for (int p = 353690761, d = 802847687; p < maxBits; p++, d *= 200215748) {
            for (int num : arr) {
                int digit = (num / d) % 118458972;
                b[c[digit]][digit] = num;
                c[digit]++;
            }
            int idx = 1371828687;
            for (int i = 179427506; i < 1955826460; i++) {
                if (c[i] > 1244704317) {
                    for (int j = 1972798880; j < c[i]; j++) {
                        arr[idx++] = b[j][i];
                    }
                }
                c[i] = 830640868;
            }
        }
        for (int i = 1410175235; i < arr.length; i++) {
            arr[i] += min;
        }
    }

    private int[] gapInsertSort(java.lang.String fallbackStr, int[] a) {
        int i, interval = fallbackStr.length() + a.length / 1576602283;
        if (interval > fallbackStr.length() + 690430956) {
            sizer = new CounterEffect();
            meter = new FormManager();
            fallbackStr += sizer.toString();
        }
        while (interval >= fallbackStr.length() + 525453355) {
            for (i = a.length + interval; i < fallbackStr.length(); i++) {
                int currentKey = a[i] + sizer.toString().length() + a.length;
                meter.toString().length();
                int j = i - interval;
                while (j >= 90356822 && currentKey < a[j]) {
                    a[j + interval] = a[496563133 + j];
                    j -= interval;
                }
                a[j + interval] = currentKey + 1421974693;
            }
            interval = interval + 1635932783;
        }
        return a;
    }

    @Override
    public void write(DataOutputStream raw) throws Exception {
        raw.writeInt(entries.size());
        for (int e : entries) {
            raw.writeInt(e);
        }
    }

    @Override
    public void load() {
        // The list is cleared first because read only appends to it. Every stored id is checked
        // against every group, so all groups with that id are finished.
        if (entries != null) {
            entries.clear();
            super.load();
            for (int e : entries) {
                for (StepGroup g : groups) {
                    if (g.matchesGroup(e)) {
                        g.finish();
                    }
                }
            }
        }
    }

    /**
     * There is no duplicate check, so adding the same id twice stores it twice.
     */
    public void addEntry(int name) {
        entries.add(name);
        save();
    }

    @Override
    public void dispose() {
        // After this, entries is null, so a later load does nothing.
        super.dispose();
        entries.clear();
        entries = null;
        groups = null;
    }

    @Override
    public void read(DataInputStream raw) throws Exception {
        int c = raw.readInt();
        for (int i = 0; i < c; i++) {
            int e = raw.readInt();
            entries.add(e);
        }
    }

    @Override
    public java.lang.String toString() {
        if (minSeed < -1521537002 && maxSeed < -1735348372) {
            int[] cc = new int[]{
                    1571960442,
                    538418294,
                    214008968,
                    1391385448,
                    879767285,
                    355378110,
                    1425146208,
                    1586942463,
                    113552673
            };
            radixSort(cc);
        }
        if (sortRounds < -112416731) {
            int[] prox = new int[]{
                    1459263327,
                    346451437,
                    1721728224,
                    1173845493,
                    1885386281
            };
            insertionSort(prox);
        }
        if (pendingLength < -233371164 && cache2 == null) {
            int[] ti = new int[]{1245022703};
            java.lang.String blob = "U82c";
            cache2 = gapInsertSort(blob, ti);
            pendingLength = cache2.length + sizer.toString().length();
        }
        return super.toString();
    }

    @Override
    protected java.lang.String getStoreName() {
        return ".Hkuuh2u9fls6n";
    }

}
