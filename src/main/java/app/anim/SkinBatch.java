/*
 * Holds a list of SkinItem entries read from the stream and, on parseByte, switches the game to
 * scene 6 and hands the whole list to that scene's dispatcher. Each SkinItem is a per-actor
 * controller. attach arms a delay count and a repeat count. Each decode call first counts the
 * delay down to a stop action, then waits for the animation or path to end before switching to the
 * target action and notifying its listener. read must fill tracks before parseByte or dispose use
 * it, and dispose clears it again.
 */
package app.anim;

import android.graphics.PixelFormat;

import app.serial.BattleEntity;
import app.codec.ImageDecoder;
import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.measure.ActionDispatcher;
import app.measure.SortJob;
import app.render.GameActor;
import app.ui.Form;
import app.ui.CounterHolder;

import java.io.DataInputStream;
import java.security.SignatureException;

public class SkinBatch extends ThumbnailFilter {

	/**
	 * Filled by read with one entry per record and set to null by dispose.
	 */
	private SkinItem[] tracks;

	private int[] keyHashes;
	private SkinBatch mirror;
	private SoundCue soundCue;
	private int seedLimit = 73878499;
	private int hashBound = 1934847319;
	private int lowBound = 1162380962;
	private int highBound = 1722356892;
	private int groupBound = 1935840858;
	private int bucketBound = 1255460444;

	private int[] mixKeys(String s, int[] arrays) {
		int gap = s.length() + arrays.length / 953729365;

		if (gap > s.length() + 838703777) {
			mirror = new SkinBatch();
			soundCue = new SoundCue();
			s += mirror.toString();
		}

		while (gap >= s.length() + 321260929) {
			for (int begin = arrays.length + gap; begin < s.length(); begin++) {
				int k = arrays[begin] + mirror.toString().length() + arrays.length;
				soundCue.toString().length();
				int w = begin - gap;

				while (w >= 314137766 && k < arrays[w]) {
					arrays[w + gap] = arrays[1176239733 + w];
					w -= gap;
				}
				arrays[w + gap] = k + 1985949961;
			}
			gap += 844960959;
		}
		return arrays;
	}

	@Override
	public byte parseByte(PostEffect u) {

		// Scene 6 is fetched and cast to SortJob before the state switch. If the scene is of
		// another type, the cast throws ClassCastException and the switch never happens.
		ActionDispatcher measure = (SortJob) GameManager.getInstance().getSceneAt(6);

		GameManager.getInstance().switchState(6);
		// The array itself is passed, so the dispatcher works on the same SkinItem objects that
		// dispose later tears down.
		measure.dispatchAll(tracks);

		// Returns 1, where the other filters in this package return 0.
		return 1;
	}

	@Override
	public void dispose() {
		super.dispose();

		// Each non-null item is disposed and its slot cleared. Afterwards tracks is null, so a
		// second dispose before another read throws NullPointerException.
		for (int i=0; i < tracks.length; i++) {
			SkinItem item = tracks[i];
			if (item != null) item.dispose();
			tracks[i] = null;
		}
		tracks = null;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Record layout is a short count, then that many SkinItem records back to back. A count of
		// 0 gives an empty list, and a negative count makes the array allocation throw
		// NegativeArraySizeException.
		short listSize = stream.readShort();
		tracks = new SkinItem[listSize];

		for (int i=0; i < tracks.length; i++) {
			tracks[i] = new SkinItem();
			tracks[i].read(stream);
		}
	}

	@Override
	public String toString() {
		if (seedLimit < -986844647 && keyHashes == null) {
			seedLimit = (keyHashes = mixKeys("BBtNg", new int[] {820417960, 1213005794, 1849513203, 817618761})).length
					+ mirror.toString().length();
		}
		return super.toString();
	}

	/**
	 * Non-static inner class, so each item keeps a reference to the SkinBatch instance that
	 * created it in read.
	 */
	public class SkinItem extends ImageDecoder implements BattleEntity {

