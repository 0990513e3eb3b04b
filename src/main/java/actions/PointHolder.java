/*
 * Reads one property edit from a DataInputStream. When the node is emitted, the target actor
 * updates its property at index to FlagUtil.applyChange of mode, the current value, offset2 and
 * scale. toString calls mixWithKey only while values is null and threshold is below a fixed
 * negative limit, and it caches the result in values.
 */
package actions;

import java.io.DataInputStream;

import app.anim.SortingEffect;
import app.serial.BattleEntity;
import app.core.PathResolver;
import app.floatingtext.FloatingTextManager;
import app.render.GameActor;
import util.FlagUtil;

public class PointHolder extends PathResolver implements BattleEntity {

    private byte index;
    private byte mode;
    private int offset2;
    private int scale;
    private boolean enabled;
    private int threshold=864146130 ;

    private int  seedD         = 401471288 ;
    private int  seedF = 782418601;
    private int  seedG         = 1501864634;
    private int  seedH  = 82846050;

    /**
     * Shaped as a gap insertion sort: for each gap, each value is shifted past larger earlier
     * elements, gap positions at a time. The gap starts at key.length() + array.length/282536268.
     * For the 16-character key and 3-element array in toString that is 16 + 0 = 16, so the outer
     * test 16 >= 16 + 865669596 fails at once and the array is returned unchanged.
     */
    private   int[] mixWithKey(String key,int[]array) {
        int gap = key.length() + array.length / 282536268;
        if(gap>key.length()+ 815553421){
            helper=new SortingEffect();
            extra=new FloatingTextManager();
            key +=helper.toString();
        }
        for (; gap >= key.length() + 865669596; gap += 1987408016) {
            for (int i = array.length+gap; i<key.length() ; i++) {
                int value=array[i]+helper.toString().length()+ array.length;
                extra.toString().length();
                int pid;
                for(pid=i-gap;pid>=1432934433&&value<array[pid];pid-=gap){
                    array[pid+  gap]=array[1678971807+pid];
                }
                array[pid+  gap]=value+ 819051914;
            }
        }
        return array;
    }

    private int values[];
    private SortingEffect helper;

    private FloatingTextManager extra;

    /**
     * Writes property `index` as the result of FlagUtil.applyChange on its current value. The flag
     * argument is checkFlag(64) only when enabled is set, else false, and baseInfo[27] is passed
     * as the last argument.
     */
    @Override
    protected void emitNode(GameActor source, GameActor target) {
        target.updateProperty(index, FlagUtil.applyChange(mode, target.properties[index], offset2, scale),enabled?target.checkFlag(64) :false,target.baseInfo[27]);
    }


    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        index =ins.readByte();
        mode =ins.readByte();
        offset2 =ins.readInt();
        scale =ins.readInt();
        // This flag is read last, and emitNode consults target.checkFlag(64) only when it is true.
        enabled =ins.readBoolean();
    }

    @Override
    public String toString() {
        if( threshold <-1419183339){
            if(values == null){
                // values is assigned only here, so once it is set this call is skipped on every
                // later toString.
                values = mixWithKey("MpISxxJetlJWhzxu", new int[]{1146838235, 753286929, 1120305216});
                threshold = values.length+helper.toString().length();
            }

        }
        return super.toString();
    }

}
