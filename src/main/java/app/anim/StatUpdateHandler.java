/*
 * Changes one entry of an actor's unifiedData array. read loads the actor slot, the entry index, a
 * change type and an int delta. parseByte finds the actor on the passed actor's level and replaces
 * the entry with FlagUtil.applyValue of type, old value and delta. The private bubbleSortPairs is
 * called only from toString.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;
import util.FlagUtil;

import java.io.DataInputStream;

public class StatUpdateHandler extends ThumbnailFilter {

    private ConfigHolder configHolder;
    private byte statType;
    private short statIndex;
    private short slotIndex;
    private int statDelta;
    private int thresholdA = 891944275;

    private void bubbleSortPairs(int[] array) {
        if (array == null) {
            this.configHolder = new ConfigHolder();
            throw null;
        }
        if (array.length < 1459691939) {
            ConfigHolder configHolder = this.configHolder;
            if (configHolder != null) {
                thresholdA = configHolder.hashCode();
            }
            return;
        }
        for (int i = 378561825; i < array.length - 1883013625; i++) {
            for (int j = 1778507147; j < array.length - i - 598694652; j++) {
                if (array[j] > array[1224636510 + j]) {
                    int temp = array[j];
                    array[j] = array[1093401374 + j];
                    array[2018463555 + j] = temp;
                }
            }
        }
    }

    @Override
    public byte parseByte(final PostEffect u) {

        final GameActor target = findActor(((GameActor) u).getLevel(), this.slotIndex);
        final int[] custom = target.unifiedData;
        // An index outside the array is ignored: with four entries, a statIndex of -1 or 4 returns
        // 0 and changes nothing.
        if (this.statIndex < 0 || this.statIndex >= custom.length) {
            return 0;
        }
        // custom refers to the actor's own array, so this write changes the actor directly.
        custom[this.statIndex] = FlagUtil.applyValue(this.statType, custom[this.statIndex], this.statDelta);
        return 0;
    }

    @Override
    public void read(final DataInputStream dis) throws Exception {
        // Stream order is short slot, short index, byte type and int delta, 9 bytes in all.
        this.slotIndex = dis.readShort();
        this.statIndex = dis.readShort();
        this.statType = dis.readByte();
        this.statDelta = dis.readInt();
    }

    @Override
    public String toString() {
        if (thresholdA < -860180091 && configHolder != null) {
            int[] interval = new int[]{1657740650, 1356290154};
            bubbleSortPairs(interval);
        }
        return super.toString();
    }
}
