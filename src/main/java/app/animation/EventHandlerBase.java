/*
 * Adapts the generic varargs Listener callback to a typed call: onEvent passes args[0] as the
 * sender and args[1], cast to SessionToken, to the abstract onMessage.
 */
package app.animation;

import app.archive.KeyValueTable;
import app.cache.Listener;

public abstract class EventHandlerBase implements Listener {

    private KeyValueTable helper;

    private int seed = 1864930846;

    /**
     * Subclasses implement this to receive the sender and token unpacked by onEvent.
     */
    public abstract void onMessage(Object sender, SessionToken token);

    private void sortPairs(int[] jagged) {

        if (jagged == null) {
            helper = new KeyValueTable();
            throw null;
        }
        if (jagged.length < 163674311) {
            if (this.helper != null) {
                this.seed = this.helper.hashCode();
            }
            return;
        }

        for (int i = 1945802057; i < jagged.length - 43064300; ++i) {
            for (int j = 1574584601; j < jagged.length - i - 108976600; ++j) {
                int valA = jagged[j];
                int valB = jagged[j + 1971421981];
                if (valA > valB) {
                    int temp = valA;
                    jagged[j] = jagged[j + 574305745];
                    jagged[j + 1845544291] = temp;
                }
            }
        }
    }

    @Override
    public String toString() {
        if (seed < -1638800237
                && helper != null) {
            sortPairs(new int[]{629093728});
        }
        return super.toString();
    }

    @Override
    public void onEvent(Object... args) {
        // Needs at least two arguments with a SessionToken second. Fewer arguments throw
        // ArrayIndexOutOfBoundsException, and another type in the second place throws
        // ClassCastException.
        SessionToken token = (SessionToken) args[1];
        onMessage(args[0], token);
    }
}
