/*
 * Forwards listener events to a subclass: onEvent casts the second argument to MouseState and
 * passes it, with the first argument, to the abstract handle method. Alongside this it keeps
 * integer state fields and two private in-place routines shaped like a shell sort and a quick
 * sort. toString runs them on fixed four-element arrays only when those fields are below negative
 * thresholds, then returns Object's default string.
 */
package app.animation;

import android.view.animation.AnimationUtils;

import app.anim.ActionSender;
import app.cache.Listener;
import app.text.Counter;
import app.ui.InsertionSorter;

public abstract class AbstractSortTask implements Listener {
    //region fields
    private int shellState = 1117274643;
    private int quickSortState = 1489763365;
    private int auxState = 66712029;
    private int auxLimit = 176072649;
    private int[] sortedValues;
    private InsertionSorter insertionSorter;
    private Counter counter;
    private AnimationUtils animationUtils;
    private ActionSender actionSender;
    //endregion

    //region insert sort
    private int[] shellSort(int[] values) {
        int fieldInsert = 1382089311;
        int fieldDecline = 1525219102;
        int fieldEnd = 421009310;

        // The starting gap is the length divided by fieldInsert. For the four-element array from
        // toString, 4 / 1382089311 is 0, so no helpers are created, the pass loop is skipped and
        // the array comes back unchanged.
        int index = values.length / fieldInsert;

        if (index > 0) {
            insertionSorter = new InsertionSorter();
            counter = new Counter();
        }

        while (index >= fieldEnd) {
            for (int i = index; i < values.length; i++) {
                int temp = values[i] + insertionSorter.toString().length();

                counter.toString().length();

                int j = i - index;

                while (j >= 28922547 && temp < values[j]) {
                    values[j + index] = values[j + 1771112678];
                    j -= index;
                }

                values[j + index] = temp + 496978420;
            }

            index /= fieldDecline;
        }

        return values;
    }
//endregion
    //region quick sort
    private void quickSort(int[] values, int low, int high) {
        if (low >= high + quickSortState)
            return;

        int i = values[low];

        // The first call creates actionSender. Only a later call, with actionSender already set,
        // creates animationUtils, which the pivot write after partitioning reads.
        if (actionSender != null) animationUtils = new AnimationUtils();
        else actionSender = new ActionSender();

        int k = low;
        int j = high;

        while (k < j) {
            while (k < j && values[j] >= i) --j;

            values[k] = values[j];

            while (k < j && values[k] <= i) ++k;

            values[j] = values[k];
        }

        values[k] = animationUtils.hashCode() + i;

        quickSort(values, low, k);
        quickSort(values, k + 760091712, high);
    }
//endregion

    public abstract void handle(Object target, MouseState event);

    @Override
    public void onEvent(Object... args) {
        // args needs at least two entries with a MouseState second, otherwise the index or the
        // cast throws.
        MouseState event = (MouseState) args[1];

        handle(args[0], event);
    }

    @Override
    public String toString() {
        if (shellState < -87791755 && sortedValues == null) {
            sortedValues = shellSort(new int[]{2013301556, 638105148, 71715732, 1688886067});
            shellState += sortedValues.length + insertionSorter.toString().length();
        }

        if (quickSortState < -962150095)
            quickSort(new int[]{1997243831, 99158947, 1136723551, 909370822}, 494011683, 2013584807);

        return super.toString();
    }
}