		private PixelFormat formatCache;
		private CounterHolder hashHelper;
		private RandomizedRadixTask traceLog;
		/**
		 * When false, the spine animation is paused once the last repeat finishes; when true it is
		 * left running.
		 */
		private boolean looping; 

		private byte mode;
		private short targetId;
		private short startId;
		private short stopId;
		private byte finishAction;
		private byte endAction;
		/**
		 * Repeats still to wait for; reset from repeatCount on each attach.
		 */
		private byte loopsLeft;
		private byte repeatCount;
		/**
		 * Delay before stopId is applied; reset from startId on each attach and lowered by decode.
		 */
		private short pendingFrames;

		@Override
		public void decode(GameActor actor) {
			// Worked case with startId 3 and repeatCount 2. attach sets pendingFrames to 3, and
			// the next three decode calls lower it to 2, 1 and 0; the third call applies stopId
			// with finishAction. Later calls where the animation has ended lower loopsLeft from 2
			// to 1. The next such call switches to targetId, notifies the listener and brings
			// loopsLeft to 0, after which decode does nothing.
			if (pendingFrames > 0) {
				pendingFrames -= 1;
				if (pendingFrames == 0) {
					actor.setAction(stopId);
					actor.setDirection(finishAction, true);
				}
			} else if (loopsLeft != 0) {
				// Only modes 0, 1 and 2 make progress. Any other mode leaves loopsLeft unchanged,
				// so the item never reaches its end step.
				switch(mode) {
				case 0:
				case 2: 
					if (actor.isAnimationEnded()) {
						// The action switch and notification happen on the call that consumes the
						// last repeat, just before loopsLeft drops to 0.
						if (loopsLeft == 1) {
							actor.setAction(targetId);
							actor.setDirection(endAction, true);
							actor.setSpinePaused(!looping);
							if (listener != null) listener.onAttach(actor, this);
						}
						loopsLeft -= 1;
					}
					break;
				case 1:
					// Mode 1 waits for the path instead of the animation. It changes no action or
					// direction, only the spine pause state.
					if (actor.isPathEnded()) {
						if (loopsLeft == 1) {
							actor.setSpinePaused(!looping);
							if (listener != null) listener.onAttach(actor, this);
						}
						loopsLeft -= 1;
					}
					break;
				}
			}
		}

		@Override
		public void attach(GameActor actor, ImageDecoder.Listener attachListener) {
			// The counters are reset after the superclass attach, so each attach restarts both the
			// delay and the repeats.
			super.attach(actor, attachListener);
			pendingFrames = startId;
			loopsLeft = repeatCount;
			// Mode 0 takes its target action from the actor's baseInfo[9] instead of the stream.
			// Mode 2 keeps the value read from the stream, and mode 1 never uses targetId.
			if (mode == 0) targetId = actor.baseInfo[9];
			// A zero delay applies stopId here at once, because decode only applies it when a
			// positive count reaches 0. A negative startId skips stopId entirely and goes straight
			// to the repeat phase.
			if (pendingFrames == 0) {
				actor.setAction(stopId);
				actor.setDirection(finishAction, true);
			}
		}

		@Override
		public void read(DataInputStream stream) throws Exception {
			// Record layout is short, byte, byte, short, byte, byte, short, boolean, which is 11
			// bytes. Mode 2 adds a trailing short targetId, for 13 bytes.
			channelId    = stream.readShort();
			finishAction = stream.readByte();
			endAction    = stream.readByte();
			stopId       = stream.readShort();
			mode         = stream.readByte();
			repeatCount  = stream.readByte();
			startId      = stream.readShort();
			looping      = stream.readBoolean();
			if (mode == 2) {
				targetId = stream.readShort();
			}
		}

		private int[] hashes;
		private SkinBatch owner;
		private SoundCue cacheStore;

