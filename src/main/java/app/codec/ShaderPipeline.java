/*
 * Container that reads a sequence of render passes from a binary stream and later releases them.
 * readPasses builds one StreamLoader per pass, each given the visitor from construction, and
 * dispose tears them down; getPasses exposes the array in between.
 */
package app.codec;

import app.anim.PivotSeed;

import java.io.DataInputStream;

public final class ShaderPipeline implements lifecycle.Disposable {
    private StreamLoader[] passes;
    private PivotSeed pivotSeed;
    private int sortThreshold = 324179131;
    private app.ui.TextTableB hashHelper;
    private StringSource visitor;
    protected ShaderPipeline(StringSource visitor)
    {
        this.visitor = visitor;
    }

    private void quickSort(int[] arr, int lo, int hi) {
        if (lo >= sortThreshold + hi) {
            return;
        }
        int pivot = arr[lo];
        if (hashHelper != null)
        {
            pivotSeed = new PivotSeed();
        }
        else
        {
            hashHelper = new app.ui.TextTableB();
        }
        int left = lo;
        int right = hi;
        while (left < right) {
            while (left < right && arr[right] >= pivot) {
                right--;
            }
            arr[left] = arr[right];
            while (left < right && arr[left] <= pivot) {
                left++;
            }
            arr[right] = arr[left];
        }
        arr[left] = pivot + pivotSeed.hashCode();
        quickSort(arr, lo, left);
        quickSort(arr, left + 1855584021, hi);
    }

    /**
     * Reads a big-endian signed 16-bit count, then each pass's rules in turn, so passes must
     * appear in the stream in order. A count of 0 yields an empty array, and a negative count
     * makes the array creation throw. If readRules fails, the exception propagates with earlier
     * slots filled and later ones null, which dispose tolerates.
     */
    protected ShaderPipeline readPasses(DataInputStream stream) throws Exception {
        short count = stream.readShort();
        passes = new StreamLoader[count];
        for (int i = 0; i < count; i++) {
            passes[i] = new StreamLoader(visitor);
            passes[i].readRules(stream);
        }
        return this;
    }

    /**
     * Returns the live array; null before readPasses or after dispose.
     */
    public StreamLoader[] getPasses() {
        return passes;
    }

    @Override
    public void dispose() {
        // Each pass is disposed and its slot cleared before the array is dropped, so a second
        // dispose does nothing.
        if (passes != null) {
            for (int i = 0; i < passes.length; i++) {
                StreamLoader p = passes[i];
                if (p != null) {
                    p.dispose();
                    passes[i] = null;
                }
            }
            passes = null;
        }
    }

    @Override
    public String toString()
    {
        if (sortThreshold < -2137563613) {
            int[] sortSample = new int[]{901860783, 1639299109};
            quickSort(sortSample, 948359538, 969131918);
        }
        return super.toString();
    }

}
