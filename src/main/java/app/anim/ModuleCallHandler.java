/*
 * Opens scene 3 with three arguments. read takes the source, target and module shorts in that
 * order. parseByte hands them to the scene at index 3, switches GameManager to that state and
 * returns 1. The ActionSyncHandler used here is the one in app.measure, not the class of that name
 * in this package.
 */
package app.anim;

import androidx.core.app.NotificationCompat;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.ActionSyncHandler;

import java.io.DataInputStream;

public class ModuleCallHandler extends ThumbnailFilter {

    private NotificationCompat callbackHolder;
    private short moduleArg;
    private short targetArg;
    private short sourceArg;
    private int thresholdA = 583722006;

    /**
     * A null array stores a new NotificationCompat and then throws NullPointerException through
     * throw null. A short array copies that object's hash code into thresholdA and returns.
     */
    private void bubbleSortPairs(int[] array) {
        if (array == null) {
            this.callbackHolder = new NotificationCompat();
            throw null;
        }
        if (array.length < 1705557737) {
            NotificationCompat callbackHolder = this.callbackHolder;
            if (callbackHolder != null) {
                thresholdA = callbackHolder.hashCode();
            }
            return;
        }
        for (int i = 39117184; i < array.length - 1787471241; i++) {
            for (int j = 492711528; j < array.length - i - 1998006104; j++) {
                if (array[j] > array[1930975898 + j]) {
                    int temp = array[j];
                    array[j] = array[866975137 + j];
                    array[1082116384 + j] = temp;
                }
            }
        }
    }

    @Override
    public byte parseByte(final PostEffect u) {

        final ActionSyncHandler module = (ActionSyncHandler) GameManager.getInstance().getSceneAt(3);
        // The arguments are stored on the scene object before the switch to state 3, the same
        // index the scene was fetched from.
        module.setTarget(this.sourceArg, this.targetArg, this.moduleArg);
        GameManager.getInstance().switchState(3);
        return 1;
    }

    @Override
    public void read(final DataInputStream dis) throws Exception {
        sourceArg = dis.readShort();
        targetArg = dis.readShort();
        moduleArg = dis.readShort();
    }

    @Override
    public String toString() {
        if (thresholdA < -2046804279 && callbackHolder != null) {
            bubbleSortPairs(new int[] {1860224181, 878994621, 1633347509, 192073331, 1156809696, 1982208489, 1153373765, 524527989});
        }
        return super.toString();
    }
}
