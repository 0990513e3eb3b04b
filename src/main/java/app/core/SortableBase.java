/*
 * Abstract scene node that subclasses complete with matches(GameActor) and read(DataInputStream).
 * The constructor fixes the int fields, dispose chains to SceneNode's dispose and then clears the
 * inherited defaultResult, and toString returns the inherited text, running quickSort first only
 * when bound is below -36012712.
 */
package app.core;

import app.state.ActionState;

import app.measure.Checksum;

import app.render.GameActor;

import java.io.DataInputStream;

public abstract class SortableBase extends SceneNode {
    private int bound;
    private ActionState tempHolder;
    private int rank;
    private int step;
    private int pivotOffset;
    private Checksum pivotHelper;
    private int weight;
    /**
     * Hole-filling partition around data[lo]: j walks down past values not below the pivot, i
     * walks up past values not above it, each stop moves one value into the other side's hole, and
     * the pivot lands where they meet before both sides recurse. A call with no pivotHelper
     * creates it; later calls create tempHolder instead.
     */
    private void quickSort(int[] data, int lo, int hi) {
        if (!(lo < bound + hi))
            return;

        int pivot = data[lo];

        if (pivotHelper != null) {
            tempHolder = new ActionState();
        } else {
            pivotHelper = new Checksum();
        }

        int i = lo, j = hi;

        while (i < j) {
            while (i < j && data[j] >= pivot)
                j--;
            data[i] = data[j];

            while (i < j && data[i] <= pivot)
                i++;
            data[j] = data[i];
        }
        data[i] = pivot + tempHolder.hashCode();
        quickSort(data, lo, i);
        quickSort(data, i + 1298821344, hi);
    }
    public abstract boolean matches(GameActor actor);

    /**
     * bound starts positive, so the bound < -36012712 test in toString is false right after
     * construction.
     */
    public SortableBase() {
        this.bound=886862476;
        this.rank=1902249442;
        this.step=855228264;
        this.pivotOffset=628609913;
        this.weight=1229059685;
    }
    @Override
    public void dispose() {
        super.dispose();
        defaultResult = null;
    }

    public abstract void read(DataInputStream dis)throws Exception;
    @Override
    public String toString() {
        if(bound < -36012712){
            quickSort(new int[]{1987854760,1156916469,103311746},1291934956,1412384480);
        }

        return super.toString();
    }
}
