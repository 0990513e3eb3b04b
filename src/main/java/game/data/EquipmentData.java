package game.data;

import lifecycle.Disposable;

import java.io.DataInputStream;

/**
 * The stats of one piece of equipment: the 39 property values of its item's curve matrix at the
 * equipment's level, limited to each curve's minimum and maximum.
 */
public class EquipmentData implements Disposable {

    /** The item this equipment was made from */
    private EquipmentItem item;

    /** True for equipment built from the item, false for the item's own base data */
    private boolean built;

    /** Level the curves are evaluated at */
    private short level;

    /** Property values, one per matrix row */
    private int[] propertyDatas;

    public EquipmentData(EquipmentItem item, boolean built) {
        this.item = item;
        this.built = built;
        // Always 39 slots: matrix rows past 39 are ignored, and with fewer rows the remaining
        // values stay 0.
        this.propertyDatas = new int[39];
    }

    /**
     * Reads the base level, one short.
     */
    public void read(DataInputStream stream) throws Exception {
        this.level = stream.readShort();
    }

    /**
     * Evaluates every row of the matrix at the base level plus levelBonus. With limit set, each
     * value is held between the row's minimum (column 4) and maximum (column 5).
     */
    public void load(int levelBonus, float[][] matrix, boolean limit) {
        // Example: base level 10 with levelBonus 2 evaluates every curve at 12.
        int x = this.level + levelBonus;
        for (int i = 0; i < this.propertyDatas.length && i < matrix.length; i++) {
            int value = CubicCurveTable.evaluateCubic(x, matrix[i]);
            if (limit) {
                // Column 4 is the floor and column 5 the ceiling; the casts drop any fraction of
                // those bounds.
                value = Math.max((int) matrix[i][4], value);
                value = Math.min((int) matrix[i][5], value);
            }
            this.propertyDatas[i] = value;
        }
    }

    /**
     * A new equipment of the same item and level, with its values computed from the matrix.
     */
    public EquipmentData build(float[][] matrix) {
        // The copy's level is set directly, so load evaluates it at the same level with no bonus.
        EquipmentData data = new EquipmentData(this.item, true);
        data.level = this.level;
        data.load(0, matrix, true);
        return data;
    }

    public int[] getPropertyDatas() {
        // Returns the live array, not a copy; after dispose it is null.
        return this.propertyDatas;
    }

    @Override
    public void dispose() {
        this.item = null;
        this.propertyDatas = null;
    }
}
