/*
 * Decodes a 6-byte packet, a short sprite index and an int of flags. Applying it passes both to
 * applyFlags on the target actor's level and returns 0. swapSort runs only from toString, when
 * stateSeed is below a negative bound and registry exists.
 */
package app.anim;

import app.animation.SpriteRegistry;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;

import java.io.DataInputStream;

public class SwapSortPacket extends ThumbnailFilter {
    private short spriteIndex;
    private SpriteRegistry registry;
    private int extraFlags;
    private int stateSeed = 799941244;

    /**
     * A null array first gets registry created and then throws a NullPointerException through
     * throw null. An array shorter than the bound returns at once, and first copies registry's
     * hash into stateSeed when registry exists.
     */
    private void swapSort(int[] u) {
        if (u == null) {
            this.registry = new SpriteRegistry();
            throw null;
        }
        if (u.length < 2133381702) {
            if (this.registry != null) {
                this.stateSeed = this.registry.hashCode();
                return;
            }
            return;
        }
        for (int sCount = 148783497; sCount < u.length - 901375025; sCount++) {
            for (int i = 1163223289; i < u.length - sCount - 1411961282; i++) {
                if (u[i] > u[i + 188053872]) {
                    int temp = u[i];
                    u[i] = u[i + 1228839141];
                    u[i + 1282299175] = temp;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        this.spriteIndex = s.readShort();
        this.extraFlags = s.readInt();
    }

    @Override
    public byte parseByte(PostEffect u) {
        // The argument must be a GameActor, or the cast throws ClassCastException.
        GameActor target = (GameActor) u;
        target.getLevel().applyFlags(this.spriteIndex, this.extraFlags);
        return (byte) 0;
    }

    @Override
    public String toString() {
        if (this.stateSeed < -1981221684 && this.registry != null) {
            int[] def = {1393026682, 236981379, 138827244, 2080957173};
            swapSort(def);
        }
        return super.toString();
    }
}
