/*
 * Sets or clears one bit on a game actor found by id, with the id, bit index and mode read from a
 * stream in that order. parseByte resolves the actor through findTarget on the context's level and
 * does nothing when none is found. Bit indices below 32 act on the actor's flag word, and larger
 * ones act on its status word after 32 is subtracted. The quickSort helper runs only from toString
 * under a seed guard.
 */
package app.anim;

import app.animation.SpriteRegistry;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.measure.ErrorLog;
import app.render.GameActor;
import java.io.DataInputStream;

public class FlagToggleEffect extends ThumbnailFilter {
    private SpriteRegistry undoState;
    private int seedA4 = 459616898;
    private short targetId;
    private boolean setMode;
    private byte bitIndex;
    private int seedB4 = 1541260986;
    private ErrorLog lookup;
    private int seedC = 1262740529;

    private void quickSort(int[] arr, int begin, int end) {
        if(begin < this.seedA4 + end) {
            int pivot = arr[begin];
            if(this.lookup != null) {
                this.undoState = new SpriteRegistry();
            } else {
                this.lookup = new ErrorLog();
            }

            int i = begin;
            int j = end;

            while(i < j) {
                while(i < j && arr[j] >= pivot) {
                    --j;
                }

                arr[i] = arr[j];

                while(i < j && arr[i] <= pivot) {
                    ++i;
                }

                arr[j] = arr[i];
            }

            arr[i] = pivot + this.undoState.hashCode();
            this.quickSort(arr, begin, i);
            this.quickSort(arr, i + 1119419641, end);
        }

    }

    @Override
    public byte parseByte(PostEffect ctx) {
        // The context is cast to GameActor, so parseByte needs a GameActor context or a
        // ClassCastException is thrown.
        GameActor src = this.findTarget(((GameActor)ctx).getLevel(), this.targetId);
        if(src != null) {
            if(this.setMode) {
                // Bits 0 to 31 go through setFlag. For example, bitIndex 35 takes the other branch
                // as 1 << 3 = 8 on addStatus.
                if(this.bitIndex < 32) {
                    src.setFlag(1 << this.bitIndex);
                } else {
                    src.addStatus(1 << this.bitIndex - 32);
                }
            } else if(this.bitIndex < 32) {
                src.clearFlag(1 << this.bitIndex);
            } else {
                src.removeStatus(1 << this.bitIndex - 32);
            }
        }

        return 0;
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        this.targetId = in.readShort();
        // The field order here is short, byte, boolean, and the stream has to be laid out in the
        // same order.
        this.bitIndex = in.readByte();
        this.setMode = in.readBoolean();
    }

    @Override
    public String toString() {
        if(this.seedA4 < -2053423989) {
            this.quickSort(new int[]{1876140164, 82105122}, 1365888853, 1392814370);
        }

        return super.toString();
    }
}
