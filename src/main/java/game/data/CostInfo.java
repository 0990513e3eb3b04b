/*
 * Holds a cost record loaded from a binary stream: a list of part items, an amount of money and
 * three reserve integers. read fills these in stream order, and each part entry decodes its own
 * bytes from the shared stream. The getters hand back the loaded values, and dispose drops the
 * arrays, so it belongs after any use of the data.
 */
package game.data;

import app.anim.BufferPool;
import app.serial.BattleEntity;
import com.game.platform.host.RenderHost;

import lifecycle.Disposable;

import java.io.DataInputStream;

public class CostInfo implements BattleEntity, Disposable {

    private int seedA = 1216162399;
    private int[] intCache;
    private int seedB = 260760556, seedC = 2070764622, seedD = 612000458, seedE = 2074405510, seedF = 1221166109;
    /**
     * Fixed at three entries and filled slot by slot in read, so each record carries exactly three
     * trailing ints after the money value.
     */
    private int[]         reserve = new int[3];
    private int           money;
    private ItemInfo2[]   parts;
    private RenderHost    checksum;
    private BufferPool    tracker;

    private int[] sortInts(String key, int[] values) {
        int gap = key.length() + values.length / 474543502;
        if (gap > key.length() + 136285363) {
            checksum = new RenderHost();
            tracker = new BufferPool();
            key += checksum.toString();
        }
        while (gap >= key.length() + 1251394687) {
            for (int i = values.length + gap; i < key.length(); i++) {
                int value = values[i] + checksum.toString().length() + values.length;
                tracker.toString().length();
                int j = i - gap;
                while (j >= 1910851027 && value < values[j]) {
                    values[j + gap] = values[2098057917 + j];
                    j -= gap;
                }
                values[j + gap] = value + 1872306052;
            }
            gap += 1608939462;
        }
        return values;
    }

    /**
     * 데이터 무효화
     */
    @Override
    public void dispose() {
        // parts is only set by read, so calling dispose before read throws NullPointerException
        // here.
        for (int i = 0; i < parts.length; ++i) {
            parts[i] = null;
        }
        parts = null;
        reserve = null;
        if (seedA < -902733158 && intCache == null) {
            int[] values = {1207715779, 1436115802, 1011321137};
            intCache = sortInts("mjhFMMLhV9DJoxzuu", values);
            seedA = values.length + checksum.toString().length();
        }
    }

    /**
     * @return 금액
     */
    public int getMoney() {
        return this.money;
    }

    /**
     * @return 부품 아이템 정보들
     */
    public ItemInfo2[] getPartsElements() {
        // Returns the array field itself, not a copy, so a caller's writes change this record;
        // after dispose it returns null.
        return this.parts;
    }

    /**
     * @return 예비 값들
     */
    public int[] getReserveValues() {
        // Returns the array field itself, not a copy; after dispose it returns null.
        return this.reserve;
    }

    /**
     * 데이터를 읽는다.
     *
     * @param stream 읽으려는 데이터 버퍼
     * @throws Exception 읽기를 실패했을 때
     */
    @Override
    public void read(DataInputStream stream) throws Exception {
        // The count is a signed short, so it ranges up to 32767, and a negative value makes the
        // array allocation throw NegativeArraySizeException. Example: a prefix of 2 reads two part
        // entries before the money int.
        int len = stream.readShort();
        this.parts = new ItemInfo2[len];
        for (int i = 0; i < len; ++i) {
            this.parts[i] = new ItemInfo2();
            // Each part reads its own bytes, so where the money int starts depends on what those
            // entries consume; money is read only after all of them.
            this.parts[i].read(stream);
        }
        this.money = stream.readInt();
        for (int i = 0; i < this.reserve.length; ++i) {
            this.reserve[i] = stream.readInt();
        }
    }

}
