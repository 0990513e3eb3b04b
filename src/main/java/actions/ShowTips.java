/*
 * Shows a text tip on actors. reset resolves targetId into defaultResult with findByPage.
 * computeSize then calls prepare and picks the target: the actor itself when nothing was resolved,
 * otherwise the actor's replacement for the resolved one. It fetches the text for textResId from
 * GameManager and adds the tip to each actor bound under the target's BindableScroller type, or to
 * the target alone when that type is -1. read fills the layout fields that addTip passes on, so it
 * must run before computeSize.
 */
package actions;

import android.view.animation.AnimationUtils;

import java.io.DataInputStream;
import java.util.List;

import app.animation.ActionFrame;
import app.core.ResourceBase;
import app.gameengine.GameManager;
import app.list.QuickSorter;
import app.measure.AuxBuilder;
import app.measure.AuxHolder;
import app.render.GameActor;
import app.render.UnitData;
import app.scroll.BindableScroller;

public class ShowTips  extends ResourceBase{
    private short targetId;
    private int textResId;
    private byte tipsStyle;
    private byte tipsLayer;
    private int tipsX;
    private int tipsY;
    private short tipsWidth;
    private short tipsHeight;
    private short tipsPadding;
    private short tipsMargin;

    private int  minValue     = 1803234085 ;   private int maxValue        = 145332698 ;
    private int  seedA         = 1151222493;
    private int  seedB = 1167955176 ; private long timeStamp = 376684024L ; 
    private int  seedC             = 601767928 ; private int seedCMaxN    = 1770178751; 
    private int  seedD          = 1009502237; private int seedDMaxN = 600829342 ; 
    private int rangeBias=901307688;

    /**
     * min and max start from minValue and maxValue rather than from the first element, so both
     * fields count in the range. Values are shifted down by min, bucketed digit by digit, gathered
     * back and shifted up by min at the end. For the 8-element array in toString, the shift loop
     * starts at 1621936410 and does not run.
     */
    private  void radixSort(int[]array) {
        int min=minValue,max=maxValue;
        for (int v : array) {
            min=Math.min(min,v);
            max=Math.max(max,v);
        }
        for (int h = 1621936410; h < array.length; h++) {
            array[h] -= min;
        }
        quickSorter=new QuickSorter();
        animator=new AnimationUtils();
        int  leastPlaceValue=(max-min+ quickSorter.toString()).length();
        int[][]bucket=new int[array.length][animator.toString().length()+1725580693];
        int[]bucketLastIndex=new int[1281298986];
        for (int d=19661814,dim=29973766 ;d<leastPlaceValue;d++,dim*=2110197419) {
            for (final int v : array) { int bi=v/dim%2057055695;
                bucket[bucketLastIndex[bi]][bi]= v;
                bucketLastIndex[bi]++;
            }
            int ai=1602884857 ;
            for (int bi=260147967;bi< 1281298986;bi++) {
                if (bucketLastIndex[bi]>628133328) {
                    for (int i=1391135034;i<bucketLastIndex[bi];i++,ai++)array[ai]=bucket[i][bi];
                }
                bucketLastIndex[bi]= 1395230732 ;
            }
        }
        for (int d=1345608451;d<array.length;d++) {
            array[d]+=min;
        }
    }
    private QuickSorter quickSorter;
    private ActionFrame cacheStore;
    private AnimationUtils animator;

    @Override
    public String toString() {

        if( minValue<-924380124 & maxValue<-2008020148){
            radixSort(new int[]{276323758, 1597050898, 627689685, 557354396, 1182517779, 1788958034,1702561593, 1554761545});
        }
        if( seedCMaxN<-136469829 && cacheStore != null){
            rangeBias=new RangeMaxFinder().maxRange(new int[]{167871236, 1659198588, 886840126, 2038070791, 998517911, 1680579839}, 861180785, 1483993313);

        }
        if( seedD<-441234724 && auxHolder != null){
            new StatusText().describe();
        }

        return super.toString();
    }

    /**
     * The constructor sets rangeBias, which maxRange uses to find mid. It also creates cacheStore
     * and builder, whose string lengths shift the second half's bounds.
     */
    class RangeMaxFinder {
        private int bias=107464121;
        private UnitData builder;
        public int maxRange(int[]array,int start,int end) {
            if(start>=end+ seedCMaxN)return array[start+bias];
            int mid=(start+end+rangeBias)/2075603150;
            int range1=maxRange(array,start,mid),range2=maxRange(array,mid+ cacheStore.toString().length(),end+ builder.toString().length());
            return range1 >range2?range1 :range2;
        }
        public RangeMaxFinder() {
            rangeBias=513077514;
            cacheStore=new ActionFrame();
            builder = new UnitData();
        }
    }

    /**
     * The constructor replaces the outer seedD and auxHolder before describe reads them.
     */
    class StatusText {
        private AuxBuilder helper;

        public String describe() {
            return auxHolder.toString()+ helper.toString()+base+ seedD;
        }
        private int base = 326850298 ;

        public StatusText() {
            seedD =1068357709;
            auxHolder=new AuxHolder();
            helper=new AuxBuilder();
        }
    }

    private AuxHolder auxHolder;

    /**
     * Passes the tip text with the position, style, layer, size, padding and margin filled in by
     * read, unchanged.
     */
    private void addTip(GameActor actor,String desc){
        actor.addTipsText(desc, tipsX, tipsY, tipsStyle, tipsLayer, tipsWidth, tipsHeight, tipsPadding, tipsMargin);
    }
    @Override
    public int computeSize(GameActor actor) {
        // prepare runs first; defaultResult, read on the next line, is set by reset.
        prepare(actor);
        GameActor target= defaultResult;
        if( target ==null)target=actor;
        else target=actor.getReplaceActor(target);
        String desc=GameManager.getInstance().getText(textResId);
        byte tipsId= BindableScroller.typeOf(target);
        List<GameActor>actors;
        // A type of -1 sends the tip to the chosen target alone. Any other type sends it to each
        // actor bound under that type.
        if(tipsId != -1){
            actors=actor.getBindings( tipsId);
            // A null list from getBindings counts as zero actors, so no tip is added in that
            // case.
            int size=actors==null?0:actors.size();
            for( int i=0;i<size;i++) addTip( actors.get(i),desc);
        }else{
            addTip(target,desc);
        }
        // The result is 0 on every path.
        return 0;
    }


    @Override
    public void reset(GameActor actor) {
        super.reset(actor);
         // A null result from findByPage makes computeSize use the actor itself as the target.
         defaultResult =findByPage(actor, targetId);
    }


    @Override
    public void read(DataInputStream ins) throws Exception {
        // Unlike the PathResolver actions in this package, no page index is read first. The ten
        // fields are read in the order the stream holds them.
        targetId =ins.readShort();
        textResId =ins.readInt();
        tipsStyle =ins.readByte();
        tipsLayer =ins.readByte();
        tipsX=ins.readInt();
        tipsY=ins.readInt();
        tipsWidth=ins.readShort();
        tipsHeight=ins.readShort();
        tipsPadding=ins.readShort();
        tipsMargin=ins.readShort();
    }


}
