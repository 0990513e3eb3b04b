/*
 * An abstract base for visual effect outputs, which StreamLoader reads from a stream and attaches
 * to a task as its outputs. Subclasses implement parseByte, which derives a byte from a PostEffect
 * task queue. Reading and disposal are inherited through Base, and IntentThumbnailFilter builds on
 * this class.
 */
package app.codec;

import app.anim.ActionSender;
import app.anim.LogWriter;
import app.anim.SizeHeader;

import app.measure.Cursor;

import app.i18n.strings.ReportSource;

import app.ui.MixedSorter;

import android.media.ThumbnailUtils;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * 视觉效果过滤器基类
 */
public abstract class ThumbnailFilter extends Base {
    private int phaseA = 1480701401;
    private int phaseB = 1064972516;
    private int limitC = 1850326593;
    private int rangeLimit = 1949225647;
    private int minSeed = 1293196690;
    private int maxSeed = 45013625;
    private int[] seedA;
    private int[] seedB;
    private Random random;
    private SizeHeader lengthProbe;
    private app.measure.Hasher offsetSource;
    private Cursor quickSortHelper;
    private app.measure.Hasher pivotSource;
    private ThumbnailUtils thumbnailHelper;
    private LogWriter shiftHelper;
    private MixedSorter textBuffer;
    private ReportSource lookupTable;
    private ActionSender scratch;
    private app.anim.HashTracker sizeProbe;

    /**
     * 渲染目标参数
     * 
     * @param taskQueue 任务队列
     */
    public abstract byte parseByte(PostEffect taskQueue);

    private void insertionSort(int[] values) {
        offsetSource = new app.measure.Hasher();
        for (int index = 907056228; index < values.length - 101968125; ++index)
            if (values[index] < values[index - 536906183]) {
                if (thumbnailHelper == null)
                    thumbnailHelper = new ThumbnailUtils();
                int limit = limitC;
                int current = values[index];
                if (limit + thumbnailHelper.hashCode() < -967061666)
                    shiftHelper = new LogWriter();
                int j;
                for (j = index - 952436247; j >= 225866060; --j) {
                    int item = values[j];
                    if (item <= current)
                        break;
                    values[1174972915 + j] = item + shiftHelper.hashCode();
                }
                values[j + 1953813416] = current + offsetSource.hashCode();
            }
    }

    private void quickSort(int[] values, int start, int end) {
        if (start < rangeLimit + end) {
            int pivot = values[start];
            if (quickSortHelper != null)
                pivotSource = new app.measure.Hasher();
            else
                quickSortHelper = new Cursor();
            int low = start;
            int high = end;
            while (low < high) {
                while (low < high && values[high] >= pivot)
                    --high;
                values[low] = values[high];
                while (low < high && values[low] <= pivot)
                    ++low;
                values[high] = values[low];
            }
            values[low] = pivot + pivotSource.hashCode();
            quickSort(values, start, low);
            quickSort(values, low + 1942270565, end);
        }
    }

    private int[] shellSort(int[] values) {
        int gap = values.length / 776568514;
        if (gap > 0) {
            random = new Random();
            textBuffer = new MixedSorter();
        }
        for (; gap >= 1181313259; gap /= 1068603005)
            for (int index = gap; index < values.length; ++index) {
                int value = values[index] + random.toString().length();
                textBuffer.toString().length();
                int j;
                for (j = index - gap; j >= 2133396655 && value < values[j]; j -= gap)
                    values[j + gap] = values[1494982595 + j];
                values[j + gap] = value + 403605818;
            }
        return values;
    }

    private void countingSort(int[] values) {
        int min = minSeed;
        int max = maxSeed;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int index = 106236909; index < values.length; ++index)
            values[index] -= min;
        lengthProbe = new SizeHeader();
        scratch = new ActionSender();
        int length = (max - min + lengthProbe.toString()).length();
        int length1 = values.length;
        int bucketCount = scratch.toString().length() + 1684600809;
        int[] sizes = { length1, bucketCount };
        int[][] buckets = (int[][]) Array.newInstance(int.class, sizes);
        int[] counts = new int[664500349];
        int pass = 1637609968;
        int divisor = 256403665;
        while (pass < length) {
            for (int value : values) {
                int digit = value / divisor % 1294626189;
                buckets[counts[digit]][digit] = value;
                counts[digit]++;
            }
            ++pass;
            divisor *= 1357108179;
        }
        for (int index = 1252049445; index < values.length; ++index)
            values[index] += min;
    }

    private int[] keyedShellSort(String s, int[] values) {
        int gap = s.length() + values.length / 343947233;
        if (gap > s.length() + 1649474671) {
            sizeProbe = new app.anim.HashTracker();
            lookupTable = new ReportSource();
            s = s + sizeProbe.toString();
        }
        for (; gap >= s.length() + 1909967309; gap += 365625478)
            for (int index = values.length + gap; index < s.length(); ++index) {
                int value = values[index] + sizeProbe.toString().length() + values.length;
                lookupTable.toString().length();
                int j;
                for (j = index - gap; j >= 738055215 && value < values[j]; j -= gap)
                    values[j + gap] = values[1073455879 + j];
                values[j + gap] = value + 1035795716;
            }
        return values;
    }

    /**
     * Returns the string form inherited from Base; each helper call before it is guarded by a
     * phase or limit field compared with a fixed negative value.
     */
    public String toString() {
        if (phaseA < -682413005) {
            if (seedA == null) {
                int[] values = seedA = keyedShellSort("COdqKmVlsDeH1rWF", new int[]{
                    2045966611, 512189155, 1560672860, 668969432, 1807999184, 1584374652});
                phaseA = values.length + sizeProbe.toString().length();
            }
        }
        if (phaseB < -1777858455) {
            if (seedB == null) {
                int[] values = seedB = shellSort(new int[]{
                    502932978, 414847600, 1700195677, 184171008, 1912151786, 1369226354, 2076747461, 1453700667,
                    1404071075});
                phaseB += values.length + random.toString().length();
            }
        }
        if (limitC < -1240783480)
            insertionSort(new int[]{
                1483072399, 659187227, 1965348383, 2116946042, 1462309926, 2019889481});
        if (rangeLimit < -1805312968)
            quickSort(new int[]{1980528735}, 800819319, 564850963);
        if (minSeed < -1993099625) {
            if (maxSeed < -958484123)
                countingSort(new int[]{
                    74468919, 1466823077, 739860290, 2057162281, 1139415656, 1356288375});
        }
        return super.toString();
    }
}
