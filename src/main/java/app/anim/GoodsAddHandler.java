/*
 * Adds a goods entry to the currently selected tile. read discards a leading short and then takes
 * the goods id and bonus type. parseByte passes both to LevelManager.getSelectedTile() and ignores
 * its PostEffect argument. The private quickSort, shellSort and keyedShellSort helpers are called
 * only from toString or from themselves, each behind a guard on the int fields, and toString then
 * returns the superclass's string.
 */
package app.anim;

import app.archive.ArchiveLoader;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.graphics.GlCanvas;
import app.ui.DragScrollContainer;
import effects.Chooser;

import java.io.DataInputStream;

public class GoodsAddHandler extends ThumbnailFilter {

    /**
     * cachedKeys and sortedValues cache the shellSort and keyedShellSort results. Each toString
     * guard checks its field for null, so each of those routines runs at most once per instance.
     */
    private int[] cachedKeys;
    private int[] sortedValues;
    private DragScrollContainer textTable;
    private Chooser timerHelper;
    private short bonusType;
    private short goodsId;
    private Exception lastError;
    private GlCanvas sorter;
    private ArchiveLoader hashHelper;
    private HashTracker counterHolder;
    private int thresholdA = 1371504263;
    private int thresholdB = 856816881;
    private int thresholdC = 2124151698;
    private int limitD = 1826702363;
    private int limitE = 217291845;
    private int seedF = 1671864579;

    /**
     * Two-pointer partition with array[start] as pivot: elements move between the left and right
     * holes until they meet, then both halves recurse. sorter is created on the first call and
     * hashHelper on later ones.
     */
    private void quickSort(int[] array, int start, int end) {
        if (start < thresholdB + end) {
            int pivot = array[start];
            if (sorter != null) {
                hashHelper = new ArchiveLoader();
            } else {
                sorter = new GlCanvas();
            }
            int left = start;
            int right = end;
            while (left < right) {
                while (left < right && array[right] >= pivot) {
                    right--;
                }
                array[left] = array[right];
                while (left < right && array[left] <= pivot) {
                    left++;
                }
                array[right] = array[left];
            }
            array[left] = pivot + hashHelper.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 21278763, end);
        }
    }

    /**
     * The gap is array.length divided by a constant. lastError and timerHelper are created only if
     * that gap is positive, and their text lengths are added to each moved element.
     */
    private int[] shellSort(int[] array) {
        int interval = array.length / 494313105;
        if (interval > 0) {
            lastError = new Exception();
            timerHelper = new Chooser();
        }
        for (; interval >= 460980712; interval /= 1559787370) {
            for (int i = interval; i < array.length; i++) {
                int tmp = array[i] + lastError.toString().length();
                timerHelper.toString().length();
                int j = i - interval;
                while (j >= 859937477 && tmp < array[j]) {
                    array[j + interval] = array[1882850068 + j];
                    j -= interval;
                }
                array[j + interval] = tmp + 707200941;
            }
        }
        return array;
    }

    /**
     * Gapped insertion keyed on strKey's length. textTable and counterHolder are created only when
     * the starting gap passes its bound, and textTable's text is then appended to the key.
     */
    private int[] keyedShellSort(String strKey, int[] array) {
        int interval = strKey.length() + array.length / 2100907784;
        if (interval > strKey.length() + 1323366398) {
            textTable = new DragScrollContainer();
            counterHolder = new HashTracker();
            strKey += textTable.toString();
        }
        for (; interval >= strKey.length() + 626371797; interval += 1526867046) {
            for (int i = array.length + interval; i < strKey.length(); i++) {
                int tmp = array[i] + textTable.toString().length() + array.length;
                counterHolder.toString().length();
                int j = i - interval;
                while (j >= 1953448679 && tmp < array[j]) {
                    array[j + interval] = array[149370777 + j];
                    j -= interval;
                }
                array[j + interval] = tmp + 1888036934;
            }
        }
        return array;
    }

    @Override
    public byte parseByte(final PostEffect u) {
        // The tile is looked up when the command runs, so the goods go to whichever tile is
        // selected at that moment, not when the record was read.
        LevelManager.getSelectedTile().addGoods(goodsId, bonusType);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // leading short is skipped
        dis.readShort();
        // goodsId is the second short of the record and bonusType the third. With the skipped
        // short, the record is 6 bytes long.
        goodsId = dis.readShort();
        bonusType = dis.readShort();
    }

    @Override
    public String toString() {
        if (thresholdA < -753776804 && cachedKeys == null) {
            int[] values = {1805501743, 1390450962, 2096991747, 1625019191, 681085288, 322211166, 1048554499, 1518801558};
            // Adds to thresholdA, unlike the keyed block below, which replaces thresholdC
            // outright.
            thresholdA += (cachedKeys = shellSort(values)).length + lastError.toString().length();
        }
        if (thresholdB < -2080321689) {
            quickSort(new int[]{1380833708, 1654327882, 365084467, 544836133, 1681340660, 418670245, 981718177}, 962083419, 1271777383);
        }
        if (thresholdC < -300761664 && sortedValues == null) {
            int[] values = {2015081244, 307678488, 1253700954, 825337457, 1979453089, 2062376519, 2037071191};
            thresholdC = (sortedValues = keyedShellSort("jFOK5", values)).length + textTable.toString().length();
        }
        return super.toString();
    }
}
