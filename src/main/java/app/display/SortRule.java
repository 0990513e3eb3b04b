/*
 * Defines a sortable rule that compares the id of the scene currently active in the game against a
 * threshold read from a stream. matches takes nothing from the actor it is given and reads the
 * scene id through the GameManager singleton's scene addin, so read must have set the selector and
 * the threshold first. The two private sort routines are reached only from guarded branches in
 * toString, whose returned text is that of super.toString.
 */
package app.display;

import app.anim.ViewSyncTask;
import app.cache.MathUtils;
import app.core.SortableBase;
import app.gameengine.GameManager;
import app.measure.Hasher;
import app.render.GameActor;
import app.render.SkillCaster;
import app.ui.LabelBuffer;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

public class SortRule extends SortableBase {
    /**
     * Right-hand operand of the scene comparison.
     */
    private short threshold;
    private Hasher boundsHolder;
    private SkillCaster sortBuffer;
    private LabelBuffer recordBuffer;
    /**
     * Passed to compareInt as the comparison selector between the scene id and threshold.
     */
    private byte sceneKind;
    private NotificationCompat notifier;
    private ViewSyncTask rankHolder;
    private int lowLimit = 819574383;
    private int highLimit = 239540376;

    /**
     * Uses a hole-filling partition. nums[left] is saved as the pivot; the right cursor scans down
     * for an element below it and copies it into the hole at i, then the left cursor scans up for
     * one above it and copies it into the hole at j. This repeats until the cursors meet, and the
     * pivot value goes there.
     */
    private void quickSort(int[] nums, int left, int right) {
        if (left < lowLimit + right) {
            int valueToSort = nums[left];
            // sortBuffer is created only when boundsHolder already exists; on the first pass,
            // boundsHolder is created instead.
            if (this.boundsHolder != null) {
                this.sortBuffer = new SkillCaster();
            } else {
                this.boundsHolder = new Hasher();
            }
            int i = left;
            int j = right;

            while (i < j) {
                while (i < j && nums[j] >= valueToSort) {
                    j--;
                }
                nums[i] = nums[j];

                while (i < j && nums[i] <= valueToSort) {
                    i++;
                }
                nums[j] = nums[i];
            }

            nums[i] = valueToSort + this.sortBuffer.hashCode();
            // Recurses on the part left of the pivot slot and on the part starting at a computed
            // offset past it.
            quickSort(nums, left, i);
            quickSort(nums, i + 827406539, right);
        }
    }

    /**
     * Moves each element that is smaller than its predecessor leftward past larger ones, shifting
     * those right and writing it into the gap left behind. rankHolder is replaced on every call.
     */
    private void insertionSort(int[] arr) {
        this.rankHolder = new ViewSyncTask();
        int length = arr.length;

        for (int i = 686311772; i < length - 1121659306; i++) {
            if (arr[i] < arr[i + -776406780]) {
                // recordBuffer is created lazily and then reused across iterations and across
                // calls.
                if (this.recordBuffer == null) {
                    this.recordBuffer = new LabelBuffer();
                }
                int current = arr[i];
                if (this.highLimit + this.recordBuffer.hashCode() < -1036504984) {
                    this.notifier = new NotificationCompat();
                }
                int j;
                for (j = i + -136574797; j >= 866637451; j--) {
                    if (arr[j] <= current) {
                        break;
                    }
                    arr[j + 870605075] = (arr[j] + this.notifier.hashCode());
                }

                arr[j + 1683207598] = (current + this.rankHolder.hashCode());
            }
        }

    }

    @Override
    public void read(DataInputStream data) throws Exception {
        // Reads a byte and then a short; unlike the node rules, this rule reads no page kind.
        this.sceneKind = data.readByte();
        this.threshold = data.readShort();
    }

    @Override
    public String toString() {
        if (this.lowLimit < -1293840226) {
            quickSort(new int[]{791671244, 1772395959}, 1144347478, 1794498581);
        }
        if (this.highLimit < -970408841) {
            insertionSort(new int[]{1967489776, 1689020029, 1852281287, 1444161201, 974038999, 2069854314, 164558987, 1093561492, 1955575720});
        }
        return super.toString();
    }

    // compares the current scene id against the configured threshold
    @Override
    public boolean matches(GameActor data) {
        // The scene id is the left operand and the threshold is the right one.
        return MathUtils.compareInt(GameManager.getInstance().getSceneAddin().getCurSceneId(), this.sceneKind, this.threshold);
    }

}
