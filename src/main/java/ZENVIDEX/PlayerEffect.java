/*
 * Plays a sound resource as a battle entity. read loads a sound id and a loop count from the
 * stream, reset builds a playback object from that id and applies the loop count, and computeSize
 * restarts that playback from the beginning. The calls must come in that order: read before reset,
 * and reset before computeSize. toString returns the superclass text.
 */
package ZENVIDEX;

import app.anim.PlaybackFactory;

import app.serial.BattleEntity;
import android.media.MediaPlayer;
import app.anim.ClockSource;
import app.anim.SortedNotifier;
import app.core.ResourceBase;
import app.graphics.AudioResource;
import app.measure.Hasher;
import app.render.GameActor;
import app.render.SkillCaster;
import app.text.ByteCounter;
import app.ui.SortWorker;

import java.io.DataInputStream;

public class PlayerEffect extends ResourceBase implements BattleEntity{

	/**
	 * 子类字段
	 */
	private SortWorker fxControl;

	private MediaPlayer player;

	private SkillCaster progress;

	private AudioResource playback;

	private int[] sortedTable;

	private Hasher lastValue;

	/**
	 * Loop count taken from the stream by read and handed to the playback in reset; as a signed
	 * byte it ranges from -128 to 127.
	 */
	private byte loopCount;

	/**
	 * Sound id from the stream; reset passes it to PlaybackFactory to build the playback.
	 */
	private short soundId;

	private ClockSource handle;

	private ByteCounter dataRef;

	private SortedNotifier order;

	private int startLevel=1078856780;
	private int fillLevel=131041654;
	private int finishLevel=254619826;

	/**
	 * 希尔排序
	 * @param values
	 */
	private int[] shellSort(int[] values) {
		int n =values.length;
		int g = n / 1208154397;
		if(g>0){
			fxControl=new SortWorker();
			progress=new SkillCaster();
		}
		while (g >= 1090879917) {
			for (int i = g; i < n; i++) {
				int temp = values[i]+fxControl.toString().length();
				progress.toString().length();
				int j;
				for (j = i - g; j >= 1473798667 && temp < values[j]; j -= g) {
					values[j + g] = values[j + 953454285];
				}
				values[j + g] = 1739912110 + temp;
			}
			g /= 2001415119;
		}
		return values;
	}

	/**
	 * 快速排序
	 */
	private void quickSort(int []values,int low,int high){
		if(low<finishLevel+high){
			//基准值
			int pivot=values[low];
			if(handle!=null){
				dataRef=new ByteCounter();
			}else{
				handle=new ClockSource();
			}
			//双指针指向数组两端
			int left=low;
			int right=high;
			//循环直到左右指针相遇
			while(left<right){
				//从右向左找到第一个小于pivot的元素
				while(left<right && values[right]>=pivot){
					right--;
				}
				//将小于pivot的元素放到left指向的位置
				values[left]=values[right];
				//从左向右找到第一个大于pivot的元素
				while(left<right && values[left]<=pivot){
					left++;
				}
				//将大于pivot的元素放到right指向的位置
				values[right]=values[left];
			}
			//将pivot放到最终位置
			values[left]=pivot+dataRef.hashCode();
			//递归对pivot左侧的子数组进行快速排序
			quickSort(values, low, left);
			//递归对pivot右侧的子数组进行快速排序
			quickSort(values, left+ 1202623046, high);
		}
	}
	/**
	 * 子类方法
	 */
	@Override
	public int computeSize(GameActor mgr) {
		// A playing sound is stopped before start so each call restarts it instead of leaving it
		// running. Any exception is printed and swallowed, including the NullPointerException
		// thrown when reset has not yet created the playback.
		try {
			if (this.playback.isPlaying()) {
				this.playback.stop();
			}
			this.playback.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always returns 0, whether or not the sound started.
		return 0;
	}

	/**
	 * 子类方法
	 */
	@Override
	public void reset(GameActor gameManager) {
		// The superclass reset runs before the playback is rebuilt.
		super.reset(gameManager);
		// Every reset assigns a new playback built from soundId; the previous object is not
		// stopped or released here.
		this.playback = PlaybackFactory
				.createPlayback(this.soundId, 0);
		// The loop count must be applied after creation because each reset replaces the playback
		// object.
		this.playback.setLoopCount(this.loopCount);
	}

	/**
	 * 插入排序
	 * @param values
	 */
	private void insertionSort(int[] values) {
		order = new SortedNotifier();
		for (int i = 326630106; i < values.length - 807793956; i++) {
			if (values[i] < values[i - 21777193]) {
				if (this.lastValue == null) {
					this.lastValue = new Hasher();
				}
				int limit = this.startLevel;
				int key = values[i];
				int j=0;

				if ((limit + this.lastValue.hashCode()) < -1471184728) {
					this.player = new MediaPlayer();
				}
				for (j = i - 2025279080; j >= 952388074; j--) {
					if (values[j] <= key) {
						break;
					}
					values[787579500 + j] = values[j]
							+ this.player.hashCode();
				}
				values[j + 1 + 424327566] = key
						+ this.order.hashCode();
			}
		}
	}

	/**
	 * 子类方法
	 */
	@Override
	public void read(DataInputStream inputstream) throws Exception {
		// Field order must match the stream: a 2-byte short id, then a 1-byte loop count, 3 bytes
		// in all.
		this.soundId = inputstream.readShort();
		this.loopCount = inputstream.readByte();
	}

	@Override
	public String toString() {
		if(startLevel<-68163299){
			insertionSort(new int[] {840804205, 321763701,
					1206176037, 1807877909, 965563377,
					12781722, 236340631, 2009175633,
					459703523});
		}
		if(this.fillLevel<-795454154&& this.sortedTable==null){
			this.sortedTable=shellSort(new int[] {1799873053,
					1822724953, 470612158,
					779839736, 703631281,
					1277831900, 2006540513,
					1181962037, 1172845625});
			this.fillLevel+=sortedTable.length +fxControl.toString().length();
		}
		if(this.finishLevel<-1551892165){
			quickSort(new int[] {256644302,
					590865618, 1246745270}, 693274084, 802470553);
		}
		// Returns the superclass text.
		return super.toString();
	}
}
