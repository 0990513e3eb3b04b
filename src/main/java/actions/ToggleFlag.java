/*
 * When emitted, sets bit 1<<shiftBits in the target's marker if invert was read as true, and
 * clears it otherwise; for shiftBits 3 the mask is 8. toString runs quickSort only when seedA is
 * below a fixed negative limit.
 */
package actions;

import java.io.DataInputStream;

import app.anim.SortedReplaceTask;
import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;
import timing.Counter;
import util.FlagUtil;

public class ToggleFlag extends PathResolver implements BattleEntity {
    private byte shiftBits;
    private boolean invert;
    private int  seedA         = 1407864624;

    private   void quickSort(int[]array,int left,int right) {
        // The guard adds seedA to right in int arithmetic, so large sums wrap. For example,
        // 1407864624 + 892653766 gives -1994448906, which makes the guard false for any
        // nonnegative left.
        if (left<seedA+right){
            int firstIndex=left,current=firstIndex,pivot= array[current],last=right;
            if(scratch !=null) pivotHolder =new Counter();
            else scratch =new SortedReplaceTask();
            while (firstIndex<last){
                while (firstIndex<last&&array[last]>= pivot)last--;
                array[firstIndex]=array[last];
                while (firstIndex<last&&array[firstIndex]<= pivot)firstIndex++;
                array[last]=array[firstIndex];
            }
            array[firstIndex]= pivot + pivotHolder.hashCode();
            quickSort(array,left,firstIndex);
            quickSort(array,firstIndex+1963936501,right);
        }
    }

    private Counter pivotHolder;

    private SortedReplaceTask scratch;

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        // Java int shifts use only the low five bits of shiftBits, so a value of 35 selects the
        // same bit as 3.
        if(invert)target.setMarker(FlagUtil.set(target.getMarker(),1<<shiftBits));
        else target.setMarker(FlagUtil.clear(target.getMarker(),1<<shiftBits));
    }




    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        shiftBits =ins.readByte();
        invert =ins.readBoolean();
    }

    @Override
    public String toString() {
        if(seedA <-1048595618){
            quickSort(new int[]{1127632591, 436142627, 1581588636},1319716029,892653766);
        }
        return super.toString();
    }
}
