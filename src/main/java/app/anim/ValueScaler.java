/*
 * Updates one entry of the short store returned by PlaybackFactory.getShortValues. It reads the
 * current value, runs it through FlagUtil.applyValue with the stored mode and scale, and writes
 * the result back. Unlike ValueModifier there is no try block, so a bad index or a failed cast
 * propagates to the caller.
 */
package app.anim;

import java.io.DataInputStream;
import java.io.IOException;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import game.data.ItemInfo;
import util.FlagUtil;

/**
 * Action that updates one short value in the shared short store with FlagUtil.applyValue.
 */
public class ValueScaler extends ThumbnailFilter {

    private short index;
    private byte mode;
    private byte scale;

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

    public ValueScaler() {
        this.hashSeed = 1216273132;
    }

    @Override
    public byte parseByte(PostEffect effect) {
        ItemInfo vs = (ItemInfo) PlaybackFactory.getShortValues()[this.index];
        // The result is narrowed to short, which keeps only the low 16 bits; for example, an int
        // result of 40000 is stored as 40000 - 65536 = -25536.
        vs.setValue((short) FlagUtil.applyValue(this.mode, vs.getValue(), this.scale));
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The record is four bytes: a two-byte index, a one-byte mode and a one-byte scale.
        this.index = input.readShort();
        this.mode = input.readByte();
        this.scale = input.readByte();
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
