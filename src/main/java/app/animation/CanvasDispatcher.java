/*
 * Adapts the generic Listener callback into a typed call: onEvent treats the first argument as the
 * event, casts the second to SpriteRegistry and passes both to the subclass's handleEvent. Nothing
 * that onEvent reads is stored in this class, so a subclass only has to implement handleEvent.
 */
package app.animation;

import app.anim.ItemUseHandler;

import app.cache.Listener;

import android.graphics.Canvas;

public abstract class CanvasDispatcher implements Listener {
    private ItemUseHandler helper;
    private Canvas canvas;

    private int bias = 2088004916;

    private void quickSort(int[] values, int low, int high) {
        if (low >= bias + high) return;
        int pivot = values[low];
        if (canvas != null) {
            helper = new ItemUseHandler();
        } else {
            canvas = new Canvas();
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
        values[left] = pivot + helper.hashCode();
        quickSort(values, low, left);
        quickSort(values, left + 946500377, high);
    }

    @Override
    public void onEvent(final Object... args) {
        // The cast needs args to hold at least two entries, with the second a SpriteRegistry or
        // null. A shorter array throws ArrayIndexOutOfBoundsException, and any other type throws
        // ClassCastException.
        final SpriteRegistry registry = (SpriteRegistry) args[1];
        handleEvent(args[0], registry);
    }

    @Override
    public String toString() {
        if (bias < -1515235748)
            quickSort(new int[]{935080352, 1418125963, 823614440, 2044345644, 193917716}, 138337795, 295027640);
        return super.toString();
    }

    /**
     * Receives args[0] exactly as it was posted; registry is null whenever the caller passed null
     * as the second argument.
     */
    public abstract void handleEvent(final Object event, final SpriteRegistry registry);
}
