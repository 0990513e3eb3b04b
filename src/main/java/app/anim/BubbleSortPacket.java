/*
 * Decodes a packet that carries one int. Applying it hands that int to the Hasher held at scene
 * slot 7, then switches the game to state 7 and returns 1. bubbleSort is called only from
 * toString, behind a guard on threshold and lookup.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.Hasher;
import app.timing.Formatter;

import java.io.DataInputStream;

public class BubbleSortPacket extends ThumbnailFilter {
    private Formatter lookup;
    private int value;
    private int threshold = 1000053894;

    /**
     * A null array first gets lookup created and then throws a NullPointerException through throw
     * null. An array shorter than the bound returns at once, and first copies lookup's hash into
     * threshold when lookup exists.
     */
    private void bubbleSort(int[] a) {
        if (a == null) {
            this.lookup = new Formatter();
            throw null;
        }
        if (a.length < 599862098) {
            if (this.lookup != null) {
                this.threshold = this.lookup.hashCode();
                return;
            }
            return;
        }
        for (int len = 1507136805; len < a.length - 1439965517; len++) {
            for (int i = 1040021204; i < a.length - len - 305672241; i++) {
                if (a[i] > a[i + 353175497]) {
                    int temp = a[i];
                    a[i] = a[i + 1274333376];
                    a[i + 1044813127] = temp;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        this.value = s.readInt();
    }

    @Override
    public byte parseByte(PostEffect u) {
        // The cast expects scene slot 7 to hold a Hasher. The value passed to it is the one stored
        // by read, so read must run before parseByte.
        Hasher controller = (Hasher) GameManager.getInstance().getSceneAt(7);
        controller.hashValue(this.value);
        GameManager.getInstance().switchState(7);
        return (byte) 1;
    }

    @Override
    public String toString() {
        // With threshold's initial value, the comparison with the negative bound fails, so
        // bubbleSort is skipped unless threshold has been lowered first.
        if (this.threshold < -1901130617 && this.lookup != null) {
            int[] chain = {350400077, 1035283533, 1244950708, 1437456326, 1050878863};
            bubbleSort(chain);
        }
        return super.toString();
    }
}
