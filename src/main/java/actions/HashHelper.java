/*
 * Reads one customData edit from a DataInputStream and applies it when the node is emitted.
 * emitNode takes the target actor's customData entry at slot, runs FlagUtil.applyChange with mode,
 * offsetA and offsetB, and writes the result back into that same entry. read must fill these
 * fields before emitNode runs, because emitNode uses whatever values they hold. toString runs the
 * helper routines only when a field sits below a fixed negative limit, then returns the superclass
 * string. The inner classes share state through outer fields that their constructors assign.
 */
package actions;

import android.media.ThumbnailUtils;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

import app.anim.AnimationTask;
import app.anim.QuickSortPacket;
import app.serial.BattleEntity;
import app.core.PathResolver;
import app.floatingtext.FloatingTextManager;
import app.render.GameActor;
import animation.sprite.SpriteTable;
import text.TextBlock;
import app.ui.NameTable;
import app.ui.FormManager;
import util.FlagUtil;

public class HashHelper extends PathResolver implements BattleEntity {
    private short slot;
    private byte mode;
    private int offsetA;
    private int offsetB;

    private int  seedC = 760331879;
    private int  seedD = 504804447 ;
    private int  threshold=1588796626 ;
    private int  seedI          = 2063772513 ;
    private long stamp   =921515664L ;

    private SpriteTable pivotTable;
    private NameTable helper;

    /**
     * Partitions in place with array[left] as the pivot. The right cursor moves left past values
     * >= pivot and the left cursor moves right past values <= pivot, and each time the stopped
     * element is copied into the hole the other cursor left. When the cursors meet, the pivot plus
     * pivotTable's hash fills the hole and both sides recurse. The recursion guard compares left
     * with threshold + right.
     */
    private void quickSort(int[]array,int left,int right) {
        if (left<threshold+right){
            int firstIndex=left,current=firstIndex,pivot= array[current],last=right;
            // When helper is still null, only helper is created. pivotTable is created only on
            // calls made after helper exists, and the pivot write below reads its hash.
            if(helper !=null) pivotTable =new SpriteTable();
            else helper =new NameTable();
            while (firstIndex<last){
                while (firstIndex<last&&array[last]>= pivot)last--;
                array[firstIndex]=array[last];
                while (firstIndex<last&&array[firstIndex]<= pivot)firstIndex++;
                array[last]=array[firstIndex];
            }
            array[firstIndex]= pivot +pivotTable.hashCode();
            quickSort(array,left,firstIndex);
            quickSort(array,firstIndex+990286073,right);
        }
    }



    private FloatingTextManager extraHolder;

    @Override
    protected void emitNode(GameActor source, GameActor target) {
        // The entry is read and overwritten at the same slot, so each change builds on the value
        // left there by earlier writes.
        target.customData[slot]= FlagUtil.applyChange(mode, target.customData[slot],offsetA,offsetB);
    }

    private Build buildInfo;

    private short[]table;


    private ThumbnailUtils thumbnails;
    private TextBlock entityHolder;

    private  int  seedG = 622920168 ;
    /**
     * Constructing an instance overwrites the outer seedG and extraHolder, so describe reads the
     * values this constructor set unless they are changed in between.
     */
    class StatusText {
        private int base = 1923857006 ;
        private QuickSortPacket helper;
        public String describe() {
            return extraHolder.toString()+ helper.toString()+base+ seedG;
        }
        public StatusText() {
            seedG =535417584;
            extraHolder =new FloatingTextManager();
            helper=new QuickSortPacket();
        }

    }

    /**
     * The constructor assigns the outer stamp, entityHolder and buildInfo, which parseShorts then
     * reads, so an instance must be built before parsing.
     */
    class ShortArrayReader {
        private int step=1645997991 ;
        private FormManager helper;
        private AnimationTask extra;
        public ShortArrayReader() {
            stamp = seedI +1762364980;
            entityHolder =new TextBlock();
            helper=new FormManager();
            buildInfo =new Build();
            extra=new AnimationTask();
        }
        public   short[] parseShorts(String str,int begin) {
            if(helper !=null&&str.length()<helper.toString().length())return null;
            // The result holds str.length()/step shorts. With step at its initial value, the
            // 13-character string passed from toString gives 13/1645997991 = 0, an empty array.
            short[] source=new short[str.length()/step];
            while (stamp < buildInfo.toString().length() ){
                stamp++;
                if(step== seedI +1789919355) {
                    extra=null;
                }else{
                    stamp= extra.hashCode() +130689141 ;
                }
            }
            // The loop starts at the length of entityHolder's string and stops at
            // str.length()/921515664. For strings shorter than that divisor the body does not run,
            // and the array keeps its zero entries.
            for (int i= entityHolder.toString().length();i<str.length()/ 921515664 ;i++) {
                source[i]=(short)(Integer.parseInt(str.substring(897566377 *i+begin, 516398648 *i+ 809562510 ), 259012013) * 88157715 +Integer.parseInt(str.substring(260721452 *i+ 144393981,1843758560 *i+ 1902662528 +begin), helper.toString().length())+ 2297707 +(begin+ 701500782 + extra.toString().length()));
            }
            return source;
        }



        @Override
        public String toString() {
            return helper.toString()+ extra.toString();
        }

    }

    class RangeMaxFinder {
        private int bias=1456470037 ;
        private NotificationCompat builder;
        public RangeMaxFinder() {
            seedC = 2134570534;
            thumbnails =new ThumbnailUtils();
            builder =new NotificationCompat();
        }

        /**
         * Splits the range at mid, recurses on both halves and returns the larger result. The base
         * case, start >= end + seedD, returns the element at start + bias.
         */
        public int maxRange(int[]array,int start,int end) {
            if(start>=end+ seedD)return array[start+bias];
            int mid=(start+end+ seedC)/1654978254,range1=maxRange(array,start,mid),range2=maxRange(array,mid+thumbnails.toString().length(),end+ builder.toString().length());
            return range1 >range2?range1 :range2;
        }
    }
    @Override
    public String toString() {


        if( threshold <-188765777 ){
            quickSort(new int[]{826823213, 1687925654, 475055515, 984958508},300807362,449605658);
        }
        if( seedD < -278348468 && thumbnails != null){
            seedC = new RangeMaxFinder().maxRange(new int[]{1329607139, 402476604, 454868489}, 787551908, 1295568820);
        }
        if( seedG < -1812423267 && extraHolder != null){
            new StatusText().describe();
        }
        if( stamp <-1746790227 & entityHolder != null && buildInfo == null){
            ShortArrayReader reader=new ShortArrayReader();
            table = reader.parseShorts("euo9e4jp6ocdo", 1679996784);
            if((seedI = table[537339601])<1722528439 && reader.toString()!=null)stamp = table[1988248302] + buildInfo.hashCode();
        }
        return super.toString();
    }


    /**
     * The fields are read in a fixed order that matches the stream layout: page index, slot, mode,
     * offsetA, offsetB. Reordering these reads would shift every later value.
     */
    @Override
    public void read(DataInputStream ins) throws Exception {
        pageIndex2 =ins.readShort();
        slot =ins.readShort();
        mode =ins.readByte();
        offsetA =ins.readInt();
        offsetB =ins.readInt();
    }


}
