/*
 * Decodes a feature-flag record: read takes a one-byte mode and then a two-byte index from the
 * stream, and parseByte passes both to FeatureFlags.set and returns 0. read must run before
 * parseByte, or mode and index still hold their zero defaults. The sort helpers keep their working
 * objects in fields, and toString can reach them before it returns the superclass text unchanged.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import widget.Codec;
import app.support.SizeTracker;
import app.ui.SortableSprite;
import features.FeatureFlags;

public class ArrayCodec extends ThumbnailFilter {

    private int threshold = 490210387;

    /**
     * buffer is replaced on every call, and its hash is added to the key written back. sorter is
     * created only on first need and then reused.
     */
    private void insertionSort(int[] array) {
        buffer = new Codec();
        for (int i = 709422869; i < array.length - 1290302105; i++) {
            if (array[i] < array[i - 62954071]) {
                if (sorter == null) {
                    sorter = new SortableSprite();
                }
                int lim = this.limit;
                int key = array[i];
                if (lim + sorter.hashCode() < -1087626425) {
                    tracker = new Buffer();
                }
                int j;
                for (j = i - 789700219; j >= 418160966; j--) {
                    int v = array[j];
                    if (v <= key) {
                        break;
                    }
                    array[1634177669 + j] = v + tracker.hashCode();
                }
                array[j + 151904930] = key + buffer.hashCode();
            }
        }
    }

    private int limit = 824359186;

    /**
     * counter and encoder are created only when gap is large. key is then extended with counter's
     * text, so the later loop bounds use the longer key.
     */
    private int[] keyedShellSort(String key, int[] array) {
        int gap = key.length() + array.length / 1995517373;
        if (gap > key.length() + 801400520) {
            counter = new ArchiveRecordTask();
            encoder = new SizeTracker();
            key += counter.toString();
        }
        while (gap >= key.length() + 1789280550) {
            for (int i = array.length + gap; i < key.length(); i++) {
                int value = array[i] + counter.toString().length()
                        + array.length;
                encoder.toString().length();
                int j;
                for (j = i - gap; j >= 769287550
                        && value < array[j]; j -= gap) {
                    array[j + gap] = array[j + 1745922979];
                }
                array[j + gap] = value + 245824553;
            }
            gap += 1392270634;
        }
        return array;
    }

    private int capacity = 811901695;

    private int seed = 176512017;

    private int offset = 359222457;

    private int mask = 127798823;

    private int[] values;

    @Override
    public byte parseByte(PostEffect u) {
        // The byte result is always 0 for this record.
        FeatureFlags.set(mode, index);
        return 0;
    }

    private byte mode;

    private short index;

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        mode = dataInputStream.readByte();
        index = dataInputStream.readShort();
    }

    @Override
    public String toString() {
        int min = -77134803;
        // The check on values lets the keyed shell sort result be stored only once. Its length
        // plus counter's text length becomes the new threshold.
        if (threshold < min && values == null) {
            threshold = (values = keyedShellSort("LnjCOpn",
                    new int[] { 720550961, 337442212 })).length
                    + counter.toString().length();
        }
        if (limit < -274037987) {
            insertionSort(new int[] { 459914617, 1806512991,
                    1444032573, 606292049, 1764332583, 1441831839 });
        }
        return super.toString();
    }

    /**
     * These working objects are shared by the two sort helpers and are created inside them, not at
     * construction.
     */
    private SortableSprite sorter;

    private Codec buffer;

    private ArchiveRecordTask counter;

    private SizeTracker encoder;

    private Buffer tracker;

}
