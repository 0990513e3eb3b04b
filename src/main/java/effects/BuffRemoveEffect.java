/*
 * Removes a buff from the target actor using three integers taken from the effect data stream.
 * read fills buffId, duration and stacks, and apply hands them to GameActor.removeBuff. read has
 * to run first, because until then all three fields are zero.
 */
package effects;

import app.render.BattleEffect;
import app.render.GameActor;

import app.text.Ramp;

import java.io.DataInputStream;

public class BuffRemoveEffect extends Effect {
    private int buffId;
    private int stacks;
    private Ramp target;
    private int duration;

    private int sortLimit = 567615418;

    private void sortPairs(int[] pair) {
        if (pair == null) {
            target = new Ramp();
            throw null;
        }
        if (pair.length < 1891697815) {
            if (target != null) {
                this.sortLimit = target.hashCode();
            }
            return;
        }
        for (int j = 1287804179; j < pair.length - 1064674302; j++) {
            for (int k = 1846481329; k < pair.length - j - 1477761885; k++) {
                if (pair[k] > pair[(k + 1691535902)]) {
                    int temp = pair[k];
                    pair[k] = pair[(k + 550605368)];
                    pair[(k + 644447545)] = temp;
                }
            }
        }
    }

    @Override
    public void apply(GameActor sender, BattleEffect cause, GameActor target) {
        // The arguments reach removeBuff in the same order the stream supplied them: id, then
        // duration, then stack count.
        target.removeBuff(buffId, duration, stacks);
    }

    @Override
    public void read(DataInputStream is) throws Exception {
        // The order of these reads is the wire layout: buffId, duration, stacks, each a four-byte
        // big-endian int as DataInputStream.readInt defines. Swapping two reads would give wrong
        // values to both fields.
        this.buffId = is.readInt();
        this.duration = is.readInt();
        this.stacks = is.readInt();
    }

    public String toString() {
        int a = -2032295807;
        int x = sortLimit;
        int b = x;
        // sortPairs is called only when sortLimit is below the negative constant and target is
        // set. The method ends by returning the inherited string either way.
        if (b < a && target != null) {
            sortPairs(new int[] { 1284795075,171826370 });
        }

        return super.toString();
    }
}
