/*
 * Decodes a property-change record for a game actor. read fills the short passed to resolveActor,
 * a property index, a flag byte and two ints. parseByte combines the actor's current property
 * value with these through FlagUtil.applyChange and stores the result with setProperty. read must
 * come before parseByte. The insertion and bubble sort helpers keep state in fields such as
 * bounds, tracker, fallback and limit, and toString may run them before returning the superclass
 * text.
 */
package app.anim;

import android.graphics.Rect;

import java.io.DataInputStream;

import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.render.GameActor;
import app.scene.SceneNode;
import app.support.ErrorHolder;
import util.FlagUtil;

public class RectAttribute extends ThumbnailFilter {

    private int minThreshold = 1401787782;

    private SceneNode tracker;

    private ErrorHolder scratch3;

    private void insertionSort(int[] array) {
        // bounds is replaced on each call, and its hash is added to the key written back. scratch3
        // is created once and reused.
        bounds = new Rect();
        for (int i = 64036664; i < array.length - 96418080; i++) {
            if (array[i] < array[i - 1993775652]) {
                if (scratch3 == null) {
                    scratch3 = new ErrorHolder();
                }
                int lim = this.minThreshold;
                int key = array[i];
                if (lim + scratch3.hashCode() < -114392515) {
                    tracker = new SceneNode();
                }
                int j;
                for (j = i - 1426257721; j >= 135079343; j--) {
                    int v = array[j];
                    if (v <= key) {
                        break;
                    }
                    array[1979372675 + j] = v + tracker.hashCode();
                }
                array[j + 2121910197] = key + bounds.hashCode();
            }
        }
    }

    private int limit = 654210206;

    private void bubbleSort(int[] array) {
        // A null array stores a new fallback and then throws a NullPointerException, which is what
        // throw null produces.
        if (array == null) {
            this.fallback = new InsertionSortPacket();
            throw null;
        }
        // An array below the length bound is not sorted. Instead, the existing fallback's hash, if
        // there is one, is copied into limit.
        if (array.length < 430485156) {
            InsertionSortPacket fallback2 = this.fallback;
            if (fallback2 != null) {
                this.limit = fallback2.hashCode();
            }
            return;
        }
        for (int i = 254403372; i < array.length - 2001246300; i++) {
            for (int j = 1867516660; j < array.length - i
                    - 1373719506; j++) {
                int current = array[j];
                if (current > array[1973412721 + j]) {
                    array[j] = array[j + 373963058];
                    array[1269743154 + j] = current;
                }
            }
        }
    }

    private short shortValue;

    private byte indexByte;

    private byte flagByte;

    private int valueInt;

    private int extraInt;

    @Override
    public byte parseByte(PostEffect u) {
        GameActor a = resolveActor(((GameActor) u).getLevel(), shortValue);
        byte index = indexByte;
        // The current value is read from a.properties before setProperty overwrites it, so
        // applyChange sees the old value. indexByte is signed: it must be non-negative and below
        // the properties length, or the array access throws.
        a.setProperty(
                index,
                FlagUtil.applyChange(flagByte, a.properties[index],
                        valueInt, extraInt));
        return 0;
    }

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
        // Big-endian layout: a short, two signed bytes, then two ints, twelve bytes in all.
        shortValue = dataInputStream.readShort();
        indexByte = dataInputStream.readByte();
        flagByte = dataInputStream.readByte();
        valueInt = dataInputStream.readInt();
        extraInt = dataInputStream.readInt();
    }

    @Override
    public String toString() {
        int min = -1673016128;
        if (minThreshold < min) {
            insertionSort(new int[] { 520287717, 646557454,
                    1137302754 });
        }
        // The literal array is non-null, so bubbleSort's null branch is not taken from here, and
        // fallback must already exist.
        if (limit < -1930717070 && fallback != null) {
            bubbleSort(new int[] { 723311162, 395254875 });
        }
        return super.toString();
    }

    private InsertionSortPacket fallback;

    private Rect bounds;

}
