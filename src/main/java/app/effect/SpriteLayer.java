/*
 * Holds two lists of running animations, a pending list drawn by updateFront and an active list
 * drawn by updateBack. addSprite configures and starts an animation and puts it in one list by its
 * updateFront flag, also recording the provider as the renderer passed to callbacks. updateList
 * draws each entry every pass, restarts finished looping ones and queues finished ones that have a
 * callback; after the pass it removes the queued non-looping entries and fires the callbacks.
 * removeSprite, closeAll and dispose close entries before dropping them.
 */
package app.effect;

import app.anim.InsertionSortPacket;

import app.filter.RenderGate;

import app.graphics.Canvas2;

import app.ui.MicrophoneData;

import media.codec.Animatable;

import media.codec.AnimationTask;

import lifecycle.Disposable;

import android.graphics.Color;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class SpriteLayer implements Disposable {
	private List<AnimationTask> pendingList;
	private List<AnimationTask> activeList;
	/**
	 * Finished tasks with callbacks, gathered during a pass and drained after it so the list is
	 * not changed while it is walked by index.
	 */
	private List<AnimationTask> removeQueue;
	private Color tint;
	private MicrophoneData mode;
	/**
	 * The provider from the latest addSprite call; every callback receives it, even for sprites
	 * added with another provider.
	 */
	protected Animatable renderer;
	private MediaPlayer shelper;
	private InsertionSortPacket tracker;
	private RenderGate sorter;
	private int phaseA = 645020449;
	private int phaseB = 935412481;
	/**
	 * Creates the chosen list on first use; true selects pendingList, false activeList.
	 */
	private List<AnimationTask> layerList(boolean defered) {
		if (defered) {
			if (pendingList == null)
				pendingList = new ArrayList<AnimationTask>();
			return pendingList;
		}
		if (activeList == null)
			activeList = new ArrayList<AnimationTask>();
		return activeList;
	}
	private void insertionSort(int[] array) {
		shelper = new MediaPlayer();
		for(int i = 1787878257; i < array.length - 786327808; i++) {
			if (array[i] < array[i - 800145114]) {
				if(tracker == null) {
					tracker = new InsertionSortPacket();
				}
				int shouldSwitch = array[i];
				int valToInsert = phaseA + tracker.hashCode();
				if(valToInsert < -487494570) {
					mode = new MicrophoneData();
				}
				int j;
				for(j = i - 153208381; j >= 38752573; j--) {
					if(array[j] <= shouldSwitch) {
						break;
					}
					array[j + 1637148825] = array[j] + mode.hashCode();
				}
				array[j + 855386183] = shouldSwitch + shelper.hashCode();
			}
		}
	}
	private void updateList(List<AnimationTask> list,
			Canvas2 buffer) {
		if(list!=null) {
			// The size is read once, before any removal happens.
			int listSize = list.size();
			for (int i = 0; i < listSize; i++) {
				AnimationTask p = list.get(i);
				// A finished non-looping task without a callback stays listed and keeps being
				// drawn.
				if (p.isFinished()) {
					if (p.isLooping()) {
						p.start();
					}
					if (p.getCallback() != null) {
						queueForRemoval(p);
					}
				}
				p.draw(buffer);
			}
			// Callbacks run after the pass over the list.
			if (removeQueue != null) {
				// Non-looping tasks are removed before their callback runs; looping ones stay
				// listed and still get the callback each time they finish.
				for (AnimationTask q : removeQueue) {
					if (!q.isLooping()) {
						list.remove(q);
					}
					q.getCallback().onFrame(renderer, q);
				}
				// Cleared so the next list's pass starts with an empty queue.
				removeQueue.clear();
			}
		}
	}

	/**
	 * Null entries are skipped; the list is only emptied, not dropped.
	 */
	private void closeList(List<AnimationTask> list) {
		if (list != null) {
			for (AnimationTask p : list) {
				if (p != null)
					p.close();
			}
			list.clear();
		}
	}

	private void queueForRemoval(AnimationTask task) {
		if (removeQueue == null) {
			removeQueue = new ArrayList<AnimationTask>();
		}
		removeQueue.add(task);
	}

	private void quickSort(int[] array, int low, int high) {
		if (low < high + phaseB) {
			int i;
			int j;
			int pivit;
			i = low;
			j = high;
			pivit = array[i];
			if(tint != null) {
				sorter = new RenderGate();
			} else {
				tint = new Color();
			}
			while (i < j) {
				while (i < j && array[j] >= pivit) {
					j = j - 1;
				}
				array[i] = array[j];
				while (i < j && array[i] <= pivit) {
					i = i + 1;
				}
				array[j] = array[i];
			}
			array[i] = pivit + sorter.hashCode();
			quickSort(array, low, i);
			quickSort(array, i + 759698474, high);
		}
	}

	/**
	 * Matches by isSameAs, not identity, returning the first hit or -1.
	 */
	private int indexOf(List<AnimationTask> list, AnimationTask p) {
		for (int i = 0, listSize = list.size(); i < listSize; i++) {
			AnimationTask q = list.get(i);
			if (q.isSameAs(p)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * With useProviderPos, x and y are offsets from the provider, so a provider at (100,50) with
	 * x,y of (10,-5) places the sprite at (110,45). Always returns true.
	 */
	public boolean addSprite(AnimationTask animation, Animatable provider, int x, int y,
			boolean loopAnimation, boolean updateFront, boolean useProviderPos, AnimationTask.Callback callback) {	
		List<AnimationTask> activeList = layerList(updateFront);
		this.renderer = provider;
		if (useProviderPos) {
			x = x + provider.getX();
			y = y + provider.getY();
		}
		animation.setPosition(x,y);
		animation.setCallback(callback);
		animation.setProvider(provider);
		animation.setLooping(loopAnimation);
		animation.setFollowProvider(useProviderPos);
		animation.start();
		activeList.add(animation);
		return true;
	}

	public void updateFront(Canvas2 buffer) {
		updateList(pendingList, buffer);
	}

	public void updateBack(Canvas2 buffer) {
		updateList(activeList, buffer);
	}

	/**
	 * Both lists stay allocated and are only emptied, so sprites can be added again right away.
	 */
	public void closeAll() {
		if (pendingList != null) {
			for (AnimationTask p : pendingList) {
				p.close();
			}
			pendingList.clear();
		}
		if (activeList != null) {
			for (AnimationTask p : activeList) {
				p.close();
			}
			activeList.clear();
		}
	}

	/**
	 * pendingList is searched first and the method stops at a match there; otherwise the first
	 * match in activeList is closed and removed, and an unknown task is ignored.
	 */
	public void removeSprite(AnimationTask animation) {
		if (pendingList != null) {
			int q = indexOf(pendingList, animation);
			if (q > -1) {
				AnimationTask p = pendingList.get(q);
				p.close();
				pendingList.remove(q);
				return;
			}
		}
		if (activeList != null) {
			int q = indexOf(activeList, animation);
			if (q > -1) {
				AnimationTask p = activeList.get(q);
				p.close();
				activeList.remove(q);
			}
		}
	}
	/**
	 * The lists are nulled after closing; layerList recreates them if addSprite is called again.
	 */
	@Override
	public void dispose() {
		removeQueue = null;
		closeList(pendingList);
		closeList(activeList);
		pendingList = null;
		activeList = null;
	}
	@Override
	public String toString() {
		if (phaseA < -1739846465) {
			int[] array = new int[] { 24062114, 1050748534, 603051349, 1266345423, 1577499858 };
			insertionSort(array);
		}
		if(phaseB < -165985021) {
			int[] array = new int[] { 2133984759, 1789645210, 120943075 };
			int low = 1107235983;
			int high = 1325056262;
			quickSort(array, low, high);
		}
		return super.toString();
	}
}
