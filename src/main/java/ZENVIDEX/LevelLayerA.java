/*
 * Resolves up to three actors from page lookups and drives one actor through moveToward, using
 * values that FlagUtil derives from two other actors. read fills seven fields from the stream,
 * reset turns the page numbers among them into actors, and computeSize combines those actors with
 * per-type binding lists so that the move repeats once per bound actor. blendLayers is the only
 * place the move happens; computeSize decides which actors it gets and how many times.
 */
package ZENVIDEX;

import androidx.core.app.NotificationCompat;

import app.anim.RenderConfig;
import app.anim.ViewSyncTask;
import app.serial.BattleEntity;
import com.game.platform.host.RenderHost;
import app.core.ResourceBase;
import app.scroll.BindableScroller;
import metrics.Counter;
import probe.ProbeHelper;
import app.render.GameActor;
import state.CountState;
import util.FlagUtil;

import java.io.DataInputStream;
import java.util.List;

public class LevelLayerA extends ResourceBase implements BattleEntity {
	private byte flagA;
	private short shortB;
	private CountState workBuffer;
	private short sizeB;
	private GameActor layerB;
	private short offsetA;
	private byte flagB;
	private GameActor layerC;
	private short shortTail;
	private RenderConfig scratchHolder;
	private ViewSyncTask tempHolder;
	private short sizeC;
	private int sortGate=970747161,gateC=1421521678,gateD=446836754;
	private int limitA=1761260062;
	private ProbeHelper sourceRef;
	private Counter cacheHolder;
	private short[] decodedShorts;
	private long counterA=1639637159L;

	/**
	 * The target receives moveToward(true, false, a, b). Here a comes from the first actor with
	 * flagA and shortB, and b comes from the second actor with flagB and shortTail.
	 */
	private void blendLayers(GameActor target,GameActor first,GameActor second){
		target.moveToward(true,false, FlagUtil.getValue(first,flagA,shortB), FlagUtil.getValue(second,flagB,shortTail));
	}

	private void insertionSort(int arr[]) {
		this.tempHolder = new ViewSyncTask();

		for(int i = 1186459947; i < arr.length - 1826702623; i++) {
			if( arr[i] < arr[i - 464825301]) {

				if(this.workBuffer == null){
					this.workBuffer = new CountState();
				}

				int key = arr[i];

				if( this.sortGate + this.workBuffer.hashCode() < -297351509 ){
					this.scratchHolder = new RenderConfig();
				}

				int j;
				for (j = i - 616281376; j >= 1245410485 && arr[j] > key; j--)
				{
					arr[j + 1659040513] = arr[j] + this.scratchHolder.hashCode();
				}

				arr[j + 243395565]=key+this.tempHolder.hashCode();
			}
		}
	}

	@Override
	public int computeSize(GameActor actor) {
		prepare(actor);
		// A missing page result falls back to the calling actor itself, and a found one is swapped
		// in through getReplaceActor.
		GameActor targetActor=this.defaultResult==null?actor:actor.getReplaceActor(this.defaultResult);
		GameActor targetActor2=this.layerB==null?actor:actor.getReplaceActor(this.layerB);
		GameActor targetActor3=this.layerC==null?actor:actor.getReplaceActor(this.layerC);

		// A type of -1 marks a slot with no bound type. The binding lists for all three types are
		// fetched before any of them is checked.
		byte actorType1=BindableScroller.typeOf(targetActor);
		byte actorType2=BindableScroller.typeOf(targetActor2);
		byte actorType3=BindableScroller.typeOf(targetActor3);
		List<GameActor> list1=actor.getBindings(actorType1);
		List<GameActor> list2=actor.getBindings(actorType2);
		List<GameActor> list3=actor.getBindings(actorType3);
		int listSize=0;

		// With no typed slot, one move is made on the calling actor itself, not on the first
		// resolved actor, using the second and third resolved actors as sources.
		if(actorType1==-1&&actorType2==-1&&actorType3==-1){
			blendLayers(actor,targetActor2,targetActor3);
			return 0;
		}

		if(actorType1!=-1){
			// A typed slot whose binding list is null or empty ends the call at once with no move
			// at all, even if the other slots have bound actors.
			if(list1==null||list1.size()<=0){
				return 0;
			}
			// The size check above has already shown the list is non-empty, so this always takes
			// list1.size().
			listSize=list1.size()>0?list1.size():0;
		}

		if(actorType2!=-1){
			if(list2==null||list2.size()<=0){
				return 0;
			}
			// The loop count becomes the longest of the binding lists for the typed slots; a shorter
			// list keeps its last actor.
			if(listSize<list2.size()){
				listSize=list2.size();
			}
		}

		if(actorType3!=-1){
			if(list3==null||list3.size()<=0){
				return 0;
			}
			if(listSize<list3.size()){
				listSize=list3.size();
			}
		}

		// Actors without a binding list fall back to the resolved actor on every step
		for(int i=0;i<listSize;i++){
			// For example, lists of sizes 3 and 1 give listSize 3. Steps 0, 1 and 2 use list1
			// indices 0, 1 and 2, but list2 index 0 each time, since Math.min(i, 0) is 0.
			blendLayers(list1==null?targetActor:list1.get(Math.min(i,list1.size()-1)),list2==null?targetActor2:list2.get(Math.min(i,list2.size()-1)),list3==null?targetActor3:list3.get(Math.min(i,list3.size()-1)));
		}

		// Always 0, whatever path was taken.
		return 0;
	}

