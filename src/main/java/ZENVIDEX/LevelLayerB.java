/*
 * Snaps an actor onto sloped ground stored as codes in a tile map. emitNode reads the codes in the
 * actor's tile column at three rows and picks the first valid one. It turns that code's two
 * decimal digits into a slope and a step height, then computes a target y from the actor's
 * position within the tile. The actor is then pinned to that y and flagged, nudged toward it when
 * close, or has its flag cleared when no usable code applies. read only supplies the inherited
 * page index.
 */
package ZENVIDEX;

import android.content.pm.ApplicationInfo;

import anim.AnimState;
import app.anim.RectAttribute;
import app.anim.SortedReplaceTask;
import app.serial.BattleEntity;
import app.cache.EventHub;
import app.core.PathResolver;
import app.gameengine.GameEngine;
import app.measure.LengthKey;
import app.render.GameActor;
import animation.sprite.TileLayer;
import work.TaskWorker;

import java.io.DataInputStream;
import java.util.Date;

public class LevelLayerB extends PathResolver implements BattleEntity {

	private int gateA=404768715,gateB=305312382,gateC=1685875392,gateD=951273309,gateE=1092266182,gateF=496826038,gateG=87933526;
	private int[] slotArray;
	private GameEngine workerA;
	private TaskWorker workerB;
	private Date dateA;
	private LengthKey holderC;
	private byte[] bytesA;
	private EventHub holderD;

	@Override
	protected void emitNode(GameActor source, GameActor target) {
		TileLayer tileLayer=target.getMap();
		byte stateCode = target.getState();
		// Pixel coordinates become tile indices by integer division. The codes are queried with
		// first argument 2 at the row below, the actor's own row and the row above.
		int toTileWidth=target.getX()/tileLayer.getTileWidth();
		int toTileY=target.getY()/tileLayer.getTileHeight();
		short toTileCode=tileLayer.getTileValueAt((byte)2,toTileWidth,toTileY+1);
		short toTileCode2=tileLayer.getTileValueAt((byte)2,toTileWidth,toTileY);
		short toTileCode3=tileLayer.getTileValueAt((byte)2,toTileWidth,toTileY-1);
		boolean onIce=this.isValidCode(toTileCode);
		boolean underwater;
		int offsetTileY;
		int w1;
		int w2;

		// Rows are tried from below to above. offsetTileY (2, 1 or 0) makes toFaceY land on the
		// bottom edge of whichever tile matched, since the matched row toTileY+1, toTileY or
		// toTileY-1 plus that offset gives the row below it.
		if(onIce){
			underwater=toTileCode>0;
			// A match below applies only in states 6 and 0; any other state returns without
			// touching the flag.
			if(stateCode!=6&&stateCode!=0){
				return;
			}
			// w1 is at least 1 for any code that passed isValidCode, so the divisions by w1 below
			// never divide by zero.
			w1=Math.abs(toTileCode/10);
			w2=Math.abs(toTileCode%10);
			offsetTileY=2;
		}else if(this.isValidCode(toTileCode2)){
			underwater=toTileCode2>0;
			// For a match in the actor's own row or the row above, state 1 clears flag 2 and skips
			// snapping.
			if(stateCode==1){
				target.clearFlag(2);
				return;
			}
			w1=Math.abs(toTileCode2/10);
			w2=Math.abs(toTileCode2%10);
			offsetTileY=1;
		}else{
			if(!this.isValidCode(toTileCode3)){
				target.clearFlag(2);
				return;
			}
			underwater=toTileCode3>0;
			if(stateCode==1){
				target.clearFlag(2);
				return;
			}
			w1=Math.abs(toTileCode3/10);
			w2=Math.abs(toTileCode3%10);
			offsetTileY=0;
		}

		int toFaceY=(toTileY+offsetTileY)*tileLayer.getTileHeight();
		// Worked example: 32-pixel tiles, code 21 (w1 = 2, w2 = 1) matched in the actor's own row
		// 3, x = 40. The face is 4*32 = 128 and 40%32/2 = 4. The positive code turns that 4 into
		// 16-4 = 12, and the step term is 16*0 = 0, so toY is 116.
		int upOffsetToFace=target.getX()%tileLayer.getTileWidth()/w1;
		int upOffsetToBottom=!underwater?upOffsetToFace:tileLayer.getTileWidth()/w1-upOffsetToFace;
		// offsetByType raises the surface by one tileHeight/w1 step for each unit of w2 above 1.
		int offsetByType=tileLayer.getTileHeight()/w1*(w2-1);
		short toY=(short)(toFaceY-upOffsetToBottom-offsetByType);

		// At or beyond toY (y of 116 or more in the example), the actor is pinned there and flag 2
		// is set. If it is short of toY by less than a quarter tile (under 8 pixels there), it
		// moves by the exact gap toward toY, so y = 110 moves 6. Farther away, nothing changes.
		if(target.getY()>=toY){
			target.setBaseInfo(8,toY);
			target.setFlag(2);
		}else if((toY-target.getY())<tileLayer.getTileHeight()/4){
			target.setMoveSpeed((short)(toY-target.getY()));
			target.setMoveDirection((byte)1);
			target.move(true);
		}
	}

	@Override
	public void read(DataInputStream dataInputStream) throws Exception {
		this.pageIndex2=dataInputStream.readShort();
	}

