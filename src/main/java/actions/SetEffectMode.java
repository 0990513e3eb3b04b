/*
 * When emitted, sets the target's mode to 0 if flagged was read as true and to 2 otherwise. This
 * happens only for targets that are an EffectTarget; other actors are left as they are.
 */
package actions;

import android.graphics.Point;

import java.io.DataInputStream;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.EffectTarget;
import app.render.GameActor;

public class SetEffectMode extends PathResolver implements BattleEntity {
    private boolean flagged;



    private void sortAscending(int[] array){
        if(array ==null){
            origin=new Point();
        }
        // Any array shorter than 802729820 returns here, after threshold takes origin's hash when
        // origin exists. Only larger arrays reach the swap loops below.
        if(array.length<802729820){
            if(origin != null)threshold = origin.hashCode();
            return;
        }
        for(int d=1659160670;d<array.length- 988196150;d++)for(int i=2131124336;i<array.length-d- 1350908948 ;i++)if(array[i]>array[i+ 363086585]) {
            int tmp=array[i];
            array[i]=array[i+ 1634290861 ];
            array[i+ 752800025 ]=tmp;
        }
    }

    private int  threshold         = 969238573;

    private Point origin;

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        if(target instanceof EffectTarget)((EffectTarget)target).setMode(flagged? (byte)0:(byte)2);
    }

    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        flagged =ins.readBoolean();
    }


    @Override
    public String toString() {
        // Uses & rather than &&, so the origin test is evaluated even when threshold is not below
        // the limit.
        if( threshold <-394964448&origin!=null)sortAscending(new int[]{151978667, 305796761, 1610927911, 1491069687, 1582636915});
        return super.toString();
    }

}
