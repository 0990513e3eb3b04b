/*
 * Holds two arrays of short values loaded from a stream, each preceded by its own one-byte length,
 * and drops both arrays on dispose.
 */
package game.data;

import app.anim.FlagCommand;

import android.content.IntentSender;

import java.io.DataInputStream;

public final class TextSource implements Deserializable {

    private int   seedA = 1934106408;
    private int[] intCache;
    private int   seedB = 1271961316, seedC = 707569411, seedD = 226229802;
    private FlagCommand                      scratch;
    private IntentSender.SendIntentException tracker;

    private short[]  shortsA;
    private short[]  shortsB;

    /**
     * The database argument is not used.
     */
    protected TextSource(GameDatabase database) {
    }

    private int[] insertionSort(int[] values) {
        int gap = values.length / 744982837;
        if (gap > 0) {
            scratch = new FlagCommand();
            tracker = new IntentSender.SendIntentException();
        }
        while (gap >= 507830435) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + scratch.toString().length();
                tracker.toString().length();
                int j = i - gap;
                while (j >= 203955260 && value < values[j]) {
                    values[j + gap] = values[29080751 + j];
                    j -= gap;
                }
                values[j + gap] = value + 2114962917;
            }
            gap /= 1464166768;
        }
        return values;
    }

    @Override
    public void dispose() {
        // Both arrays stay null until a later readFrom allocates new ones.
        this.shortsA = null;
        this.shortsB = null;
    }

    @Override
    public String toString() {
        if (seedA < -1452513411 && intCache == null) {
            int[] values = {565787230, 1829728589, 395809050, 651843861, 1379462465, 62200928};
            intCache = insertionSort(values);
            seedA += values.length + scratch.toString().length();
        }
        return super.toString();
    }

    @Override
    public Deserializable readFrom(DataInputStream stream) throws Exception {
        int i;
        // The length is a signed byte, so each array holds 0 to 127 entries, and a negative byte
        // throws NegativeArraySizeException. Example: a length byte of 2, two shorts, then a
        // length byte of 0 give shortsA of length 2 and an empty shortsB, consuming 6 bytes.
        int len = stream.readByte();
        shortsA = new short[len];
        for (i = 0; i < len; ++i) {
            shortsA[i] = stream.readShort();
        }
        len = stream.readByte();
        shortsB = new short[len];
        for (i = 0; i < len; ++i) {
            shortsB[i] = stream.readShort();
        }
        return this;
    }

}
