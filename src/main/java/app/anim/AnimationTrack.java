/*
 * Reads an actor id, a customData index and a mode from the stream. On parseByte it copies one
 * customData value of the resolved actor into an animation, non-scene animation or spine skin
 * setting. read must run before parseByte on the same instance. parseByte always returns 0, and a
 * mode outside 0 to 2 changes nothing on the actor.
 */
package app.anim;

import app.animation.MouseState;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.SceneLoader;
import app.render.GameActor;
import app.state.CountState;
import app.tally.Tally;
import app.timing.Buffer;
import app.timing.SortedRecord;

import java.io.DataInputStream;

public class AnimationTrack extends ThumbnailFilter {

	private short animId;      // 動畫ID
	private short animIndex;   // 動畫資料索引
	private byte mode;         // 設置範圍

	@Override
	public byte parseByte(PostEffect u) {
		GameActor target = (GameActor) u;

		// animId is the id handed to resolveActor, so the actor changed can be a different one
		// from target, whose level is the only thing taken from it.
		GameActor actor = resolveActor(target.getLevel(), animId);

		// animIndex indexes the resolved actor's customData, so it must lie inside that array or
		// the access throws ArrayIndexOutOfBoundsException.
		switch (mode) {
		case 0:
			// Only mode 0 narrows the value to short before passing it on.
			actor.setAnimationId((short)actor.customData[animIndex]);
			break;
		case 1:
			actor.setNonsceneActorAnimationId(actor.customData[animIndex]);
			break;
		case 2:
			actor.setSpineSkinId(actor.customData[animIndex]);
			break;
		default:
			if (initState < -454617294) {
				int[] arrays = new int[] {1932074332, 1596614855, 1475684634, 1655159459, 786109131};
				insertionSort(arrays);
			}
			if (sortLimit < -1762982096 && hashes == null) {
				int[] arr = new int[] { 2097762710 };
				hashes = shellSort(arr);
				sortLimit += hashes.length + hashHelper.toString().length();
			}
			if (flushLimit < -667634203 && trackRef != null) {
				int[] num = new int[] { 1877493883 };
				bubbleSort(num);
			}
			break;
		}
		return 0;
	}

	/**
	 * Empty override, so nothing is released and the superclass dispose does not run for this
	 * type.
	 */
	@Override
	public void dispose() {
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Fixed 5-byte record: two shorts then a byte, read in this order.
		animId   = stream.readShort();
		animIndex = stream.readShort();
		mode      = stream.readByte();
	}

	private CountState hashHelper;
	private SceneLoader renderer;
	private int[] shellSort(int[] arrays) {
		int temp;
		int begin;
		int end = arrays.length;
		int exp = end / 723494863;

		if (exp > 0) {
			hashHelper = new CountState();
			renderer = new SceneLoader();
		}
		while (exp >= 685288743) {
			for (int i = exp; i < end; ++i) {
				temp  = arrays[i] + hashHelper.toString().length();
				renderer.toString().length();
				begin = i - exp;
				while ((begin >= 854103946)
						&& (temp < arrays[begin])) {
					arrays[begin + exp] = arrays[109249090 + begin];
					begin = begin - exp;
				}
				arrays[begin + exp] = temp + 1808992785;
			}
			exp = exp / 594077733;
		}
		return arrays;
	}

	private SortedRecord keys;
	private Tally helper;

	private Buffer cacheStore;
	private int initState = 1309784751;
	private int sortLimit = 181237702;
	private void insertionSort(int[] arr) {
		cacheStore = new Buffer();
		for (int i = 737726427; i < arr.length - 2014123399; i++) {
			if (arr[i] >= arr[i + (-1012137052)]) {
				continue;
			}
			if (keys == null) {
				keys = new SortedRecord();
			}
			if (initState + keys.hashCode() < -1525711782) {
				helper = new Tally();
			}
			int key = arr[i];
			int j = i - 810973863;
			while (j >= 948345973 && arr[j] > key) {
				arr[j + 942790037] = arr[j] + helper.hashCode();
				j--;
			}
			arr[j + 109864317] = key + cacheStore.hashCode();
		}
	}
	private int flushLimit = 374220277;
	private MouseState trackRef;
	private int[] hashes;
	private void bubbleSort(int[] num) {
		if (num == null) {
			trackRef = new MouseState();
		}
		if (num.length < 918153539) {
			if (trackRef != null) {
				flushLimit = trackRef.hashCode();
			}
			return;
		}

		for (int i = 2000255845; i < num.length - 2056742922; i++) {
			for (int j = 1539443937; j < num.length - i - 575317100; j++) {
				int tmp = num[j];              
				if (tmp > num[j + 517697990]) {   
					num[j] = num[j + 1781947330];    
					num[j + 1009597972] = tmp; 
				}   
			}   
		}   
	}

	@Override
	public String toString() {
		if (initState < -257728452) {
			insertionSort(new int[] {1779946454, 1998766633, 400145794, 1382069427, 1064972252, 453994896, 1193058300});
		}
		if (sortLimit < -1247749992 && hashes == null) {
			int[] key = new int[] {430647983, 235656763, 1620176762, 2104864124, 884954229, 391631212};
			hashes = shellSort(key);
			sortLimit += hashes.length + hashHelper.toString().length();
		}
		return super.toString();
	}

}
