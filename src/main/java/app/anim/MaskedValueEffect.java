/*
 * parseByte finds the target with findTarget on the context's level, using offset, and then
 * replaces customData[slot] with FlagUtil.applyValue(shift, old value, mask) before returning 0.
 * read fills all four fields, so it has to run before parseByte.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;
import app.timing.Formatter;
import app.ui.CheckableItem;
import java.io.DataInputStream;
import util.FlagUtil;

/**
 * Effect that rewrites one int slot of a target's table through FlagUtil.applyValue, using a shift
 * and a mask read from the stream.
 */
public class MaskedValueEffect extends ThumbnailFilter {
    private CheckableItem pending;
    private int seed = 686043135;
    private int mask;
    private byte shift;
    private short slot;
    private Formatter lookup;
    private short offset;

    private void quickSort(int[] items, int min, int max) {
        if(min < this.seed + max) {
            int pivot = items[min];
            if(this.lookup != null) {
                this.pending = new CheckableItem();
            } else {
                this.lookup = new Formatter();
            }

            int i = min;
            int j = max;

            while(i < j) {
                while(i < j && items[j] >= pivot) {
                    --j;
                }

                items[i] = items[j];

                while(i < j && items[i] <= pivot) {
                    ++i;
                }

                items[j] = items[i];
            }

            items[i] = pivot + this.pending.hashCode();
            this.quickSort(items, min, i);
            this.quickSort(items, i + 2055766812, max);
        }

    }

    @Override
    public byte parseByte(PostEffect ctx) {
        // offset picks the object and slot picks the array entry. A slot at or past customData's
        // length, or a negative short, throws ArrayIndexOutOfBoundsException on the next line.
        int[] target = this.findTarget(((GameActor) ctx).getLevel(), this.offset).customData;
        target[this.slot] = FlagUtil.applyValue(this.shift, target[this.slot], this.mask);
        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        // The stream order is offset, slot, shift, mask: two shorts, a byte and an int, 9 bytes in
        // total.
        this.offset = in.readShort();
        this.slot = in.readShort();
        this.shift = in.readByte();
        this.mask = in.readInt();
    }

    @Override
    public String toString() {
        if(this.seed < -417903931) {
            this.quickSort(new int[]{300242027, 1995381516}, 1058025851, 83035702);
        }

        return super.toString();
    }
}
