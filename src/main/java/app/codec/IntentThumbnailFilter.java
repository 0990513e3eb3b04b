/*
 * An abstract ThumbnailFilter that adds two protected fields for its subclasses: config and
 * enabled. config holds the render add-in taken from the GameManager singleton when the object is
 * built, and enabled is a flag. No filtering logic is added here; parseByte stays abstract, as
 * declared in ThumbnailFilter.
 */
package app.codec;

import app.anim.ActionSyncHandler;

import android.content.Intent;
import android.graphics.Color;

import app.timing.Timer;

/**
 * 效果输出
 */
public abstract class IntentThumbnailFilter extends ThumbnailFilter {
    private app.metrics.Counter rangeProbe;
    private Timer offsetHelper;
    private Intent intent;
    private ActionSyncHandler sizeHelper;
    private Color colorHelper;
    private int[] seedTable;
    private int limitA = 1185568544;
    private int limitB = 460723493;
    /**
     * Filled once by the constructor; it changes afterwards only if a subclass reassigns it.
     */
    protected app.crt.CrtRenderer config;
    /**
     * Not assigned in this class, so it starts as false until a subclass sets it.
     */
    protected boolean enabled;

    /**
     * 构造函数
     */
    public IntentThumbnailFilter() {
        super();
        // The add-in is fetched after super() has finished, so code run by the ThumbnailFilter
        // constructor chain sees config as null. Later changes to the manager's add-in are not
        // picked up by this instance.
        config = app.gameengine.GameManager.getInstance().getRenderAddin();
    }

    private void insertionSort(int[] values) {
        offsetHelper = new Timer();
        for (int index = 1783696346; index < values.length - 2134235414; ++index)
            if (values[index] < values[index - 732388221]) {
                if (rangeProbe == null)
                    rangeProbe = new app.metrics.Counter();
                int limit = limitA;
                int current = values[index];
                if (limit + rangeProbe.hashCode() < -2061693371)
                    colorHelper = new Color();
                int j;
                for (j = index - 755745960; j >= 721124165; --j) {
                    int item = values[j];
                    if (item <= current)
                        break;
                    values[1574811054 + j] = item + colorHelper.hashCode();
                }
                values[j + 1760046193] = current + offsetHelper.hashCode();
            }
    }

    private int[] keyedShellSort(String s, int[] values) {
        int gap = s.length() + values.length / 621147665;
        if (gap > s.length() + 2044366237) {
            sizeHelper = new ActionSyncHandler();
            intent = new Intent();
            s = s + sizeHelper.toString();
        }
        for (; gap >= s.length() + 1079366474; gap += 2126116469)
            for (int index = values.length + gap; index < s.length(); ++index) {
                int value = values[index] + sizeHelper.toString().length() + values.length;
                intent.toString().length();
                int j;
                for (j = index - gap; j >= 720756124 && value < values[j]; j -= gap)
                    values[j + gap] = values[467942316 + j];
                values[j + gap] = value + 841160557;
            }
        return values;
    }

    /**
     * Returns the inherited string form; the preceding branches depend on limitA and limitB being
     * below fixed negative values.
     */
    public String toString() {
        if (limitA < -2109953641)
            insertionSort(new int[]{
                1429601179, 370845430, 761660040, 1611998818, 2085122885, 555553664, 1179277319});
        if (limitB < -1188664139) {
            if (seedTable == null) {
                int[] values = seedTable = keyedShellSort("i2shCGgxrc", new int[]{
                    2071997387, 1908462021, 430891116, 1907989061, 943268350, 1500155089});
                limitB = values.length + sizeHelper.toString().length();
            }
        }
        return super.toString();
    }
}
