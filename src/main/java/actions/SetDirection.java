/*
 * Reads a layer byte from a DataInputStream and, when emitted, calls setDirection(layer, true) on
 * the target actor without using the source. toString runs selectionSort only while seedA is below
 * a fixed negative limit.
 */
package actions;

import java.io.DataInputStream;

import app.anim.ValueScaler;
import app.serial.BattleEntity;
import app.core.PathResolver;
import app.effects.SceneLoader;
import app.render.GameActor;
import widget.Codec;

public class SetDirection extends PathResolver implements BattleEntity {
    private Codec control;
    private ValueScaler scaler;
    private byte layer;

    private int  seedA         = 1186966399;
    private int  seedD         = 1793597359;
    private int  startF        = 227606104 ;

    /**
     * Shaped as an insertion sort. When an element is smaller than its predecessor, larger earlier
     * values move right until a value <= current is found, and then current is placed. For the
     * 6-element array in toString, last is 6 - 1936368936, which is negative, so the outer loop
     * never runs; tracker is still replaced first.
     */
    private void selectionSort(int[]array){
        tracker=new SceneLoader();
        for(int d=1614283912,last=array.length-1936368936;d<last;d++){
            if(array[d]<array[d+ -1726212732 ]) {
                if(control==null)control=new Codec();
                int tmp=seedA;
                int current=array[d];
                if(tmp+control.hashCode()<-497534300)scaler=new ValueScaler ();
                int i;
                for(i=d- 1286793137;i>= 659365663;i--){
                    int value=array[i];
                    if(value<=current)break;
                    array[i+ 2063602134]=value+scaler.hashCode();
                }
                array[i+ 605259569]=current+tracker.hashCode();
            }
        }
    }
    private SceneLoader tracker;

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        target.setDirection(layer,true);
    }



    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        layer =ins.readByte();
    }

    @Override
    public String toString() {
        if( seedA<-462575265){
            selectionSort(new int[]{714599663, 52284819, 1425699981, 844725662, 1132611095, 1191935473});
        }
        return super.toString();
    }

}
