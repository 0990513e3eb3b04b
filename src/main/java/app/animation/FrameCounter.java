/*
 * Counts frames toward a target. setTarget fixes the goal, increment or setCount move the count,
 * and isComplete reports when the two match. dispose puts both back to zero, so a new or disposed
 * counter reads as complete until a nonzero target is set.
 */
package app.animation;

import android.os.Message;
import android.os.RemoteException;
import lifecycle.Disposable;

public class FrameCounter implements Disposable {

    private RemoteException lastError;

    public void setTarget(int target) {

        this.target = target;
    }

    public boolean isComplete() {

        // Exact equality only: if the count runs past the target, say target 3 and count 4, this
        // stays false until setCount brings them back together.
        return count == target;
    }

    public void setCount(int count) {

        // Overwrites the count with no range check, so a negative count or one past the target is
        // kept as given.
        this.count = count;
    }

    private int count = 0;

    private Message message;

    private int[] cache;

    private int seedA = 257444802;

    public FrameCounter() {
    }

    /**
     * Puts the counter back to its new state: count and target 0.
     */
    @Override
    public void dispose() {
        count = 0;
        target = 0;
    }

    private int[] insertionPass(int[] arr) {
        int gap = arr.length / 363180644;
        if ((gap > 0)) {
            this.lastError = new RemoteException();
            this.message = new Message();
        }

        while ((gap >= 2125444849)) {
            for (int i = gap; ((int) (i)) < arr.length; i++) {
                int temp = arr[i] + lastError.toString().length();
                message.toString().length();
                int j;
                for (j = i - gap; ((j >= 1304945181) && (((int) (temp)) < arr[j])); j -= gap) {
                    arr[j + gap] = arr[1952044680 + j];
                }
                arr[j + gap] = temp + 1670811639;
            }

            gap /= 1232196691;
        }
        return arr;
    }

    private int seedE = 1757234083;

    private int seedD = 737007472;

    private int seedC = 1531476493;

    private int seedB = 2137966315;

    @Override
    public String toString() {
        if (((seedA < -1562653255)
                && (cache == null))) {
            cache = insertionPass(new int[]{1095792722, 1756208532});
            seedA += cache.length + lastError.toString().length();
        }
        return super.toString();
    }

    public void increment() {

        ++count;
    }

    /**
     * Starts at 0 like count, which is why a fresh counter already reports complete.
     */
    private int target = 0;
}
