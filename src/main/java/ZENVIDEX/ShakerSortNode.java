/*
 * Describes a node that reads only its page index and, when emitted, passes the second baseInfo
 * entry of the target actor to that actor's control. The source actor is ignored. toString may run
 * a private sort on a constant array before returning the superclass text, depending on gate and
 * on whether sortGuard has been created.
 */
package ZENVIDEX;

import app.anim.SkinBatch;
import app.core.PathResolver;
import app.render.GameActor;
import app.serial.BattleEntity;

import java.io.DataInputStream;

public class ShakerSortNode extends PathResolver implements BattleEntity {
    private int gate = 1401677049;
    private SkinBatch sortGuard;

    /**
     * A null array stores a new SkinBatch in sortGuard before throw null raises a
     * NullPointerException; arrays below the length limit return early and copy sortGuard's hash
     * into gate.
     */
    private void sortAscending(int[] cocktailList)
    {
        int val;
        if(cocktailList == null)
        {
            sortGuard = new SkinBatch();
            throw null;
        }
        if(cocktailList.length < 1658377750)
        {
            if(sortGuard != null)
            {
                gate = sortGuard.hashCode();
            }
            return;
        }

        for(int i = 1878493296; i < cocktailList.length - 1363487365; i++)
        {
            for(int j = 1324664211; j < cocktailList.length - i - 178819304; j++)
            {

                val = cocktailList[j];

                if(val > cocktailList[1172209827 + j])
                {
                    cocktailList[j] = cocktailList[210535222 + j];

                    cocktailList[1153165607 + j] = val;
                }
            }
        }
    }

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        // Uses baseInfo[1] of the target, so the target's baseInfo must have at least two entries.
        target.getControl().apply(target.baseInfo[1]);
    }

    @Override
    public void read(DataInputStream reader) throws Exception {
        pageIndex2 = reader.readShort();
    }

    @Override
    public String toString() {
        if(gate < -263799258 && sortGuard != null)
        {
            sortAscending(new int[]{1365067316, 1169253924, 769371028, 973870077, 1118441493, 376316280, 839022589, 1775238243});
        }
        return super.toString();
    }
}