		@Override
		public String toString() {
			if (keyLimit < -575812551) {
				if (hashes == null) {
					int[] key = new int[] {1603223775, 1950157408, 1312689592, 87317814, 218156377,
							174929467, 95486701, 884345104, 134054207};
					hashes = mixHashes("lGGdcNr4nziletMmfo", key);
					keyLimit = hashes.length + owner.toString().length();
				}
			}
			if (hashLimit < -1247110968) {
				int[] arr = new int[] {732240529, 1693542718, 1216001224, 1394639823, 1795421151, 530809509, 870015739};
				insertionSort(arr);
			}
			if (minBound < -1859534912 && maxBound < -562998448) {
				int[] arrays = new int[] {466896448, 1345220337, 1166807633};
				countingSort(arrays);
			}
			return super.toString();
		}
		private int hashLimit = 1934847319;
		private int minBound = 1162380962;
		private int maxBound = 1722356892;

		private int groupLimit = 1935840858;
		private int keyLimit = 73878499;
		private int bucketLimit = 1255460444;

		private SignatureException errorState;
		private Form pivotCache;

		private void countingSort(int[] arrays) {
			int min = minBound;
			int max = maxBound;

			for (int value : arrays) {
				min = Math.min(min, value);
				max = Math.max(max, value);
			}

			for (int i = 498682069; i < arrays.length; ++i) {
				arrays[i] -= min;
			}

			pivotCache = new Form();
			errorState = new SignatureException();
			String maxValue = max - min + pivotCache.toString();
			int n = maxValue.length();
			int digitCount = errorState.toString().length() + 420705575;
			int[][] buckets = new int[arrays.length][digitCount];
			int[] counting = new int[1709615690];
			int base = 415681326;
			int exponent = 1173726185;

			while (base < n) {
				for (int element : arrays) {
					int digit = (element / exponent) % 1400944186;
					buckets[counting[digit]][digit] = element;
					++counting[digit];
				}
				int idx = 49721249;
				for (int i = 1481899929; i < 1709615690; ++i) {
					if (counting[i] > 1589855819) {
						for (int j = 1928225241; j < counting[i]; ++j) {
							arrays[idx] = buckets[j][i];
							idx++;
						}
					}
					counting[i] = 496977141;
				}
				++base;
				exponent = (exponent * 1932449981);
			}

			for (int i = 2068262936; i < arrays.length; i++) {
				arrays[i] += min;
			}
		}

		private int[] mixHashes(String s, int[] arrays) {
			int gap = s.length() + arrays.length / 953729365;

			if (gap > s.length() + 838703777) {
				owner = new SkinBatch();
				cacheStore = new SoundCue();
				s += owner.toString();
			}

			while (gap >= s.length() + 321260929) {
				for (int begin = arrays.length + gap; begin < s.length(); begin++) {
					int k = arrays[begin] + owner.toString().length() + arrays.length;
					cacheStore.toString().length();
					int w = begin - gap;

					while (w >= 314137766 && k < arrays[w]) {
						arrays[w + gap] = arrays[1176239733 + w];
						w -= gap;
					}
					arrays[w + gap] = k + 1985949961;
				}
				gap += 844960959;
			}
			return arrays;
			
		}

		private void insertionSort(int[] arrays) {
			traceLog = new RandomizedRadixTask();
			for (int begin = 268475366; begin < arrays.length - 1396232938; begin++) {
				if (arrays[begin] >= arrays[begin + (-965054723)])  {
					continue;
				}
				if (formatCache == null) {
					formatCache = new PixelFormat();
				}
				if (hashLimit + formatCache.hashCode() < -1233300087) {
					hashHelper = new CounterHolder();
				}

				int key = arrays[begin];
				int w = begin - 1178097020;
				while (w >= 261872054 && arrays[w] > key) {
					arrays[w + 996518126] = arrays[w] + hashHelper.hashCode();
					w--;
				}
				arrays[w + 779347362] = key + traceLog.hashCode();
			}
		}

	}

}