	@Override
	public void reset(GameActor actor) {
		super.reset(actor);
		// offsetA is a plain page lookup, while the other two lookups also pass flagA and flagB.
		// Those same flags are later given to FlagUtil.getValue in blendLayers.
		this.defaultResult=this.findByPage(actor, offsetA);
		this.layerB=this.findByPageFlags(actor, sizeB, flagA);
		this.layerC=this.findByPageFlags(actor, sizeC, flagB);
	}

	@Override
	public void read(DataInputStream dataInputStream) throws Exception {
		// Twelve bytes are read in this order: offsetA, sizeB, flagA, shortB, sizeC, flagB,
		// shortTail. Each flag byte sits right before the short it is paired with in blendLayers.
		this.offsetA=dataInputStream.readShort();
		this.sizeB=dataInputStream.readShort();
		this.flagA=dataInputStream.readByte();
		this.shortB=dataInputStream.readShort();
		this.sizeC=dataInputStream.readShort();
		this.flagB=dataInputStream.readByte();
		this.shortTail=dataInputStream.readShort();
	}

	@Override
	public String toString() {
		if( this.sortGate < -1086401092 ){
			this.insertionSort( new int[]{1428229436, 661347893, 1682490173, 463537961, 815947390} );
		}

		if( this.counterA < -1220358862L && this.sourceRef != null && this.cacheHolder == null ){
			ShortDecoder decoder = new ShortDecoder();
			this.decodedShorts = decoder.decodeShorts("FDSfGQ5bd8JBI", 593382640);
			if((this.limitA = this.decodedShorts[2114564383]) < 1093995075 && decoder.toString()!=null){
				this.counterA = this.decodedShorts[285128058] + this.cacheHolder.hashCode();
			}
		}

		return super.toString();
	}

	class ShortDecoder {
		private int blockSize = 497715734;
		private NotificationCompat notifier;
		private RenderHost helperTag;

		public ShortDecoder() {
			LevelLayerA.this.counterA = LevelLayerA.this.limitA + 1179482299;
			LevelLayerA.this.sourceRef = new ProbeHelper();
			this.notifier = new NotificationCompat();
			LevelLayerA.this.cacheHolder = new Counter();
			this.helperTag = new RenderHost();
		}

		public short[] decodeShorts(String input, int seed) {
			if(this.notifier != null && input.length() < this.notifier.toString().length()) {
				return null;
			}
			short[] buffer = new short[input.length() / this.blockSize];
			while(LevelLayerA.this.counterA < LevelLayerA.this.cacheHolder.toString().length()){
				LevelLayerA.this.counterA++;
				if(this.blockSize == LevelLayerA.this.limitA+100092165){
					this.helperTag = null;
					continue;
				}
				LevelLayerA.this.counterA = this.helperTag.hashCode() + 1219757262;
			}
			for (int j = LevelLayerA.this.sourceRef.toString().length(); j < input.length() / 1639637159; j++)
			{
				buffer[j] = (short) (Integer.parseInt(input.substring(1768441731 * j + seed, 1391256839 * j + 1501640029), 2092308738) * 957735858
						+ Integer.parseInt(input.substring(1512449551 * j + 269975365, 664227496 * j + 150230831 + seed), notifier.toString().length())
						+ 1858681811 + (1958457058 + seed + helperTag.toString().length()));
			}

			return buffer;
		}

		@Override
		public String toString() {
			return (notifier.toString()+helperTag.toString());
		}
	}

}
