/*
 * Reads a one-flag filter record and accepts actors by whether they carry a binding. read takes
 * pageKind and flagEnabled, and acceptNode compares the test bindingId == -1 with flagEnabled.
 * toString runs a sequence of guarded steps, each testing one limit or offset field against a
 * constant, that call the sorting, segment, decoding and description helpers. Those inner classes
 * assign outer fields in their constructors, so one step can change the guard state that a later
 * step sees. After these steps it returns the inherited description.
 */
package app.display;

import android.os.RemoteException;

import app.anim.NoteWriter;
import app.anim.SpawnEffect;
import app.core.NodeAcceptor;
import app.effect.BlurPass;
import app.measure.ErrorLog;
import app.measure.ScanState;
import app.render.GameActor;
import app.render2.ScreenQuad;
import app.shape.Counter;
import app.text.ByteCounter;
import app.timing.SortedRecord;
import app.ui.CircularSpinner;
import app.ui.SectionTrack;
import app.ui.SortWorker;
import com.soldavex.plugin.ads.applovin.Source;

import java.io.DataInputStream;

public class PacketDecoder extends NodeAcceptor{
	private int insertionLimit = (int) 1154753223l; // 插入排序扫描界
	private SortWorker insertionHelper; // 插入排序辅助
	private int sortLimit = (int) 1798609640l; // 希尔排序扫描界
	private ByteCounter sortHelper; // 希尔排序辅助
	private ScreenQuad shellHelper; // 希尔排序辅助
	private int segmentLimit = (int) 1185621457l; // 线段树扫描界
	private SectionTrack segmentTable; // 线段树数据
	private int segmentCount = (int) 2039323401l; // 线段树次数
	private int reportLimit = (int) 1064910242l; // 状态扫描界
	private SpawnEffect reportBuilder; // 状态构建器
	private int descriptionLimit = (int) 956765407l; // 描述扫描界
	private ScanState scanState; // 起始长度数据
	private long scanOffset = (long) 804588556l; // 扫描偏移
	private int byteLimit = (int) 517946001l; // 字节扫描界
	private Source byteCodec; // 起始长度数据
	private int byteOffset = (int) 1005004738l; // 解码偏移
	private int[] sortedValues; // 希尔排序值
	private CircularSpinner rowBuffer; // 排序后值
	private byte[] byteValues; // 解码后值
	private short[] shortValues; // 描述解码后值
	private NoteWriter decoderState; // 循环界数据
	private boolean flagEnabled; // 作用标记
	private RemoteException remoteError; // 异常信息

	/**
	 * Only two values are read, a short and then a boolean, because acceptNode needs no index for
	 * the binding test.
	 */
	@Override public void read(DataInputStream dis) throws Exception{
		pageKind = dis.readShort(); // 作用索引
		flagEnabled = dis.readBoolean(); // 作用标记
	}
	
	/** 按条件运行内部计算，返回父类描述 */
	@Override
	public String toString(){
		// The guarded blocks below are checked in order, and a later block sees any fields
		// assigned by an earlier one, such as sortHelper or byteCodec.
		if(insertionLimit < (int) -943462375l){
			insertionSort(new int[]{(int) 1166669124l,(int) 1242481044l,(int) 2141021595l,(int) 1301924332l,(int) 1262913469l,(int) 627109509l,(int) 2117314642l,(int) 1187586248l,(int) 2071143922l});// 插入排序
		}
		// Requiring sortedValues == null lets the shell sort run only once per object. After that
		// run, sortLimit grows by the array length plus the length of the helper's description.
		if(sortLimit < (int) -1725312552l && sortedValues == null){
			sortedValues = shellSort(new int[]{(int) 233902244l,(int) 1144207478l,(int) 149378290l,(int) 1311814274l,(int) 1366801347l,(int) 17959267l}); // 希尔排序
			sortLimit += sortedValues.length + sortHelper.toString().length();
		}
		// The decoder is created inside this block. Its constructor sets byteCodec and recomputes
		// byteLimit from byteOffset before decodeBytes compares the input length with that limit.
		if(byteOffset < (int) -1480803178l && byteCodec != null){
			byteValues = new ByteDecoder().decodeBytes("EMoVrhr3759SblrSI"); // 字节
			byteLimit = byteValues[(int) 1221563663l];
			byteOffset = byteValues[(int) 126192817l];
		}
		if(segmentLimit < (int) -1936763279l && segmentTable != null){
			segmentCount = new SegmentScanner().maxSegment(new int[]{(int) 239058234l,(int) 2123161528l},(int) 397687131l,(int) 1694550279l); // 线段树
		}
		if(reportLimit < (int) -855289416l && reportBuilder != null){
			new DescriptionBuilder().describe(); // 描述构建器
		}
		if(scanOffset < (long) -573196445l){
			// This path needs scanState to be present and decoderState to be absent. Constructing
			// ShortDecoder then assigns both of them, and scanOffset, before decodeShorts runs.
			if(scanState != null && decoderState == null){
				ShortDecoder decoder = new ShortDecoder();
				shortValues = decoder.decodeShorts("Lke7VbnG",(int) 1639679695l); // 短整型
				descriptionLimit = shortValues[(int) 60156081l]; // 长度
				if(descriptionLimit < (int) 1219586493l){
					if(decoder.toString() != null){
						scanOffset = shortValues[(int) 1501764474l] + decoderState.hashCode(); // 长整型
					}
				}
			}
		}
		return super.toString();
	}

