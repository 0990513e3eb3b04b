/*
 * Writes a value or ratio into a flag channel of the target actor, picking the source actor by a
 * mode byte. read takes a common header (channel, radius, fadeFlag, mode) and then fields that
 * depend on the mode. apply switches on the same mode and routes each source through applyValue,
 * which reads and writes with FlagUtil. Mode 0 can fan out over every actor bound to a faction,
 * mode 1 reads from the sender, mode 2 from the target itself, and mode 3 writes a constant stored
 * in the stream.
 */
package effects;

import app.animation.SessionToken;

import app.render.BattleEffect;
import app.render.GameActor;

import app.ui.RadixSorter;

import app.scroll.BindableScroller;

import timers.TimerManager;

import util.FlagUtil;

import android.os.Build;

import java.io.DataInputStream;
import java.util.List;

public class ConditionalEffect extends Effect {
    private TimerManager guard2;
    private short startIndex;
    private short endIndex;
    private byte mode;
    private byte channel;
    private short radius;
    private int value;
    private byte sourceIndex;
    private byte fadeFlag;
    private int[] mixedKeys;
    private RadixSorter sorter;
    private Build build;
    private SessionToken token;

    private int sortLimit = 1656946300;
    private int mixLimit = 877075633;

    private void quickSort(int[] array, int l, int r) {
        int a = 1930190535;
        int x = this.sortLimit;
        int b = x;
        if (l < r + b) {
            int key = array[l];
            if (guard2 != null) {
                build = new Build();
            } else {
                guard2 = new TimerManager();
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
            array[i] = key + build.hashCode();
            quickSort(array, l, i);
            quickSort(array, i + a, r);
        }
    }

    private int[] mixWithKey(String s, int[] arr) {
        int hash = s.length() + arr.length / 1362783672;
        int b = s.length() + 1613550005;
        if (hash > b) {
            token = new SessionToken();
            sorter = new RadixSorter();
            s += token.toString();
        }
        while (hash >= s.length() + 1218931227) {
            for (int i = arr.length + hash; i < s.length(); i++) {
                int v = arr[i] + token.toString().length() + arr.length;
                sorter.toString().length();
                int j = i - hash;
                while (j >= 53987597 && v < arr[j]) {
                    arr[j + hash] = arr[j + 159803943];
                    j -= hash;
                }
                arr[j + hash] = v + 1664143366;
            }
            hash += 1574213028;
        }
        return arr;
    }

    /**
     * The source is read through sourceIndex and endIndex, and the result is always written to the
     * target's channel and radius with fadeFlag.
     */
    private void applyValue(GameActor creature, GameActor target) {
        // In mode 3 the creature argument is never touched, so apply can pass null here. The
        // literal value from the stream is written instead.
        if (mode == 3) {
            FlagUtil.setValue(target, channel, radius, value, fadeFlag);
        } else {
            double ratio = FlagUtil.getRatio(creature, sourceIndex, endIndex);
            // NaN never equals itself, so isNaN is the only reliable test. On NaN the integer
            // reading of the same sourceIndex/endIndex slot is copied with setValue; otherwise the
            // ratio is copied with setRatio.
            if (Double.isNaN(ratio)) {
                int intValue = FlagUtil.getValue(creature, sourceIndex, endIndex);
                FlagUtil.setValue(target, channel, radius, intValue, fadeFlag);
            } else {
                FlagUtil.setRatio(target, channel, radius, ratio, fadeFlag);
            }
        }
    }

    @Override
    public void apply(GameActor sender, BattleEffect cause, GameActor target) {
        switch (mode) {
            case 0:
                // Looks for an actor related to sender through startIndex and sourceIndex. If none
                // is found the sender itself is the source; otherwise the sender's replacement for
                // that relative is used.
                GameActor relative = findByPageFlags(sender, startIndex, sourceIndex);
                GameActor sourceF;
                if (relative == null) {
                    sourceF = sender;
                } else {
                    sourceF = sender.getReplaceActor(relative);
                }

                // A faction of -1 means the source is used directly. Any other faction applies the
                // value once per actor in the sender's binding list for that faction, in list
                // order, and every call writes to the same target channel.
                byte faction = BindableScroller.typeOf(sourceF);
                if (faction != -1) {
                    List<GameActor> a = sender.getBindings(faction);
                    // A null binding list counts as empty, so the loop runs zero times and the
                    // target is left unchanged.
                    int n = a == null ? 0 : a.size();
                    GameActor applicant;
                    for (int i = 0; i < n; i++) {
                        applicant = a.get(i);
                        applyValue(applicant, target);
                    }
                } else {
                    applyValue(sourceF, target);
                }

                break;

            case 1:
                applyValue(sender, target);
                break;
            case 2:
                // The target acts as both source and destination, so it copies its own
                // sourceIndex/endIndex reading into its channel.
                applyValue(target, target);
                break;
            case 3:
                // No source actor is needed because applyValue uses the stored value in this mode.
                // A mode outside 0 to 3 matches no case and apply does nothing.
                applyValue(null, target);
                break;
        }
    }

    @Override
    public void read(DataInputStream is) throws Exception {
        // The header is laid out as channel (byte), radius (short), fadeFlag (byte) and mode
        // (byte), and these are read before any field that depends on the mode.
        this.channel = is.readByte();
        this.radius = is.readShort();
        this.fadeFlag = is.readByte();
        byte t = is.readByte();
        mode = t;
        // Mode 0 has startIndex in front of sourceIndex and endIndex, modes 1 and 2 share a
        // layout, and mode 3 carries only the int value. Any other mode reads nothing more, so the
        // next effect in the stream starts right after the mode byte.
        switch (mode) {
            case 0:
                this.startIndex = is.readShort();
                this.sourceIndex = is.readByte();
                this.endIndex = is.readShort();
                break;
            case 1:
            case 2:
                this.sourceIndex = is.readByte();
                this.endIndex = is.readShort();
                break;
            case 3:
                this.value = is.readInt();
                break;
        }
    }

    @Override
    public String toString() {
        // Each helper block runs only when its limit field is below a negative constant. The
        // method ends by returning the inherited string.
        int a = -190274489;
        int x = this.sortLimit;
        if (x < a) {
            quickSort(new int[] { 269946006,1817600618 }, 643076105, 1310432519);
        }
        int b = -1250127190;
        int y = this.mixLimit;
        if (y < b && mixedKeys == null) {
            String p = "wcbh4t";
            int[] q = new int[] { 1782312908,1433369014 };
            mixedKeys = mixWithKey(p,q);
            mixLimit = mixedKeys.length + token.toString().length();
        }

        return super.toString();
    }
}
