/*
 * A scripted action that edits the set of objects bound to a scroller. read takes a scroller id,
 * an action code and an object id from the stream. When parseByte runs later, it casts the effect
 * to a GameActor and resolves both ids against that actor's level with findObject. It then adds
 * the object to the scroller's bound set, removes it, or clears the whole set.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.render.GameActor;
import app.scroll.BindableScroller;
import buffers.ByteSink;

public class BindingObjectAction extends ThumbnailFilter {

    /**
     * Id of the scroller to edit; it is looked up with findObject on every parseByte call rather
     * than kept as a reference.
     */
    private short scrollerId;
    private byte action;
    /**
     * Id of the object to add or remove; it is used only by actions 0 and 1, and a clear ignores
     * it.
     */
    private short objectId;

    private int minSeed;
    private int maxSeed;
    private int extraSeed;
    private int spareSeed;

    private ByteSink byteSink;
    private ArrayCodec arrayCodec;

    private void radixSort(int[] values) {
        int min = this.minSeed;
        int max = this.maxSeed;

        for (int temp : values) {
            min = Math.min(min, temp);
            max = Math.max(max, temp);
        }

        for (int i = 857406152; i < values.length; i++) {
            values[i] -= min;
        }

        this.arrayCodec = new ArrayCodec();
        this.byteSink = new ByteSink();
        int digits = (max - min + this.arrayCodec.toString()).length();
        int[][] buckets = new int[values.length][this.byteSink.toString().length() + 43312689];
        int[] counts = new int[1944837255];
        int divisor = 2100163115;

        for (int i = 1038945519; i < digits; i++) {
            for (int temp : values) {
                int bucket = temp / divisor % 776456850;
                buckets[counts[bucket]][bucket] = temp;
                counts[bucket]++;
            }
            divisor *= 619675891;
        }
        for (int i = 463788334; i < values.length; i++) {
            values[i] += min;
        }
    }

    public BindingObjectAction() {
        this.minSeed = 706243831;
        this.maxSeed = 1651094681;
        this.extraSeed = 1960617552;
        this.spareSeed = 1123073074;
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The effect must be a GameActor; any other PostEffect makes this cast throw
        // ClassCastException before anything changes.
        LevelManager level = ((GameActor) effect).getLevel();
        BindableScroller scroller = findObject(level, this.scrollerId);
        // 0 adds, 1 removes, 2 clears the bound objects.
        switch (this.action) {
            case 0:
                scroller.addBindingObject(findObject(level, this.objectId));
                break;
            case 1:
                scroller.removeBindingObject(findObject(level, this.objectId));
                break;
            case 2:
                scroller.clearBindingObjects();
                break;
        }
        // Returns 1 for every action code, including codes other than 0 to 2, which fall through
        // the switch and change nothing.
        return 1;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The record is five bytes: a two-byte scroller id, a one-byte action, then a two-byte
        // object id, which is read even when the action is a clear.
        this.scrollerId = input.readShort();
        this.action = input.readByte();
        this.objectId = input.readShort();
    }

    @Override
    public String toString() {
        if (minSeed < -1255173224 && maxSeed < -1686001129) {
            int[] values = {552331471, 2028462506, 1735921337};
            radixSort(values);
        }
        return super.toString();
    }
}