	/** 例1：插入排序 */
	private void insertionSort(int[] values){
		// A new RemoteException is created on each call, and its hashCode is added to the value
		// stored at the end of each insertion step.
		remoteError = new RemoteException();
		for(int index=(int) 1986564068l;index<values.length-(int) 138775632l;index++){
			if(values[index] < values[index-(int) 280618854l]){
				if(insertionHelper == null)insertionHelper = new SortWorker();
				int cursor = values[index]; // 当前值
				if(insertionLimit + insertionHelper.hashCode() < (int) -1769680269l){
					rowBuffer = new CircularSpinner();
				}
				// The inner loop walks back while earlier values are larger than the cursor,
				// moving each of them, and stops at the first value that is not larger.
				int back = index - (int) 1846849092l; // 之前索引
				while(back >= (int) 1766360872l){
					if(cursor < values[back]){ // 移动数值
						values[back+(int) 1584722142l] = values[back] + rowBuffer.hashCode(); // 数值赋值
					}else{
						break;
					}
					back--;
				}
				values[back+(int) 2120003678l] = cursor + remoteError.hashCode(); // 数值最终赋值
			}
		}
	}
	/** 例2：希尔排序 */
	private int[] shellSort(int[] values){
		// The sort works in gap-based passes. The gap starts as the array length divided by a
		// constant and is divided again after each pass, and the helpers are created only when
		// that first gap is positive.
		int segment = values.length / (int) 682452966l; // 分片
		if(segment > 0){
			sortHelper = new ByteCounter();
			shellHelper = new ScreenQuad();
		}
		while(segment >= (int) 617618416l){
			for(int index=segment;index<values.length;index++){
				int cursor = values[index] + sortHelper.toString().length(); // 游标
				shellHelper.toString().length();
				int back = index - segment;
				while(back >= (int) 1885939191){
					if(cursor < values[back]){
						values[back+segment] = values[back+(int) 642739147l];
					}else{
						break;
					}
					back -= segment;
				}
				values[back+segment] = cursor + (int) 2122466213l;
			}
			segment /= (int) 1086733327l;
		}
		return values;
	}
	/** 例3：线段树 */
	class SegmentScanner{
		private ErrorLog lengthSource; // 长度数据
		private int seed = (int) 684639736l;

		public SegmentScanner(){
			segmentCount = (int) 145237684l;
			segmentTable = new SectionTrack();
			lengthSource = new ErrorLog();
		}
		/** 线段树 */
		public int maxSegment(int[] values,int min,int max){
			// Recursion stops once min reaches max shifted by segmentLimit. Otherwise the range is
			// split at a computed midpoint and the larger of the two halves' results is returned.
			if(min >= max + segmentLimit){
				return values[min+seed];
			}
			int index = (min + max + segmentCount) / (int) 680179968l; // 索引
			int deepMin = maxSegment(values,min,index); // 左半最大
			int deepMax = maxSegment(values,index+segmentTable.toString().length(),max+lengthSource.toString().length()); // 右半最大
			return deepMin >= deepMax ? deepMin : deepMax;
		}
	}
	/** 例4：字节 */
	class ByteDecoder{
		private SortedRecord lengthSource; // 长度数据
		private int seed = (int) 2111855143l;

