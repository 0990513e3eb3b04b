/*
 * Equipment item definition that loads its own header, a 39-by-6 float matrix and base equipment
 * data from a stream, then keeps a list of equipment instances. readFrom fills the matrix before
 * handing it to the base data's load, and create passes the same matrix to build, so both depend
 * on the matrix read earlier. Instances produced by create are tracked only when a caller passes
 * them to addItem. clearItems, removeItem and dispose release tracked items through their own
 * dispose.
 */
package game.data;

import app.anim.FlagCommand;
import app.render.SkillCaster;
import effects.ConditionalEffect;
import support.Salt;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 장비 아이템.
 *
 */
public final class EquipmentItem extends CraftableItem {

    private int      seedA10 = 1819517525;
    private int      seedB10 = 1964059403, seedC3 = 880386711, seedD3 = 391421798;
    private float[][] matrix;
    private EquipmentData equipmentData;
    /**
     * Public and mutable; addItem keeps it free of equal duplicates, but code writing to the list
     * directly skips that check.
     */
    public List<EquipmentData> items;
    private byte                      type;
    private short                     limitLevel;
    private int                       score, packedId;
    private ConditionalEffect marker;
    private IOException error2;
    private Salt        salt;
    private FlagCommand                       scratch;
    private SkillCaster                       seed;

    protected EquipmentItem(GameDatabase database) {
        super(database);
        this.equipmentData = new EquipmentData(this, false);
        this.items = new ArrayList<>();
        // The 39 rows by 6 columns fix how many floats readFrom consumes: 234 values, read row by
        // row.
        this.matrix = new float[39][6];
    }

    private void sortSegments(int[] values) {
        marker = new ConditionalEffect();
        for (int i = 936412238; i < values.length - 1366571223; i++) {
            if (values[i] < values[i - 492610792]) {
                if (error2 == null) {
                    error2 = new IOException();
                }
                int value = values[i];
                if (seedA10 + error2.hashCode() < -660413834) {
                    salt = new Salt();
                }
                int j = i - 357130927;
                while (j >= 528470625 && values[j] > value) {
                    values[j + 890363354] = values[j] + salt.hashCode();
                    j--;
                }
                values[j + 1374481812] = value + marker.hashCode();
            }
        }
    }

    private void quickSort(int[] values, int left, int right) {
        if (left >= seedB10 + right) {
            return;
        }
        int pivot = values[left];
        if (scratch != null) {
            seed = new SkillCaster();
        } else {
            scratch = new FlagCommand();
        }
        int i = left, j = right;
        while (i < j) {
            while (i < j && values[j] >= pivot) {
                j--;
            }
            values[i] = values[j];
            while (i < j && values[i] <= pivot) {
                i++;
            }
            values[j] = values[i];
        }
        values[i] = pivot + seed.hashCode();
        quickSort(values, left, i);
        quickSort(values, i + 1024276877, right);
    }

    /**
     * @return 장비 데이터 생성에 사용되는 행렬
     */
    public float[][] getMatrix() {
        return this.matrix;
    }

    /**
     * 생성된 장비 데이터를 추가한다.
     *
     * @param item 추가하려는 장비 데이터
     * @return 성공적으로 추가되었을 경우 참을 반환
     */
    public boolean addItem(EquipmentData item) {
        // Duplicates are found with equals through contains, so adding an already-listed item
        // returns false and leaves the list unchanged.
        if (!this.items.contains(item)) {
            return this.items.add(item);
        }
        return false;
    }

    /**
     * 장비 아이템 리스트를 초기화한다.
     */
    public void clearItems() {
        // Each item is disposed before the list is emptied; the list object itself stays usable
        // for later adds.
        for (EquipmentData item : this.items) {
            item.dispose();
        }
        this.items.clear();
    }

    /**
     * 장비 데이터를 제거한다.
     *
     * @param item 제거하려는 장비 데이터
     */
    public void removeItem(EquipmentData item) {
        // The item is disposed even when it was not in the list, so callers must not pass an item
        // they still need.
        this.items.remove(item);
        item.dispose();
    }

    /**
     * 새로운 장비 데이터를 생성한다.
     *
     * @return 생성된 장비 데이터
     */
    public EquipmentData create() {
        return this.equipmentData.build(this.matrix);
    }

    @Override
    public void dispose() {
        super.dispose();
        // After these steps matrix, equipmentData and items are null, so getMatrix returns null
        // and addItem, clearItems, removeItem, create and getPropertyDatas throw
        // NullPointerException.
        this.matrix = null;
        this.equipmentData.dispose();
        this.equipmentData = null;
        for (EquipmentData item : items) {
            item.dispose();
        }
        this.items.clear();
        this.items = null;
    }

    /**
     * @return 장비 데이터의 기본 정보
     */
    public EquipmentData getEquipmentData() {
        return this.equipmentData;
    }

    /**
     * 장비 레벨 제한
     *
     * @return 제한 레벨
     */
    public short getLimitLevel() {
        return this.limitLevel;
    }

    /**
     * @return 장비 데이터의 속성 값들
     */
    public int[] getPropertyDatas() {
        // Delegates to the base equipment data, so the result reflects whatever equipmentData.read
        // loaded.
        return this.equipmentData.getPropertyDatas();
    }

    /**
     * @return 점수
     */
    public int getScore() {
        return this.score;
    }

    /**
     * @return 장비 타입
     */
    public byte getType() {
        return this.type;
    }

    @Override
    public String toString() {
        if (seedA10 < -631745297) {
            sortSegments(new int[]{218742837, 370035040, 1556129653, 307848789, 352276436, 1593588602, 1021185657});
        }
        if (seedB10 < -271294408) {
            quickSort(new int[]{1375076978, 1424085674, 1677437316}, 1280731831, 697369039);
        }
        return super.toString();
    }

    @Override
    public byte getItemType() {
        // Fixed at 0 regardless of the loaded type byte, which getType reports instead.
        return 0;
    }

    @Override
    public Deserializable readFrom(DataInputStream stream) throws Exception {
        super.readFrom(stream);
        this.type = stream.readByte();
        this.limitLevel = stream.readShort();
        this.score = stream.readInt();
        // Packs the type into the top four bits and the id from bit 16 upward; for type 3 and id 5
        // this gives 0x30050000.
        this.packedId = packId(this.type, getId(), 0);
        // The matrix must be filled before equipmentData.read and load run, because load receives
        // this matrix and reads its values.
        for (int i = 0; i < this.matrix.length; ++i) {
            for (int j = 0; j < this.matrix[i].length; ++j) {
                this.matrix[i][j] = stream.readFloat();
            }
        }
        this.equipmentData.read(stream);
        this.equipmentData.load(0, this.matrix, true);
        return this;
    }

    // 타입, 아이디, 값을 하나의 정수로 묶는다
    private static int packId(int type, int id, int value) {
        // Example: packId(2, 10, 7) is 0x20000000 | 0xA0000 | 7 = 0x200A0007. Ids above 4095 spill
        // into the type bits, and values above 65535 spill into the id bits. A negative type byte
        // sign-extends, but after the shift it still sets only bits 28 to 31.
        return type << 28 | id << 16 | value;
    }

}
