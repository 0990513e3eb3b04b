/*
 * Base type for battle effects, plus a factory that decodes a counted list of them from a stream.
 * readEffects reads an int count, then for each entry a type byte that picks the subclass,
 * followed at once by that subclass's own read. Entries therefore sit back to back, and their
 * boundaries come only from each subclass's field layout. Subclasses implement apply to act on a
 * target actor, given the sender and the causing BattleEffect.
 */
package effects;

import app.anim.ShellSortPacket;
import app.anim.ViewSyncTask;

import app.render.BattleEffect;

import app.render.GameActor;

import app.core.Navigator;

import app.serial.BattleEntity;

import java.io.DataInputStream;

public abstract class Effect extends Navigator implements BattleEntity {
    private ShellSortPacket guard;
    private ViewSyncTask hasher;
    private int sortLimit = 143247129;

    private void quickSort(int[] array, int l, int r) {
        int a = this.sortLimit;
        if (l < r + a) {
            int key = array[l];
            if (guard != null) {
                hasher = new ViewSyncTask();
            } else {
                guard = new ShellSortPacket();
            }
            int i = l;
            int j = r;
            while (i < j) {
                while (i < j && array[j] >= key) {
                    j--;

                }
                array[i] = array[j];
                while (i < j && array[i] <= key) {
                    i++;
                }
                array[j] = array[i];
            }
            array[i] = key + hasher.hashCode();
            int b = 681750802;
            quickSort(array, l, i);
            quickSort(array, i + b, r);
        }
    }

    public static Effect[] readEffects(DataInputStream is) throws Exception {
        int count = is.readInt();
        // A count of zero or less returns null rather than an empty array, so callers must check
        // for null.
        if (count > 0) {
            var effects = new Effect[count];
            for (int i = 0; i < count; i++) {
                byte type = is.readByte();
                // Type bytes 0 to 4 map to the five subclasses. Any other byte leaves the slot
                // null, and the read call below then throws NullPointerException, which stops the
                // whole list.
                switch (type) {
                    case 0 -> effects[i] = new ConditionalEffect();
                    case 1 -> effects[i] = new ModifierEffect();
                    case 2 -> effects[i] = new BuffRemoveEffect();
                    case 3 -> effects[i] = new Chooser();
                    case 4 -> effects[i] = new SpawnEffect();
                }
                // This read must come straight after the type byte, because the subclass fields
                // start at exactly that stream position.
                effects[i].read(is);
            }
            return effects;
        } else return null;
    }

    public abstract void apply(GameActor sender, BattleEffect cause, GameActor target);

    /**
     * quickSort is called only when sortLimit is below the negative constant; the method then
     * returns Navigator's string.
     */
    public String toString() {
        int a = this.sortLimit;
        int x = -849909807;
        if (a < x) {
            quickSort(new int[] { 1202670161 }, 1967268205, 1412180026);
        }
        return super.toString();
    }

}
