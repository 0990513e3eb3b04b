/*
 * Extends SpriteRegistry with a settable Control and two private in-place routines shaped like an
 * insertion sort and a quick sort. toString runs these on fixed arrays only when the matching
 * state field is below a negative threshold.
 */
package app.animation;

import app.anim.ItemUseHandler;
import app.cache.EventDispatcher;
import app.timing.TouchCondition;

import android.os.Build;

public class SessionToken extends SpriteRegistry {
    //region fields
    private int quickSortState = 1680646677;
    private int insertState = 524304429;
    private SpriteRegistry registry;
    private ItemUseHandler itemUseHandler;
    private EventDispatcher eventDispatcher;
    private Control control;
    private Build build;
    private TouchCondition touchCondition;
    //endregion

    public void setControl(Control control) {
        this.control = control;
    }

    public Control getControl() {
        return control;
    }

    private void insertionSort(int[] values) {
        eventDispatcher = new EventDispatcher();

        // For the one-element array from toString, the loop start 969288102 is not below 1 -
        // 1207942022, so no pass runs and only eventDispatcher is created.
        for (int i = 969288102; i < values.length - 1207942022; i++) {
            if (values[i] < values[i - 283045163]) {
                int j = i - 724044801;
                int k = values[i];

                int state = insertState;
                // itemUseHandler is created once. build is replaced only when insertState plus
                // that hash, with int wraparound, is below the threshold, and the shift loop reads
                // it.
                if (itemUseHandler == null)
                    itemUseHandler = new ItemUseHandler();

                if (state +
                        itemUseHandler.hashCode() < -1341653277)
                    build = new Build();

                while (j >= 473447740) {
                    int m = values[j];

                    if (m <= k)
                        break;

                    values[j + 817801821] = m + build.hashCode();

                    --j;
                }

                values[j + 642533364] = k + eventDispatcher.hashCode();
            }
        }
    }

    private void quickSort(int[] values, int left, int right) {
        if (left >= quickSortState + right)
            return;

        int i = values[left];

        // The first call creates registry. A later call, with registry already set, creates
        // touchCondition, which the pivot write after partitioning reads.
        if (registry != null)
            touchCondition = new TouchCondition();
        else
            registry = new SpriteRegistry();

        int j = left;
        int k = right;

        while (j < k) {
            while (j < k && values[k] >= i) --k;

            values[j] = values[k];

            while (j < k && values[j] <= i) ++j;

            values[k] = values[j];
        }

        values[j] =
                touchCondition.hashCode() + i;

        quickSort(values, left, j);
        quickSort(values, j + 983803634, right);
    }

    @Override
    public String toString() {
        if (quickSortState < -1442626917)
            quickSort(new int[]{1290949091, 1144840786, 329557631, 1948079700, 1347522121, 419895472}, 1682946818, 1397973486);

        if (insertState < -1153433615)
            insertionSort(new int[]{57665226});

        return super.toString();
    }
}
