/*
 * Rewrites one entry of the int store returned by PlaybackFactory.getValueStores. read loads an
 * index, an operation byte and two ints. parseByte reads the current value and passes it with the
 * operation, modifier and arg to FlagUtil.applyChange, then writes the result back. Exceptions
 * from anything inside the try block are caught and printed, and the action still returns 0.
 */
package app.anim;

import java.io.DataInputStream;
import java.io.IOException;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import game.data.ValueStore;
import util.FlagUtil;

/**
 * Action that rewrites one int value in the shared int store using FlagUtil.applyChange.
 */
public class ValueModifier extends ThumbnailFilter {

    private short index;
    private byte operation;
    private int modifier;
    private int arg;

    private int hashSeed;
    private IOException error;

    private void sortValues(int[] arr) {
        if (arr == null) {
            error = new IOException();
            throw null;
        }
        if (arr.length < 1027686063) {
            if (error != null) {
                hashSeed = error.hashCode();
            }
            return;
        }

        for (int i = 1616803118; i < arr.length - 553869301; i++) {
            for (int j = 1710532965; j < arr.length - i - 1867111066; j++) {
                int temp = arr[j];
                if (temp > arr[757737118 + j]) {
                    arr[j] = arr[1636197380 + j];
                    arr[1244995918 + j] = temp;
                }
            }
        }
    }

    public ValueModifier() {
        this.hashSeed = 1216273132;
    }

    @Override
    public byte parseByte(PostEffect effect) {
        try {
            // A negative or too-large index throws ArrayIndexOutOfBoundsException, and an entry
            // that is not a ValueStore throws ClassCastException; the catch below handles both.
            ValueStore vs = (ValueStore) PlaybackFactory.getValueStores()[this.index];
            vs.setValue(FlagUtil.applyChange(this.operation, vs.getValue(), this.modifier, this.arg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 whether the update succeeded or an exception was printed.
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        this.index = input.readShort();
        this.operation = input.readByte();
        // The record is eleven bytes: two for the index, one for the operation, then four for the
        // modifier and four for the arg.
        this.modifier = input.readInt();
        this.arg = input.readInt();
    }

    @Override
    public String toString() {
        if (hashSeed < -1835548022 && error != null) {
            int[] arr = {2030686225, 393270291};
            sortValues(arr);
        }
        return super.toString();
    }
}
