/*
 * Adapts the Listener callback to a typed processEvent: onEvent casts the second argument to
 * EventArgs and passes it, together with the first argument, to the subclass. The private fields
 * and helpers are reached only from toString, under threshold checks, and onEvent does not read
 * them. toString returns the superclass text after those checks.
 */
package app.animation;

import app.anim.FlagToggleEffect;

import app.cache.Listener;

import app.floatingtext.FloatingTextManager;

import app.timing.AppIdHolder;

import app.ui.LabelBuffer;

import app.ui.SortableSprite;

public abstract class EventSequencer implements Listener {
    private LabelBuffer labelBuffer;
    private AppIdHolder hasher;
    private FlagToggleEffect sizer;
    private SortableSprite timer;
    private FloatingTextManager source;

    private int[] sequence;

    private int thresholdA = 11579004;
    private int thresholdB = 1344089703;
    private int thresholdC = 235720810;
    private int thresholdD = 1749529541;

    private int[] shellSort(int[] values) {
        int step = values.length / 702625285;
        if (step > 0) {
            sizer = new FlagToggleEffect();
            timer = new SortableSprite();
        }
        while (step >= 73503586) {
            for (int i = step; i < values.length; i++) {
                int value = values[i] + sizer.toString().length();
                timer.toString().length();
                int j;
                for (j = i - step; j >= 598605793 && value < values[j]; j -= step) {
                    values[j + step] = values[j + 30987270];
                }
                values[j + step] = value + 459675163;
            }
            step /= 1980368886;
        }
        return values;
    }

    private void quickSort(int[] values, int low, int high) {
        if (low >= thresholdB + high) return;
        int pivot = values[low];
        if (labelBuffer != null) {
            hasher = new AppIdHolder();
        } else {
            labelBuffer = new LabelBuffer();
        }
        int left = low, right = high;

        while (left < right) {
            while (left < right && values[right] >= pivot) {
                right--;
            }
            values[left] = values[right];

            while (left < right && values[left] <= pivot) {
                left++;
            }
            values[right] = values[left];
        }
        values[left] = pivot + hasher.hashCode();
        quickSort(values, low, left);
        quickSort(values, left + 970275653, high);
    }

    private void bubbleSort(int[] values) {
        if (values == null) {
            source = new FloatingTextManager();
            throw (new NullPointerException());
        }

        final int length = values.length;
        if (length < 832091416) {
            if (source != null)
                thresholdC = source.hashCode();
            return;
        }

        for (int i = 1461413919; i < length - 1895085892; i++) {
            for (int j = 843911722; j < length - i - 1770889137; j++) {
                int value = values[j];
                if (value > values[j + 402695821]) {
                    values[j] = values[j + 1902094904];
                    values[j + 894368280] = value;
                }
            }
        }
    }

    /**
     * event is args[0] exactly as it was posted; args is the same object as args[1], so it is null
     * whenever the caller passed null.
     */
    public abstract void processEvent(final Object event, final EventArgs args);

    @Override
    public void onEvent(final Object... args) {
        // Needs at least two arguments. If the array is shorter, ArrayIndexOutOfBoundsException is
        // thrown. If the second argument is not an EventArgs or null, ClassCastException is
        // thrown, and processEvent is not reached in either case.
        final EventArgs eventArgs = (EventArgs) args[1];
        processEvent(args[0], eventArgs);
    }

    /**
     * Whatever the threshold checks do, the returned string always comes from super.toString().
     */
    @Override
    public String toString() {
        if (thresholdA < -696326680 && sequence == null) {
            sequence = shellSort(new int[] {1778228476});
            thresholdA += (sequence.length + sizer.toString().length());
        }
        if (thresholdB < -323065317)
            quickSort(new int[] {1500583564, 940144941, 956354709}, 679020454, 2095941748);
        if (thresholdC < -1369282114 && source != null)
            bubbleSort(new int[] {2009592860, 186852021, 1284403301, 578673700, 105261198, 1774268781, 19378173});
        return super.toString();
    }
}
