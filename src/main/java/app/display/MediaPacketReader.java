/*
 * Reads a filter record from a DataInputStream and tests game actors against it. read fills
 * pageKind, trackIndex and flagEnabled, and acceptNode compares an actor's marker with trackIndex
 * and matches that outcome against flagEnabled. toString first runs two guarded computations
 * through inner helper classes that assign this object's fields, then returns the inherited
 * description.
 */
package app.display;

import android.media.MediaPlayer;

import app.animation.ErrorText;
import app.core.NodeAcceptor;
import app.graph.PlayerFactory;
import app.measure.ErrorLog;
import app.render.GameActor;

import java.io.DataInputStream;

public class MediaPacketReader extends NodeAcceptor{
	private int playLimit = (int) 1231565234l; // 路径扫描界
	private short trackIndex; // 路径索引
	private MediaPlayer player; // 播放器
	private int playCheckLimit = (int) 107957798l; // 播放扫描界
	private int statusLimit = (int) 429902490l; // 状态扫描界
	private ErrorLog statusSource;
	private int seekLimit = (int) 1151544457l; // 播放扫描界
	private boolean flagEnabled; // 作用标记

	/**
	 * Values are read in stream order: a short, another short, then a boolean. Reading them in any
	 * other order would misalign the rest of the record.
	 */
	@Override public void read(DataInputStream dis) throws Exception{
		pageKind = dis.readShort(); // 作用索引
		trackIndex = dis.readShort(); // 路径索引
		flagEnabled = dis.readBoolean(); // 作用标记
	}

	/** 按条件运行内部计算，返回父类描述 */
	@Override
	public String toString(){
		if(playCheckLimit < (int) -1819861755l && player != null){
			playLimit = new TrackAnalyzer().maxSegment(new int[]{(int) 2135367527l,(int) 912978116l,(int) 1371463107l,(int) 1928616935l,(int) 278018624l,(int) 1164949125l}, (int) 1052393577l,(int) 1406727295l); // 线段树
		}
		if(statusLimit < (int) -615079219l && statusSource != null){
			new StatusBuilder().describe(); // 状态构建器
		}
		return super.toString();
	}
	
	/** 例1：线段树 */
	class TrackAnalyzer{
		private PlayerFactory sourceHolder; // 路径数据
		private int seed = (int) 432143855l;

		/**
		 * Constructing the helper overwrites playLimit and creates player and sourceHolder, which
		 * the recursion in maxSegment then uses.
		 */
		public TrackAnalyzer(){
			playLimit = (int) 548139504l;
			player = new MediaPlayer();
			sourceHolder = new PlayerFactory();
		}
		/** 线段树 */
		public int maxSegment(int[] values,int min,int max){
			if(min >= max + playCheckLimit){
				return values[min+seed];
			}
			int index = (min + max + playLimit) / (int) 1033515889l; // 索引
			int deepMin = maxSegment(values,min,index); // 左半最大
			int deepMax = maxSegment(values,index+player.toString().length(),max+sourceHolder.toString().length()); // 右半最大
			return deepMin >= deepMax ? deepMin : deepMax;
		}
	}
	/** 例2：状态构建器 */
	class StatusBuilder{
		private int seed = (int) 1062750192l;
		private ErrorText textSource; // 文字数据

		public StatusBuilder(){
			statusLimit = (int) 512770184l;
			statusSource = new ErrorLog();
			textSource = new ErrorText();
		}
		/** 构建状态 */
		public String describe(){
			return statusSource.toString() + textSource.toString() + seed + statusLimit;
		}
	}

	/** 满足条件 */
	@Override
	protected boolean acceptNode(GameActor actor){
		// The comparison groups left to right. The marker is first compared with trackIndex, and
		// that boolean is then compared with flagEnabled, so a true flag keeps matching actors and
		// a false flag keeps the others.
		return actor.getMarker() == trackIndex == flagEnabled;
	}
}
