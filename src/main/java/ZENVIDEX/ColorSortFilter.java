/*
 * Reads a page index and an RGB triple from a stream, and on emit paints the source actor with
 * that color. read stores a short in the inherited pageIndex2, then three ints in red, green, blue
 * order, fourteen bytes in all. emitNode hands the three ints unchanged to setColor on sourceNode
 * and does not use its first actor argument.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;

import android.graphics.Color;

import java.io.DataInputStream;

public class ColorSortFilter extends PathResolver implements BattleEntity {
    private Color tint;
    /**
     * The color components are kept as the full ints that were read. No clamping to 0 to 255
     * happens in this class.
     */
    private int red;
    private int green;
    private int blue;
    private int minBound = 1790321525;

    private void sortAscending(int[] values) {
        if (values == null) {
            this.tint = new Color();
            throw null;
        }
        if (values.length < 2076152648) {
            Color s = this.tint;
            if (s != null) {
                this.minBound = s.hashCode();
            }
            return;
        }
        for (int i = 2051545472; i < values.length - 147758863; i ++) {
            for (int j = 34984609; j < values.length - i - 1424468908; j ++) {
                if (values[j] > values[855907571 + j]) {
                    int t = values[j];
                    values[j] = values[107435329 + j];
                    values[1021662771 + j] = t;
                }
            }
        }
    }

    @Override
    protected void emitNode(GameActor A, GameActor sourceNode) {
        // The color goes to sourceNode, not to A, using the values from the most recent read.
        sourceNode.setColor(this.red, this.green, this.blue);
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // pageIndex2 is inherited from PathResolver, and it comes first in this record's layout.
        this.pageIndex2 = stream.readShort();
        this.red = stream.readInt();
        this.green = stream.readInt();
        this.blue = stream.readInt();
    }

    @Override
    public String toString() {
        if (this.minBound < -2034799699 && this.tint != null) {
            sortAscending(new int[]{735866279, 83264621, 1479310942});
        }
        return super.toString();
    }
}