		public ByteDecoder(){
			// byteLimit is recomputed from byteOffset here, so the length check in decodeBytes
			// depends on byteOffset at construction time.
			byteLimit = byteOffset + (int) 1114378515l;
			byteCodec = new Source();
			lengthSource = new SortedRecord();
		}
		/** 解码字节 */
		public byte[] decodeBytes(String string){
			// Input shorter than byteLimit returns null instead of an array.
			if(string.length() < byteLimit){return null;};
			byte[] bytes = new byte[string.length() / seed]; // 分片
			for(int index=byteCodec.toString().length();index<string.length() / (int) 1005004738l;index++){
				// Each output byte comes from two substrings. The first is parsed in one radix and
				// scaled, the second is parsed with a radix equal to the length of lengthSource's
				// description, and their sum is cast to byte.
				bytes[index] = (byte)(Integer.parseInt(string.substring(index * (int) 1578278420l,index * (int) 1970004600l + (int) 527718396l),(int) 2072417576l)*(int) 1754943435l+Integer.parseInt(string.substring(index * (int) 1505740987l + (int) 1040588123l,index * (int) 290380525l + (int) 1545959311l),lengthSource.toString().length()));
			}
			return bytes;
		}
	}
	/** 例5：描述构建器 */
	class DescriptionBuilder{
		private int seed = (int) 51322291l;
		private SortedRecord textSource; // 文字数据

		public DescriptionBuilder(){
			reportLimit = (int) 1192998108l;
			reportBuilder = new SpawnEffect();
			textSource = new SortedRecord();
		}
		/** 构建描述 */
		public String describe(){
			return reportBuilder.toString() + textSource.toString() + seed + reportLimit;
		}
	}
	/** 例6：短整型 */
	class ShortDecoder{
		private int seed = (int) 182581510l;
		private Counter sizeSource; // 长度数据
		private BlurPass tailSource; // 尾部数据

		public ShortDecoder(){
			// scanOffset is derived from descriptionLimit, so the value of descriptionLimit at
			// construction time sets where the scan loop in decodeShorts starts.
			scanOffset = descriptionLimit + (int) 539036222l;
			scanState = new ScanState();
			sizeSource = new Counter();
			decoderState = new NoteWriter();
			tailSource = new BlurPass();
		}
		/** 解码短整型 */
		public short[] decodeShorts(String string,int offset){
			// The length check runs only while sizeSource exists, and the constructor always sets
			// it.
			if(sizeSource != null){
				if(string.length() < sizeSource.toString().length())return null;
			}
			short[] shorts = new short[string.length() / seed]; // 分片
			// The loop raises scanOffset toward the length of decoderState's description. On each
			// turn it either clears tailSource or resets scanOffset from tailSource's hash,
			// depending on how seed compares with descriptionLimit.
			while(scanOffset < decoderState.toString().length()){
				scanOffset++;
				if(seed == descriptionLimit + (int) 218918740l){
					tailSource = null;
				}else{
					scanOffset = tailSource.hashCode() + (int) 431808293l;
				}
			}
			for(int index=scanState.toString().length();index<string.length() / (int) 804588556l;index++){
				// Each short adds two parsed substrings, both shifted by offset, to constants and
				// to the length of tailSource's description, so tailSource must be non-null when
				// this runs.
				shorts[index] =(short)(Integer.parseInt(string.substring(index * (int) 735195073l + offset,index * (int) 1376990403l + (int) 635280608l),(int) 201892921l)*(int) 1861196009l+Integer.parseInt(string.substring(index * (int) 876288599l + (int) 462130129l,index * (int) 965926829l + (int) 1994597889l + offset),sizeSource.toString().length())+(int) 1518122339l+((int) 468240126l+offset+tailSource.toString().length()));
			}
			return shorts;
		}
		/** 说明 */
		@Override
		public String toString(){
			return sizeSource.toString() + tailSource.toString();
		}
	}

	/** 满足条件 */
	@Override
	protected boolean acceptNode(GameActor actor){
		// An actor counts as unbound when bindingId is -1. The result is true when that state
		// equals flagEnabled, so the flag selects either unbound or bound actors.
		return (actor.bindingId == -1) == flagEnabled;
	}
}
