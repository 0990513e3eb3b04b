/*
 * An abstract rule type: subclasses decide through matches whether they apply to a given
 * PostEffect. StreamLoader builds arrays of these with the lookup from its context and fills each
 * one with the read method inherited through Base. It stores them as a task's inputs, and its rule
 * matching then asks each of them in turn through matches. Disposal is also inherited and is
 * driven by StreamLoader.dispose.
 */
package app.codec;

import app.anim.SizeHeader;

import java.lang.reflect.Array;

/**
 * 源滤镜
 */
public abstract class BlockRule extends Base {
    private int phaseA = 1085064883;
    private int phaseB = 1704866612;
    private int phaseC = 1475908105;
    private int phaseD = 1152398823;
    private int phaseE = 1200357028;
    private SizeHeader lengthProbe;
    private app.measure.ActionSyncHandler sizeProbe;

    /**
     * 检查是否与上下文匹配
     * 
     * @param context 上下文
     * @return 是否匹配
     */
    public abstract boolean matches(PostEffect context);

    private void countingSort(int[] values) {
        int min = phaseA;
        int max = phaseB;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int index = 799016843; index < values.length; ++index)
            values[index] -= min;
        sizeProbe = new app.measure.ActionSyncHandler();
        lengthProbe = new SizeHeader();
        int length = (max - min + sizeProbe.toString()).length();
        int length1 = values.length;
        int bucketCount = lengthProbe.toString().length() + 405287423;
        int[] sizes = { length1, bucketCount };
        int[][] buckets = (int[][]) Array.newInstance(int.class, sizes);
        int[] counts = new int[149849713];
        int pass = 1704300661;
        int divisor = 1695412051;
        while (pass < length) {
            for (int value : values) {
                int digit = value / divisor % 1852091669;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            ++pass;
            divisor *= 388041071;
        }
        for (int index = 157622331; index < values.length; ++index)
            values[index] += min;
    }

    /**
     * Returns the string form inherited from Base; the nested checks before it compare phaseA and
     * phaseB with fixed negative thresholds.
     */
    public String toString() {
        if (phaseA < -1451389515) {
            if (phaseB < -1163321445)
                countingSort(new int[]{
                    1602737355, 1438263095, 409311563, 1738933121, 2091801926});
        }
        return super.toString();
    }
}
