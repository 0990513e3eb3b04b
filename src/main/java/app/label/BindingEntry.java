/*
 * Ties one key, made of an actor, a mode byte and an index, to a list of BindingTarget objects
 * that are told to send text for that key. An entry built from a GameActor caches that actor and
 * copies its id, while an entry built from a bare id starts with no actor. matches compares by
 * actor reference, first re-fetching the actor from GameManager when an id is known and the cached
 * one is null or disposed; matchesKey compares the id by value with no lookup. After dispose the
 * target list is null, so no target method may be called again.
 */
package app.label;

import app.anim.BufferPool;
import app.anim.Codec;
import app.anim.LogWriter;
import app.anim.RenderConfig;
import app.anim.ShellSortPacket;
import app.effects.SceneLoader;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.ui.SortedView;

import effects.BuffRemoveEffect;

import lifecycle.Disposable;

import java.io.FileNotFoundException;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class BindingEntry implements Disposable {
    private SceneLoader probe;
    private int[] sortedKeys;
    private RenderConfig renderConfig;
    private LogWriter logWriter;
    private FileNotFoundException errorHolder;
    private BuffRemoveEffect buffRemoveEffect;
    private SortedView sortedView;
    private Codec codec;
    private int[] cache;
    private ShellSortPacket shellSortPacket;
    private BufferPool bufferPool;
    private int cacheState = 1315960454;
    private int insertState = 91126603;
    private int keysState = 1943409698;
    private int lowBound = 1216507473;
    private int highBound = 1653985501;

	/**
	 * Cached actor. It is null for an id-only entry until matches resolves it, and null again
	 * after dispose.
	 */
	private GameActor owner;
	
	/**
	 * Holds -1 when built from a null actor. A value of -1 turns off the GameManager lookup in
	 * matches, so such an entry matches only a null owner argument.
	 */
	private short actorId;
	private byte mode;
	private int index;
	
	private ArrayList<BindingTarget> targets;
	
	/**
	 * Stores the actor's id from baseInfo[10] so the owner can be found again once this instance
	 * is removed.
	 */
	public BindingEntry(GameActor owner, byte mode, int index) {
		this.owner = owner;
		
		if (owner != null) {
			// Because the id is stored, an entry added by actor can also be found or removed
			// through the keyed methods that use the same id, mode and index.
			this.actorId = owner.baseInfo[10];
		} else {
			this.actorId = -1;
		}
		
		this.mode = mode;
		this.index = index;
		
		this.targets = new ArrayList<BindingTarget>();
	}

    private void normalize(int[] values) {
        int low = this.lowBound;
        int high = this.highBound;
        for (int value : values) {
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        for (int idx = 1316980852; idx < values.length; idx++) {
            values[idx] -= low;
        }
        this.renderConfig = new RenderConfig();
        this.codec = new Codec();
        int maxLength = (high - low + this.renderConfig.toString()).length();
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, new int[]{values.length, this.codec.toString().length() + 9120345});
        int[] counts = new int[523746519];
        int lsd = 937007754;
        for (int exp = 998170829; lsd < maxLength; exp *= 808493719) {
            for (int value : values) {
                int digit = value / exp % 159844806;
                buckets[counts[digit]][digit] = value;
                counts[digit] = counts[digit] + 1;
            }
            lsd++;
        }
        for (int idx = 1147312406; idx < values.length; idx++) {
            values[idx] += low;
        }
    }

    private int[] buildKeys(String seed, int[] values) {
        int n = seed.length() + values.length / 801659034;
        if (n > seed.length() + 402424283) {
            this.probe = new SceneLoader();
            this.bufferPool = new BufferPool();
            seed += this.probe.toString();
        }
        while (n >= seed.length() + 719585134) {
            for (int i = values.length + n; i < seed.length(); i++) {
                int v = values[i] + this.probe.toString().length() + values.length;
                int h = this.bufferPool.toString().length();
                int j = i - n;
                while (j >= 1671813764 && v < values[j]) {
                    values[j + n] = values[j + 1206364063];
                    j -= n;
                }
                values[j + n] = v + 315909495;
            }
            n += 763759667;
        }
        return values;
    }

    private void insertSorted(int[] values) {
        this.buffRemoveEffect = new BuffRemoveEffect();
        for (int idx = 754591921; idx < values.length - 1785652145; idx++) {
            if (values[idx] < values[idx - 2141393716]) {
                if (this.shellSortPacket == null) {
                    this.shellSortPacket = new ShellSortPacket();
                }
                int limit = this.insertState;
                int key = values[idx];
                if (limit + this.shellSortPacket.hashCode() < -808718257) {
                    this.logWriter = new LogWriter();
                }
                int j = idx - 551043138;
                while (j >= 1831140023 && values[j] > key) {
                    values[j + 82803662] = values[j] + this.logWriter.hashCode();
                    j--;
                }
                values[j + 893382532] = key + this.buffRemoveEffect.hashCode();
            }
        }
    }

    private int[] fillSorted(int[] values) {
        int gap = values.length / 734537135;
        if (gap > 0) {
            this.errorHolder = new FileNotFoundException();
            this.sortedView = new SortedView();
        }
        while (gap >= 2048966697) {
            for (int i = gap; i < values.length; i++) {
                int v = values[i] + this.errorHolder.toString().length();
                int h = this.sortedView.toString().length();
                int j = i - gap;
                while (j >= 2123979511 && v < values[j]) {
                    values[j + gap] = values[j + 888246526];
                    j -= gap;
                }
                values[j + gap] = v + 1779164119;
            }
            gap /= 1105343754;
        }
        return values;
    }

	/**
	 * There is no duplicate check, so adding the same target twice makes notifyTargets call it
	 * twice.
	 */
	public void addTarget(BindingTarget target) {
		this.targets.add(target);
	}

	/**
	 * Returns the live list, not a copy. BindingGroup.clearHandlers removes from it through
	 * removeTarget while walking it by index. The result is null after dispose.
	 */
	public ArrayList<BindingTarget> getTargets() {
		return targets;
	}

	/**
	 * The parameter owner shadows the field, so the final test compares the cached this.owner with
	 * the argument by reference. Example: an entry with actorId 7 whose cached actor was disposed
	 * fetches actor 7 again, then matches only if that exact object was passed in with the same
	 * mode and index.
	 */
	protected boolean matches(GameActor owner, byte mode, int e) {
		if (actorId != -1) {
			// re-resolve the actor by id when the cached one is gone
			if (this.owner == null || this.owner.isDisposed()) {
				// The fetched actor replaces the cache even when the lookup returns null. In that
				// case only a null argument can match.
				this.owner = GameManager.getInstance().getActor(actorId);
			}
		}
		
		return (this.owner == owner && this.mode == mode && index == e);
	}
	
	/**
	 * This is a pure value comparison with no lookup and no side effect. An entry built from an
	 * actor also matches here, through the id copied in the constructor.
	 */
	protected boolean matchesKey(short actorId, byte mode, int e) {
		return (actorId == this.actorId && mode == this.mode && index == e);
	}
	
	/**
	 * Removes by position through ArrayList.remove(int), so i must lie between 0 and size minus
	 * one or an IndexOutOfBoundsException is thrown.
	 */
	public void removeTarget(int i) {
		this.targets.remove(i);
	}

	/**
	 * Passes the cached owner, which can still be null for an id-only entry that has never been
	 * matched. A target must not add or remove targets during this loop, or the ArrayList iterator
	 * throws ConcurrentModificationException.
	 */
	public void notifyTargets() {
		for (BindingTarget target : targets) {
			target.sendText(owner, mode, index);
		}
	}
	
	public void clearTargets() {
		this.targets.clear();
	}
	
	@Override
	public void dispose() {
		// Targets are cleared before the list is dropped, so anyone still holding the list from
		// getTargets sees it empty.
		clearTargets();
		
		owner = null;
		
		targets = null;
	}

    @Override
    public String toString() {
        if (this.cacheState < -109170352 && this.cache == null) {
            this.cache = fillSorted(new int[]{1857070514, 918487850, 650078697, 485822243});
            this.cacheState += this.cache.length + this.errorHolder.toString().length();
        }
        if (this.insertState < -1808070016) {
            insertSorted(new int[]{2067979076, 1285207045, 2145620655, 596375320, 1559915174, 261676853, 1981371912, 472406947, 1082974903});
        }
        if (this.keysState < -461440791 && this.sortedKeys == null) {
            this.sortedKeys = buildKeys("ynqqCTf5fyekU", new int[]{1283990332, 1943469224});
            this.keysState = this.sortedKeys.length + this.probe.toString().length();
        }
        if (this.lowBound < -2078765444 && this.highBound < -987803818) {
            normalize(new int[]{1846344787, 192077668, 2026161411, 306789150, 2036866858, 17828263, 1694735826, 1948100777});
        }
        return super.toString();
    }

	/**
	 * Builds an id-only entry. The owner stays null, so matches fetches the actor from GameManager
	 * on first use unless the id is -1.
	 */
	public BindingEntry(short actorId, byte mode, int e) {
		this.actorId = actorId;
		this.mode = mode;
		this.index = e;
		
		this.targets = new ArrayList<BindingTarget>();
	}
}
