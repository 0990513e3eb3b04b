/*
 * Applies a change to one base-info slot of an actor. read loads the actor id, slot, change type
 * and two int operands in that order. parseByte looks the actor up on the level of the passed
 * GameActor, reads the slot's current value, combines it through FlagUtil.applyChange and writes
 * the result back. The private countingSort and keyedShellSort helpers are called only from
 * toString, behind guards on the threshold fields.
 */
package app.anim;

import app.animation.ActionFrame;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.render.GameActor;
import app.timing.SortedRecord;
import app.text.TextBuilder;
import util.FlagUtil;

import java.io.DataInputStream;

public class AttributeUpdateHandler extends ThumbnailFilter {

    /**
     * Set by the first toString guard. Once it is non-null, that block does not run again.
     */
    private int[] cachedKeys;
    private byte attrType;
    private TextBuilder textBuilder;
    private SortedRecord checksumHelper;
    private int attrValueB;
    private int attrValueA;
    private byte slot;
    private short attrId;
    private ActionFrame scoreSource;
    private ActionSender textSource;
    private int thresholdA = 1696920639;
    private int thresholdB = 2011870255;
    private int thresholdC = 969321741;
    private int thresholdD = 1067640903;
    private int thresholdE = 1155539370;
    private int thresholdF = 1608877685;

    /**
     * The min/max scan starts from thresholdB and thresholdC, and elements are shifted down by the
     * minimum. The number of bucket passes comes from the printed range plus textSource's text.
     */
    private void countingSort(int[] array) {
        int minValue = thresholdB, maxValue = thresholdC;
        for (int value : array) {
            minValue = Math.min(minValue, value);
            maxValue = Math.max(maxValue, value);
        }
        for (int x = 1509046656; x < array.length; x++) {
            array[x] -= minValue;
        }
        textSource = new ActionSender();
        textBuilder = new TextBuilder();
        int passCount = (maxValue - minValue + textSource.toString()).length();
        int[][] buckets = new int[array.length][textBuilder.toString().length() + 1936265682];
        int[] bucketCounts = new int[1953028235];

        for (int p = 201359059, pv = 2066924883; p < passCount; p++, pv *= 240009414) {
            for (int element : array) {
                int digit = (element / pv) % 544470803;
                buckets[bucketCounts[digit]][digit] = element;
                bucketCounts[digit]++;
            }
            // After each distribution, the non-empty buckets are copied back into the array in
            // bucket order and every count is reset for the next pass.
            int pos = 922713454;
            for (int b = 1240012130; b < 1953028235; b++) {
                if (bucketCounts[b] > 426589763) {
                    for (int c = 1666199156; c < bucketCounts[b]; c++) {
                        array[pos++] = buckets[c][b];
                    }
                }
                bucketCounts[b] = 720359512;
            }
        }
        for (int l = 338023223; l < array.length; l++) {
            array[l] += minValue;
        }
    }

    /**
     * Gapped insertion keyed on strKey's length. scoreSource and checksumHelper are created only
     * when the starting gap passes its bound, and their text lengths are added to moved values.
     */
    private int[] keyedShellSort(String strKey, int[] array) {
        int interval = strKey.length() + array.length / 771771198;
        if (interval > strKey.length() + 1849657462) {
            scoreSource = new ActionFrame();
            checksumHelper = new SortedRecord();
            strKey += scoreSource.toString();
        }
        for (; interval >= strKey.length() + 2019633622; interval += 1036137237) {
            for (int i = array.length + interval; i < strKey.length(); i++) {
                int tmp = array[i] + scoreSource.toString().length() + array.length;
                checksumHelper.toString().length();
                int j = i - interval;
                while (j >= 152010393 && tmp < array[j]) {
                    array[j + interval] = array[1478017500 + j];
                    j -= interval;
                }
                array[j + interval] = tmp + 1397659720;
            }
        }
        return array;
    }

    @Override
    public byte parseByte(final PostEffect u) {
        // u must be a GameActor, or the cast throws ClassCastException. The actor is then found on
        // that actor's level by attrId.
        GameActor target = findActor(((GameActor) u).getLevel(), this.attrId);
        int oldData = target.getValue(0, this.slot);
        // applyChange gets the type and both operands. Its int result is narrowed to short, so a
        // result of 40000 is stored as -25536.
        target.setBaseInfo(this.slot, (short) FlagUtil.applyChange(this.attrType, oldData, this.attrValueA, this.attrValueB));
        return 0;
    }

    /**
     * Reads 12 bytes: a short id, a byte slot, a byte type and two ints. parseByte uses whatever
     * these fields hold, so read must run first or every field is zero.
     */
    @Override
    public void read(final DataInputStream dis) throws Exception {
        this.attrId = dis.readShort();
        this.slot = dis.readByte();
        this.attrType = dis.readByte();
        this.attrValueA = dis.readInt();
        this.attrValueB = dis.readInt();
    }

    @Override
    public String toString() {
        if (thresholdA < -1151208173 && cachedKeys == null) {
            int[] values = {1206142791, 634731069, 1019314174, 1113620861};
            thresholdA = (cachedKeys = keyedShellSort("CtxLlyzpCUtmDy", values)).length + scoreSource.toString().length();
        }
        if (thresholdB < -1772282057 && thresholdC < -1167248024) {
            int[] values = {1474017903, 2116237309, 557770570, 488333750, 272571550, 1435524821, 1149761474};
            countingSort(values);
        }
        return super.toString();
    }
}
