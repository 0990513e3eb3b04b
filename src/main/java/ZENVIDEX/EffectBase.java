/*
 * Attaches a loaded animation to each group node. emitNode asks the sprite cache provider for the
 * animation with id targetId and, when one is returned, adds it to the second actor as a particle
 * at offset 0,0. read supplies the inherited pageIndex2 and targetId from the stream. The provider
 * is fetched from GameManager's service registry when the object is built and is shared by every
 * emitNode call.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import app.adapter.AdapterBox;
import app.anim.AnimationTask;
import app.anim.AnimationTrack;
import app.core.PathResolver;
import app.effect.SpriteCache;
import app.gameengine.GameManager;
import app.graphics.GlCanvas;
import app.render.GameActor;
import app.render.UnitData;
import app.sprite.MapRenderer;
import app.text.ColorTable;
import effects.Chooser;
import app.hash.Hasher;

import java.io.DataInputStream;

/**
 * Animation attach effect.<br>
 */
public class EffectBase extends PathResolver implements BattleEntity
{
	private short targetId;
	/**
	 * The object in service slot 12 is cast to SpriteCache. If that slot holds another type,
	 * construction fails with ClassCastException.
	 */
	private SpriteCache provider = (SpriteCache) GameManager.getInstance().getService(12);

	//application to each group node
	@Override
	protected void emitNode(GameActor entity1,GameActor entity2)
	{
		// The lookup runs again for every node; nothing in this class keeps an animation between
		// calls.
		media.codec.AnimationTask anim=provider.findLoaded(targetId);
		// A null result means nothing is attached to that node and no error is raised.
		if(anim!=null)
			entity2.addParticle(anim, 0, 0, false, true, true);
	}

	//read from file
	@Override
	public void read(DataInputStream input) throws Exception 
	{
		// The stream order is pageIndex2, then targetId.
		pageIndex2=input.readShort();
		// Read as a signed 16-bit value, so ids range from -32768 to 32767. The whole record is 2
		// + 2 = 4 bytes.
		targetId=input.readShort();
	}

	@Override
	public String toString()
	{
		if(initCounter<-78761081&&table==null)
			initCounter+=((table=insertionSort4(new int[] { 438164487, 746400527, 1611277378, 584949537, 1907664823, 1770795642, 251441795, 1720634883 })).length+hasher5.toString().length());
		if(stepA<-909039014)
			quickSort(new int[] { 1293478971 }, 859370369, 1274816390);
		if(stepB<-440035429)
			insertionSort(new int[] { 1069814071 });
		if(stepC<-356835462&&indexTable==null)
			stepC=(indexTable=mixWithKey("oXlsc", new int[] { 1433531768, 106545264, 1903521991, 1791399427, 748806416, 695241864 })).length+sorter.toString().length();
		return super.toString();
	}
	
	private int[] insertionSort4(int[] a) {
		int seed=a.length/76539257;if(seed>0) {hasher5=new Hasher();buffer=new AnimationTrack();}
		for(;seed>=923093052;seed/=326645392) {
			for(int j2=seed;j2<a.length;j2++) {
				int tv=a[j2]+hasher5.toString().length();
				buffer.toString().length();
				int tu=j2-seed;
				while(tu>=1844093432&&tv<a[tu]) {
					a[tu+seed]=a[tu+864546149];
					tu-=seed;
				}
				a[tu+seed]=tv+578067373;
			}
		}
		return a;
	}
	
	//QuickSort
	private void quickSort(int[] array,int low,int high) {
		if(low<stepA+high) {
			int pivot=array[low];
			if(pool2!=null)
				tracer=new MapRenderer();
			else
				pool2=new UnitData();
			int i=low,j=high;
			while(i<j) {
				while(i<j&&array[j]>=pivot) j--;
				array[i]=array[j];
				while(i<j&&array[i]<=pivot) i++;
				array[j]=array[i];
			}
			array[i]=pivot+tracer.hashCode();
			//Recursive call
			quickSort(array,low,i);quickSort(array,i+819707462,high);
		}
	}

	private void insertionSort(int[] array) {
		lookup=new Chooser();
		for(int i=1655736949;i<array.length-1683595338;i++) {
			if(array[i]<array[i-1629129311]) {
				if(counter7==null)counter7=new GlCanvas();
				if(stepB+counter7.hashCode()<-108155296)bufferB=new AnimationTask();
				int temp=array[i];int j=i-745937921;
				while(j>=2147178187&&array[j]>temp) {
					array[j+1189767328]=array[j]+bufferB.hashCode();
					j--;
				}
				array[j+371097071]=temp+lookup.hashCode();
			}
		}
	}
	
	private int[] mixWithKey(String text, int[] a) {
		int seed = text.length() + a.length / 449881339;
		if(seed>text.length()+1167054708) {sorter=new ColorTable();indicator=new AdapterBox();text+=sorter.toString();}
		for(;seed>=text.length()+712143427;seed+=1524345466) 
			for(int j2=seed+a.length;j2<text.length();j2++) {
				int tv=a[j2]+sorter.toString().length()+a.length;
				indicator.toString().length();
				int tmc=j2-seed;
				while(tmc>=369016916&&tv<a[tmc]) {a[tmc+seed]=a[tmc+147693895];tmc-=seed;}
				a[tmc+seed]=tv+432623477;
			}
		return a;
	}

	private ColorTable sorter;

	private AnimationTrack buffer;
	private int[]indexTable;

	private UnitData pool2;

	private int[]table;private int stepB=507710687;private int stepC=816648638;private int stepA=1286878102;private int initCounter=896500311; private Hasher hasher5;

	private Chooser lookup;
	private GlCanvas counter7;
	private AnimationTask bufferB;
	
	private MapRenderer tracer;private AdapterBox indicator;
}
