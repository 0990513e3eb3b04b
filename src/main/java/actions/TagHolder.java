/*
 * When emitted, removes a buff from the target actor, passing buffId, buffStack and buffTurns as
 * read from the stream, in that order. toString calls sortAscending only when threshold is below a
 * fixed negative limit and tint exists.
 */
package actions;

import android.graphics.Color;

import java.io.DataInputStream;

import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;

public class TagHolder extends PathResolver implements BattleEntity {


    private int buffId;
    private int buffStack;
    private int buffTurns;
    private int threshold=1790321525 ;


    private  void sortAscending(int[] array){
        if(array ==null){
            tint=new Color();
        }
        // Arrays shorter than 2076152648 return here, after threshold takes tint's hash when tint
        // exists. The three-element array from toString always returns at this point.
        if(array.length<2076152648){
            if(tint!=null)threshold =tint.hashCode();
            return;
        }
        for(int d=2051545472;d<array.length- 147758863 ;d++)for(int i=34984609;i<array.length-d- 1424468908;i++)if(array[i]>array[i+ 855907571 ]) {
            int tmp=array[i];
            array[i]=array[i+ 107435329 ];
            array[i+ 1021662771 ]=tmp;
        }
    }
    private Color tint;
    @Override
    protected void emitNode(GameActor source, GameActor target) {
        target.removeBuff(buffId,buffStack,buffTurns);
    }

    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        buffId =ins.readInt();
        buffStack =ins.readInt();
        buffTurns =ins.readInt();
    }

    @Override
    public String toString() {
        if( threshold <-2034799699 & tint !=null)sortAscending(new int[]{735866279, 83264621, 1479310942});
        return super.toString();
    }


}
