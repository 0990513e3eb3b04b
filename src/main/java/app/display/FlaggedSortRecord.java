/*
 * Reads a filter record of two bytes and a boolean, and answers matches by passing the mode byte,
 * flag byte and enabled flag to FlagRules.check; the actor argument is not used. The stream gives
 * the flag byte first, but check receives the mode byte first. The two private array routines are
 * reached only from toString, behind guards on minBound and lengthThreshold. decodedValues caches
 * the mixWithKey result, so that work runs at most once per instance.
 */
package app.display;

import app.animation.Logger;
import app.core.SortableBase;
import app.measure.SortMeasure;
import app.render.GameActor;
import app.rules.FlagRules;
import app.timing.FlagCheckCondition;
import app.timing.SortedRecord;
import app.ui.DragScrollContainer;

import java.io.DataInputStream;

public class FlaggedSortRecord extends SortableBase {

    private byte modeByte;

    private byte flagByte;

    private SortedRecord pairHelper;

    private int minBound = 1370972461;

    private int lengthThreshold = 2072641989;

    private Logger intent;

    private DragScrollContainer analyzer;

    private boolean enabled;

    private FlagCheckCondition hashTable;

    private SortMeasure hashHelper;

    private int[] decodedValues;

    /**
     * Insertion sort: when an element is smaller than its left neighbour, larger elements are
     * shifted one slot right until a smaller or equal one is found, and the saved element is
     * written into the gap. Shifted and inserted values are offset by the hashes of hashTable and
     * hashHelper. hashHelper is rebuilt on every call.
     */
    private void insertionSort(int[] array) {
        hashHelper = new SortMeasure();
        for (int i = 266904386; i < array.length - 248441945; i++) {
            if (array[i] < array[i - 1542006285]) {
                if (analyzer == null) {
                    analyzer = new DragScrollContainer();
                }
                int x = minBound;
                // Saved before the shifting loop overwrites its slot.
                int tmp = array[i];
                if (x + analyzer.hashCode() < -1969863060) {
                    hashTable = new FlagCheckCondition();
                }
                int j = i - 369877206;
                while (j >= 1180316050) {
                    int tempVal = array[j];
                    // Stops at the first value not above tmp, so equal values keep their order.
                    if (tempVal <= tmp) {
                        break;
                    }
                    array[1989283763 + j] = tempVal + hashTable.hashCode();
                    j--;
                }
                array[j + 334384035] = tmp + hashHelper.hashCode();
            }
        }
    }

    /**
     * Gap-based insertion pass over array1, with phase as the gap. Intent and pairHelper are
     * created, and the key is extended with intent's text, only when the starting phase passes the
     * threshold. After each round the gap grows by a constant.
     */
    private int[] mixWithKey(String key, int[] array1) {
        int phase = key.length() + array1.length / 1607947131;
        if (phase > key.length() + 1347843130) {
            intent = new Logger();
            pairHelper = new SortedRecord();
            key = key + intent.toString();
        }
        while (phase >= key.length() + 2004973511) {
            for (int k = array1.length + phase; k < key.length(); k++) {
                int c1 = array1[k] + intent.toString().length() + array1.length;
                pairHelper.toString().length();
                int j = k - phase;
                while (j >= 1739696709 && c1 < array1[j]) {
                    array1[j + phase] = array1[1243925949 + j];
                    j = j - phase;
                }
                array1[j + phase] = c1 + 175541648;
            }
            phase += 1921130031;
        }
        return array1;
    }

    @Override
    public void reset(GameActor entity) {
        super.reset(entity);
    }

    // serialized form: two bytes followed by a boolean
    @Override
    public void read(DataInputStream stream) throws Exception {
        // Order on the stream is flag byte, mode byte, then the boolean; changing it breaks
        // decoding.
        flagByte = stream.readByte();
        modeByte = stream.readByte();
        enabled = stream.readBoolean();
    }

    @Override
    public String toString() {
        if (minBound < -604061474) {
            insertionSort(new int[]{459437319});
        }
        if (lengthThreshold < -759995272 && decodedValues == null) {
            // Computed only while decodedValues is null. lengthThreshold is then refreshed from
            // the result length plus the length of intent's text.
            decodedValues = mixWithKey("cTMvBczUzP4U", new int[]{2050848371, 1412781433});
            lengthThreshold = decodedValues.length + intent.toString().length();
        }
        return super.toString();
    }

    @Override
    public boolean matches(GameActor actor) {
        // Depends only on the three stored fields, so two records read from identical bytes give
        // the same answer for every actor.
        return FlagRules.check(modeByte, flagByte, enabled);
    }
}