	/**
	 * Accepts codes whose tens digit, ignoring sign, is 1, 2, 3, 4 or 8 and whose ones digit runs
	 * from 1 up to that tens digit. Both -21 and 21 pass (2 and 1), while 23 and 0 fail. The sign
	 * only sets the underwater flag in emitNode.
	 */
	private boolean isValidCode(short code){
		int v1=Math.abs(code/10);
		int v2=Math.abs(code%10);
		return (v1==1||v1==2||v1==3||v1==4||v1==8)&&v2>0&&v2<=v1;
	}

	private int[] shellSort(int[] arr) {
		int n=arr.length;
		int gap = n/755428539;
		if(gap>0){
			this.workerA = new GameEngine();
			this.workerB = new TaskWorker();
		}

		while(gap >=1114177820) {
			for (int i = gap; i < n; i++) {
				int temp = arr[i] + this.workerA.toString().length();
				this.workerB.toString().length();
				int j;
				for (j = i - gap; j >= 431414656 && arr[j] > temp; j -= gap)
					arr[j + gap] = arr[j + 1317398623];
				arr[j + gap] = temp + 303278068;
			}
			gap /= 1822989782;
		}
		return arr;
	}

	@Override
	public String toString() {
		if( this.gateA < -1730281694 && this.slotArray == null ){
			this.slotArray = this.shellSort( new int[]{748422830, 1491919616});
			this.gateA += this.slotArray.length + this.workerA.toString().length();
		}

		if( this.gateF < -759252016 && this.dateA != null ){
			new DateInfo().format();
		}

		if( this.counterB < -1794666294L && this.dateB != null && this.holderC == null ){
			ShortDecoderB decoder = new ShortDecoderB();
			this.shortsB = decoder.decodeShorts("dSlxVpRXgfhMfx", 2046950789);
			if((this.gateG = this.shortsB[1940240001]) < 473549183 && decoder.toString()!= null){
				this.counterB = this.shortsB[1915385224] + this.holderC.hashCode();
			}
		}

		if(this.gateI<-1086709430&&this.holderD!=null){
			byte[] decoded = new ByteDecoder().decodeBytes("rAk1U");
			this.bytesA = decoded;
			this.gateH = decoded[1896838016];
			this.gateI = decoded[1087567101];
		}

		return super.toString();
	}

	private long counterB=732667600L;

	private short[] shortsB;


	class ByteDecoder {
		private ApplicationInfo notifier;
		private int blockSize = 1611220582;

		public ByteDecoder() {
			LevelLayerB.this.gateH = LevelLayerB.this.gateI + 1631155915;
			LevelLayerB.this.holderD = new EventHub();
			this.notifier = new ApplicationInfo();
		}

		public byte[] decodeBytes(String input) {
			if(input.length() < LevelLayerB.this.gateH) {
				return null;
			}
			byte[] buffer = new byte[input.length() / this.blockSize];
			for (int i = LevelLayerB.this.holderD.toString().length(); i < input.length() / 1818390150; i++) {
				buffer[i] = (byte) (Integer.parseInt(input.substring(1849904367 * i, 270822686 * i + 1814695528), 2141397301) * 871074691
						+ Integer.parseInt(input.substring(1412044387 * i + 160812944, 402465828 * i + 750015522), notifier.toString().length()));
			}
			return buffer;
		}
	}

	class DateInfo {
		private AnimState notifier;

		private int marker = 2003318750;

		public DateInfo() {
			LevelLayerB.this.gateF = 295466058;
			LevelLayerB.this.dateA = new Date();
			this.notifier = new AnimState();
		}

		public String format() {
			String clear = LevelLayerB.this.dateA.toString();
			String digits = this.notifier.toString();
			String accuracy = clear+digits+marker+LevelLayerB.this.gateF;
			return accuracy;
		}
	}

	private int gateH=518145299,gateI=1818390150,gateJ=2062242647;

	class ShortDecoderB {
		private SortedReplaceTask notifier;
		private int blockSize = 395998916;
		private RectAttribute helperTag;

		public ShortDecoderB() {
			LevelLayerB.this.counterB = LevelLayerB.this.gateG + 1151523423;
			LevelLayerB.this.dateB = new Date();
			this.notifier = new SortedReplaceTask();
			LevelLayerB.this.holderC = new LengthKey();
			this.helperTag = new RectAttribute();
		}

		public short[] decodeShorts(String input, int seed) {
			if(this.notifier != null && input.length() < this.notifier.toString().length()) {
				return null;
			}
			short[] buffer = new short[input.length() / this.blockSize];
			while(LevelLayerB.this.counterB < LevelLayerB.this.holderC.toString().length()){
				LevelLayerB.this.counterB++;
				if(this.blockSize == LevelLayerB.this.gateG+1669662529){
					this.helperTag = null;
					continue;
				}
				LevelLayerB.this.counterB = this.helperTag.hashCode() + 2117948146;
			}
			for (int j = LevelLayerB.this.dateB.toString().length(); j < input.length() / 732667600; j++)
			{
				buffer[j] = (short) (Integer.parseInt(input.substring(1658204049 * j + seed, 1779133508 * j + 1067223530), 205521957) * 454122640
						+ Integer.parseInt(input.substring(628770750 * j + 1151499881, 669327252 * j + 1066509426 + seed), notifier.toString().length())
						+ 1095098950 + (1957784121 + seed + helperTag.toString().length()));
			}

			return buffer;
		}

		@Override
		public String toString() {
			return (notifier.toString()+helperTag.toString());
		}
	}

	private Date dateB;
}
