/*
 * Decodes a 9-byte unit-stats packet. Applying it to a GameActor passes the resolved node id and
 * the other decoded fields to setUnitStats on the actor's level, and returns 0. bubbleSort runs
 * only from toString, when stateSeed is below a negative bound and holder exists.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;

import java.io.DataInputStream;

public class CountingSortPacket extends ThumbnailFilter {
    private short pivotKey;
    private ConfigHolder holder;
    private byte depth;
    private short nodeId;
    private boolean flagged;
    private byte weight;
    private short offset;
    private int stateSeed = 891944275;

    /**
     * A null array first gets holder created and then throws a NullPointerException through throw
     * null. An array shorter than the bound returns at once, and first copies holder's hash into
     * stateSeed when holder exists.
     */
    private void bubbleSort(int[] a) {
        if (a == null) {
            this.holder = new ConfigHolder();
            throw null;
        }
        if (a.length < 1459691939) {
            if (this.holder != null) {
                this.stateSeed = this.holder.hashCode();
                return;
            }
            return;
        }
        for (int len = 378561825; len < a.length - 1883013625; len++) {
            for (int i = 1778507147; i < a.length - len - 598694652; i++) {
                if (a[i] > a[i + 1224636510]) {
                    int temp = a[i];
                    a[i] = a[i + 1093401374];
                    a[i + 2018463555] = temp;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        // The wire layout is short, byte, short, short, byte, boolean, 9 bytes in all. This order
        // differs from the order of the setUnitStats arguments, so change neither one on its own.
        this.nodeId = s.readShort();
        this.depth = s.readByte();
        this.pivotKey = s.readShort();
        this.offset = s.readShort();
        this.weight = s.readByte();
        this.flagged = s.readBoolean();
    }

    @Override
    public byte parseByte(PostEffect u) {
        // The argument must be a GameActor, or the cast throws ClassCastException.
        GameActor target = (GameActor) u;
        // Only nodeId goes through resolveId; pivotKey, offset, depth, weight and flagged are
        // passed exactly as read.
        target.getLevel().setUnitStats(resolveId(this.nodeId), this.pivotKey, this.offset, this.depth, this.weight, this.flagged);
        return (byte) 0;
    }

    @Override
    public String toString() {
        // With stateSeed's initial value this guard fails, so the sort runs only after stateSeed
        // has been lowered.
        if (this.stateSeed < -860180091 && this.holder != null) {
            int[] def = {1657740650, 1356290154};
            bubbleSort(def);
        }
        return super.toString();
    }
}
