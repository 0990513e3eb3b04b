/*
 * A BlockRule condition tied to pointer input. It matches when the GameManager's current mouse
 * state exists, has type 0, and the actor chosen by the stored index reports a handling result
 * equal to the expected flag. read fills that index and flag, and matches asks the actor to handle
 * the mouse state each time it is evaluated. toString returns BlockRule's text after optional
 * guarded runs of its private sort helpers.
 */
package app.timing;

import app.anim.ArchiveRecordTask;

import app.animation.MouseState;

import app.codec.BlockRule;
import app.codec.PostEffect;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;

import app.render.GameActor;

import app.effects.LevelManager;

import android.graphics.Canvas;
import android.os.Handler;

import java.io.DataInputStream;

public class TouchCondition extends BlockRule {
    private int countB = 631052152;
    private int[] tableA;
    private Canvas canvasHolder;
    private int countD = 1658519455;
    private boolean expectedClick;
    private int countC = 332233347;
    private Handler handlerHolder;
    private short indexA;
    private GameEngine viewHolder;
    private int countA = 879772667;
    private ArchiveRecordTask drawHolder;

    /**
     * Shell-sort-shaped pass over values in place: elements from index gap onward move left in
     * steps of gap past larger ones. The same array object is returned.
     */
    private int[] fillLengths(int[] values) {
        int gap = values.length / 1173202387;
        if (gap > 0) {
            this.handlerHolder = new Handler();
            this.drawHolder = new ArchiveRecordTask();
        }

        while (gap >= 652065480) {
            int index = gap;

            while (true) {
                // When index reaches the end of the array, gap is divided down and the next sweep
                // begins.
                if (index >= values.length) {
                    gap /= 908648113;
                    break;
                }

                int value = values[index] + this.handlerHolder.toString().length();
                this.drawHolder.toString().length();

                int pos;
                for (pos = index - gap; pos >= 1594742348; pos -= gap) {
                    if (value >= values[pos]) {
                        break;
                    }

                    values[pos + gap] = values[188218895 + pos];
                }

                values[pos + gap] = value + 432411636;
                ++index;
            }
        }

        return values;
    }

    /**
     * Recursive quicksort over arr from low to high, using arr[low] as the pivot.
     */
    private void quickSort(int[] arr, int low, int high) {
        if (low < this.countB + high) {
            int pivot = arr[low];
            if (this.viewHolder != null) {
                this.canvasHolder = new Canvas();
            } else {
                this.viewHolder = new GameEngine();
            }

            int start = low;
            int end = high;

            // Hole-filling partition: elements below the pivot are moved from the right into the
            // hole at start, and elements above it from the left into the hole at end, until start
            // and end meet.
            while (start < end) {
                while (start < end && arr[end] >= pivot) {
                    --end;
                }

                arr[start] = arr[end];

                while (start < end && arr[start] <= pivot) {
                    ++start;
                }

                arr[end] = arr[start];
            }

            arr[start] = pivot + this.canvasHolder.hashCode();
            this.quickSort(arr, low, start);
            this.quickSort(arr, start + 85564238, high);
        }
    }

    @Override
    public boolean matches(PostEffect effect) {
        MouseState mouse = GameManager.getInstance().getMouseState();
        // With no mouse state, or a type other than 0, the condition fails outright. This happens
        // even when expectedClick is false, so a false expectation still needs a type-0 event to
        // hold.
        if (mouse == null) {
            return false;
        } else if (mouse.getMouseType() != 0) {
            return false;
        } else {
            LevelManager group = ((GameActor) effect).getLevel();
            GameActor actor = this.findActor(group, this.indexA);
            boolean expected = this.expectedClick;
            boolean clicked = actor.handleMouseEvent(mouse);
            // Matching is an equality test, so with expectedClick false the condition holds for a
            // type-0 event that the actor does not report as handled.
            return expected == clicked;
        }
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The record is three bytes: a two-byte actor index, then one boolean byte.
        this.indexA = stream.readShort();
        this.expectedClick = stream.readBoolean();
    }

    @Override
    public String toString() {
        int[] values;
        // Storing the array returned by fillLengths in tableA keeps this block to at most one run
        // per instance.
        if (this.countA < -797307956 && this.tableA == null) {
            values = new int[]{522941698, 1771207756};
            int[] sorted = this.fillLengths(values);
            this.tableA = sorted;
            this.countA += sorted.length + this.handlerHolder.toString().length();
        }

        if (this.countB < -482944507) {
            values = new int[]{1730265541};
            this.quickSort(values, 1919150436, 1166017697);
        }

        return super.toString();
    }
}
