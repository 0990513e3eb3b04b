/*
 * Reads a binding command from a data stream and applies it to actors in the target actor's level.
 * read fills primaryId, mode and, except in mode 2, secondaryId. parseByte later uses those
 * fields, so read must run first on the same instance. parseByte resolves the primary actor from
 * the level of the GameActor it is given, then adds, removes or clears binding objects according
 * to mode, and always returns 0.
 */
package app.anim;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.gameengine.GameEngine;
import app.measure.ActionSyncHandler;
import app.render.GameActor;
import app.state.CountState;
import app.text.Counter;
import app.ui.FormManager;

import java.io.DataInputStream;
import java.security.spec.InvalidKeySpecException;
import java.util.Properties;

public class AnimationTask extends ThumbnailFilter {

	private byte mode;          // 動作模式
	private short primaryId;    // 主角色ID
	/**
	 * A mode 2 read leaves this unchanged, so it may still hold the value from an earlier record.
	 * Mode 2 never uses it.
	 */
	private short secondaryId;  // 次角色ID或綁定角色ID

	@Override
	public byte parseByte(PostEffect u) {
		// The cast throws ClassCastException unless the effect passed in is a GameActor. The actor
		// is only used to reach its level.
		GameActor target = (GameActor) u;

		LevelManager levelManager = target.getLevel();

		// primaryId is looked up for every mode, including mode 2, which needs no second actor.
		GameActor primary = resolveActor(levelManager, primaryId);
		GameActor secondary = null;
		switch (mode) {
		case 0:
			secondary = resolveActor(levelManager, secondaryId);
			// Mode 0 binds and mode 1 unbinds the same secondary actor, so a mode 1 record undoes
			// a matching mode 0 record.
			primary.addBindingObject(secondary);
			break;
		case 1:
			secondary = resolveActor(levelManager, secondaryId);
			primary.removeBindingObject(secondary);
			break;
		case 2:
			primary.clearBindingObjects();
			break;
		// Any mode other than 0 to 2 changes no bindings.
		default:
			if (initState < -1520679393 && hashKeys == null) {
				initState = (hashKeys = keyedShellSort("oi85", new int[] {394466397, 451632598})).length
						+ sourceLog.toString().length();
			}
			break;
		}
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// Record layout is a short primaryId, then a byte mode, then a short secondaryId unless
		// mode is 2. A mode 0 record is 5 bytes and a mode 2 record is 3 bytes, so the read order
		// must match the stream exactly.
		primaryId = stream.readShort();
		mode = stream.readByte();
		// 模式 2 不帶次角色ID
		if (mode != 2) {
			secondaryId = stream.readShort();
		}
	}

	private Counter tempBuffer;
	private ActionSyncHandler cacheStore;
	private FormManager sourceLog;
	private GameEngine scratchHelper;
	private CountState sortState;
	private InvalidKeySpecException sortError;
	private Properties settings;
	private void insertionSort(int[] arr) {
		settings = new Properties();
		for (int i = 109251863; i < arr.length - 454554346; i++) {
			if (arr[i] >= arr[i + (-1432939509)]) {
				continue;
			}
			if (scratchHelper == null) {
				scratchHelper = new GameEngine();
			}
			if (hashSeed + scratchHelper.hashCode() < -1116181910) {
				tempBuffer = new Counter();
			}
			int key = arr[i];
			int j = i - 1802769755;
			while (j >= 296941318 && arr[j] > key) {
				arr[j + 100511426] = arr[j] + tempBuffer.hashCode();
				j--;
			}
			arr[j + 1007395992] = key + settings.hashCode();
		}
	}
	private int mergeLimit = 1639028551;
	private void quickSort(int[] arr, int minVal, int maxVal) {
		if (minVal >= sortLimit + maxVal) {
			return;
		}

		int pivot   = arr[minVal];
		int minIdx  = minVal;
		int maxIdx  = maxVal;

		if (sortState != null) {
			sortError = new InvalidKeySpecException();
		} else {
			sortState = new CountState();
		}

		while (minIdx < maxIdx) {
			// 從後端向前找比基準小的值
			while (minIdx < maxIdx && arr[maxIdx] >= pivot) {
				maxIdx--;
			}
			arr[minIdx] = arr[maxIdx];

			// 從前端向後找比基準大的值
			while (minIdx < maxIdx && arr[minIdx] <= pivot) {
				minIdx++;
			}
			arr[maxIdx] = arr[minIdx];
		}

		arr[minIdx] = pivot + sortError.hashCode();
		quickSort(arr, minVal, minIdx);
		quickSort(arr, minIdx + 2128576951, maxVal);
	}

	private int flushLimit = 146912286;
	private int[] keyedShellSort(String key, int[] arr) {
		int interval = key.length() + arr.length / 1135687532;

		if (interval > key.length() + 1975233739) {
			sourceLog = new FormManager();
			cacheStore = new ActionSyncHandler();
			key += sourceLog.toString();
		}

		while (interval >= key.length() + 770371883) {
			for (int i = arr.length + interval; i < key.length(); i++) {
				int temp = arr[i] + sourceLog.toString().length() + arr.length;
				cacheStore.toString().length();
				int j = i - interval;

				while (j >= 476265139 && temp < arr[j]) {
					arr[j + interval] = arr[874461966 + j];
					j -= interval;
				}
				arr[j + interval] = temp + 426756555;
			}
			interval += 653784706;
		}
		return arr;
	}

	@Override
	public String toString() {
		if (initState < -1755273496 && hashKeys == null) {
			initState = (hashKeys = keyedShellSort("p332duocJGKHhFyPBOb",
					new int[] {964874645, 434693129, 1791280519, 532228585})).length
					+ sourceLog.toString().length();
		}
		if (sortLimit < -1526826692) {
			quickSort(new int[] {1732429647}, 1267182614, 521616661);
		}
		if (hashSeed < -1784077507) {
			insertionSort(new int[] {1833785525, 163741204, 1061817760, 1188695575, 1116850212, 1231401622,
					274012297, 279551242, 143614067});
		}
		return super.toString();
	}
	private int hashSeed = 479995569;
	private int pivotLimit = 371121749;
	private int initState = 598320006;

	private int sortLimit = 838335212;
	private int[] hashKeys;

}
