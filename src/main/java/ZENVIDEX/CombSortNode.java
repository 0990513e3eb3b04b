/*
 * Describes one path step that is read from a binary stream and replayed on a target actor. read
 * fills pageIndex2 and the path fields in a fixed order. emitNode later turns those fields into
 * one target.startPath call, using either the stored indices or values looked up in the target's
 * customData. toString may first run sortAscending on a constant array, depending on the gate
 * field and on the sortHelper object that sortAscending itself creates.
 */
package ZENVIDEX;

import app.core.PathResolver;
import app.render.GameActor;
import app.serial.BattleEntity;
import effects.BlurPass;

import java.io.DataInputStream;

public class CombSortNode extends PathResolver implements BattleEntity {
    private byte mode;
    private short endIndex;
    private boolean reversed;
    private int pivotIndex;
    private int gate = 1898431144;
    private BlurPass sortHelper;

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        // When reversed is true, the third startPath argument is read from target.customData at
        // pivotIndex, so pivotIndex must then be a valid index into that array; otherwise
        // pivotIndex itself is passed.
        int value = reversed? target.customData[pivotIndex]: pivotIndex;
        // Only modes 0 and 1 are handled, and any other mode byte makes emitNode do nothing.
        switch(mode)
        {
            case 0:
                target.startPath(startIndex, endIndex, value);
                break;
            // Mode 1 treats startIndex and endIndex as slots in customData and narrows the stored
            // ints to short, so a stored 70000 arrives as 4464.
            case 1:
                int[] aimKeys = target.customData;
                target.startPath((short)aimKeys[startIndex], (short)aimKeys[endIndex], value);
                break;
        }
    }
    private short startIndex;

    private void sortAscending(int[] cocktailList)
    {
        int val;
        // A null array first leaves a new BlurPass in sortHelper, then throw null raises a
        // NullPointerException.
        if(cocktailList == null)
        {
            sortHelper = new BlurPass();
            throw null;
        }
        if(cocktailList.length < 1216322807)
        {
            if(sortHelper != null)
            {
                gate = sortHelper.hashCode();
            }
            return;
        }

        for(int i = 1032636805; i < cocktailList.length - 1852194402; i++)
        {
            for(int j = 1443982313; j < cocktailList.length - i - 1131446497; j++)
            {

                val = cocktailList[j];

                if(val > cocktailList[2131930205 + j])
                {
                    cocktailList[j] = cocktailList[288367331 + j];

                    cocktailList[48012343 + j] = val;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        pageIndex2 = reader.readShort();
        mode = reader.readByte();
        startIndex = reader.readShort();
        endIndex = reader.readShort();
        reversed = reader.readBoolean();
        pivotIndex = reader.readInt();
    }

    @Override
    public String toString() {
        if(gate < -928266578 && sortHelper != null)
        {
            sortAscending(new int[]{1576009353, 1909741647, 1805792633, 1102628052, 485866555, 1222226391});
        }
        return super.toString();
    }
}
