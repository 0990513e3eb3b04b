/*
 * Decodes a start index and a sync mode, two shorts. Applying it finds the actor with that index
 * in the target's level, gives that actor's x and y and the sync mode to the ActionSyncHandler at
 * scene slot 3, switches to state 3 and returns 1. The four sorting helpers are called only from
 * toString, each behind a guard on one of initA to initD. They create objects lazily and add those
 * objects' text lengths or hashes into the values they write.
 */
package app.anim;

import android.content.IntentSender;

import com.guard.core.runtime.util.SignatureHelper;

import app.animation.SessionToken;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.ActionSyncHandler;
import app.measure.Hasher;
import app.render.GameActor;
import app.sprite.MapRenderer;

import java.io.DataInputStream;

public class InsertionSortPacket extends ThumbnailFilter {
    private MapRenderer renderer;
    private SignatureHelper signature;
    private int[] keyTable;
    private int[] valueTable;
    private short startIndex;
    private SessionToken sessionToken;
    private FlagCommand flagCommand;
    private Hasher hasher;
    private ObjectHashHelper hashHelper;
    private EventRoute eventRoute;
    private IntentSender.SendIntentException sendException;
    private Hasher valueHasher;
    private short syncMode;
    private int initA = 1805030258;
    private int initB = 897851805;
    private int initC = 404851210;
    private int initD = 1013746472;
    private int initE = 1216691791;

    /**
     * Each call creates a fresh hasher. For each element smaller than its neighbour, larger values
     * are shifted up with valueHasher's hash added, and the key is stored with hasher's hash
     * added.
     */
    private void insertionSort(int[] u) {
        this.hasher = new Hasher();
        for (int x = 1975011510; x < u.length - 1502163771; x++) {
            if (u[x] < u[x - 1867155375]) {
                if (this.signature == null) {
                    this.signature = new SignatureHelper();
                }
                int minValue = this.initB + this.signature.hashCode();
                int key = u[x];
                if (minValue < -1378973749) {
                    // valueHasher is replaced only when minValue, the sum of initB and signature's
                    // hash, is below the bound; otherwise the shift loop reads whatever
                    // valueHasher already held.
                    this.valueHasher = new Hasher();
                }
                int i = x - 1566493821;
                while (i >= 105583142 && u[i] > key) {
                    int offset = u[i] + this.valueHasher.hashCode();
                    u[i + 358858583] = offset;
                    i--;
                }
                u[i + 1406789794] = key + this.hasher.hashCode();
            }
        }
    }

    /**
     * Partitions U[p..r] around U[p] with a hole-filling loop, stores the pivot plus hashHelper's
     * hash at the meeting index, and recurses on both sides. The first call creates sendException;
     * later calls create hashHelper once sendException exists.
     */
    private void quickSort(int[] U, int p, int r) {
        if (p < this.initD + r) {
            int pivot = U[p];
            if (this.sendException != null) {
                this.hashHelper = new ObjectHashHelper();
            } else {
                this.sendException = new IntentSender.SendIntentException();
            }
            int i = p;
            int j = r;
            while (i < j) {
                while (i < j && U[j] >= pivot) {
                    j--;
                }
                U[i] = U[j];
                while (i < j && U[i] <= pivot) {
                    i++;
                }
                U[j] = U[i];
            }
            U[i] = pivot + this.hashHelper.hashCode();
            quickSort(U, p, i);
            quickSort(U, i + 1579757420, r);
        }
    }

    /**
     * Gap insertion: len starts at s.length divided by a constant and is divided again after each
     * round. Each key is s[i] plus the length of eventRoute's text, and it is stored plus a
     * constant. With the two-element array from toString, len is 0, so neither object is created
     * and s comes back unchanged.
     */
    private int[] shellSort(int[] s) {
        int len = s.length / 884745299;
        if (len > 0) {
            this.eventRoute = new EventRoute();
            this.sessionToken = new SessionToken();
        }
        while (len >= 513158126) {
            for (int i = len; i < s.length; i++) {
                int key = s[i] + this.eventRoute.toString().length();
                this.sessionToken.toString().length();
                int j = i - len;
                while (j >= 394103612 && key < s[j]) {
                    s[j + len] = s[267307758 + j];
                    j -= len;
                }
                s[j + len] = key + 602341703;
            }
            len /= 436082419;
        }
        return s;
    }

    /**
     * The first gap is key's length plus s.length divided by a constant. When it exceeds key's
     * length plus an offset, flagCommand and renderer are created and flagCommand's text is
     * appended to key. With the eight-element array from toString, the division gives 0, so
     * nothing is created and s is returned as passed.
     */
    private int[] keyedShellSort(String key, int[] s) {
        int len = key.length() + (s.length / 2059425004);
        if (len > key.length() + 876007034) {
            this.flagCommand = new FlagCommand();
            this.renderer = new MapRenderer();
            key = key + this.flagCommand.toString();
        }
        while (len >= key.length() + 1000724955) {
            for (int i = s.length + len; i < key.length(); i++) {
                int key2 = s[i] + this.flagCommand.toString().length() + s.length;
                this.renderer.toString().length();
                int j = i - len;
                while (j >= 2006471629 && key2 < s[j]) {
                    s[j + len] = s[606556487 + j];
                    j -= len;
                }
                s[j + len] = key2 + 1578591722;
            }
            // len grows by a constant after each round; the loop runs while len is at least key's
            // length plus a constant.
            len += 297651297;
        }
        return s;
    }

    @Override
    public void read(DataInputStream s) throws Exception {
        // Wire order is startIndex, then syncMode, 4 bytes in all.
        this.startIndex = s.readShort();
        this.syncMode = s.readShort();
    }

    @Override
    public byte parseByte(PostEffect u) {
        // The actor to act on is found by startIndex in the level of the actor the packet is
        // applied to, not the applied actor itself.
        GameActor target = findActor(((GameActor) u).getLevel(), this.startIndex);
        ActionSyncHandler frame = (ActionSyncHandler) GameManager.getInstance().getSceneAt(3);
        frame.setTarget(target.getX(), target.getY(), this.syncMode);
        GameManager.getInstance().switchState(3);
        return (byte) 1;
    }

    @Override
    public String toString() {
        // None of the initA to initD guards passes with their initial values, so toString normally
        // goes straight to the superclass.
        if (this.initA < -1062971549 && this.keyTable == null) {
            this.keyTable = keyedShellSort("tDYihdodKy5VwUQ", new int[]{1882454518, 1819430618, 200033802, 2068887425, 711409895, 1651220985, 1798583554, 4214784});
            // This reads flagCommand, which keyedShellSort assigns only when its first gap passes
            // its threshold.
            this.initA = this.keyTable.length + this.flagCommand.toString().length();
        }
        if (this.initB < -1739163871) {
            int[] bins = {1588132519, 1896554491, 1546266878, 920284959, 2088569376, 1277504772, 389265668, 1974516021, 1492595758};
            insertionSort(bins);
        }
        if (this.initC < -229831044 && this.valueTable == null) {
            this.valueTable = shellSort(new int[]{2135982233, 1183547345});
            this.initC += this.valueTable.length + this.eventRoute.toString().length();
        }
        if (this.initD < -1511287319) {
            int[] hum = {1721908204, 793611467, 1198099614, 1627083188, 971355746, 188682562, 956919300, 1149774428, 732904239};
            quickSort(hum, 1935949232, 1104206911);
        }
        return super.toString();
    }
}
