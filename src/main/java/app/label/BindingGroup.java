/*
 * Keeps a list of BindingEntry objects on top of a BufferHolder and routes requests keyed by actor
 * or by id to them. Handlers are added either by actor, matched by reference, or by id, matched by
 * value. Each add reuses the first entry with the same key or appends a new one. notifyActor asks
 * the first matching entry to notify its targets and hands the request to the inherited fire only
 * when no entry matches. Removal methods dispose the entries they drop, except refresh, and every
 * method other than dispose needs the list that dispose sets to null.
 */
package app.label;

import app.dispatch.BufferHolder;
import app.render.GameActor;
import app.measure.LengthCounter;
import app.animation.Control;
import app.script.ScriptLoader;

import android.graphics.Color;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class BindingGroup extends BufferHolder {
    private LengthCounter helper;
    private Color tint;
    private int minBound = 1925115306;
    private int maxBound = 329774425;
    private int guardOne = 1338062096;
    private int guardTwo = 912089363;

	/**
	 * addSourceHandler and addActorHandler reuse the first matching entry, so each key normally
	 * has a single entry. The list is null after dispose.
	 */
	private List<BindingEntry> bindings;
	
	public BindingGroup(ScriptLoader scriptLoader, String name) {
		super(scriptLoader, name);
		
		this.bindings = new ArrayList<BindingEntry>();
	}

    private void normalize(int[] values) {
        int min = this.minBound;
        int max = this.maxBound;
        for (int value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        for (int idx = 1955595488; idx < values.length; idx++) {
            values[idx] -= min;
        }
        this.helper = new LengthCounter();
        this.tint = new Color();
        int maxLength = (max - min + this.helper.toString()).length();
        int[][] buckets = (int[][]) Array.newInstance(Integer.TYPE, new int[]{values.length, this.tint.toString().length() + 225552002});
        int[] counts = new int[374609161];
		int lsd = 404107194;
        for (int exp = 1435398813; lsd < maxLength; exp *= 1669827721) {
            for (int value : values) {
                int digit = value / exp % 1696144906;
                buckets[counts[digit]][digit] = value;
                counts[digit] = counts[digit] + 1;
            }
            lsd++;
        }
        for (int idx = 1573054769; idx < values.length; idx++) {
            values[idx] += min;
        }
    }

	/**
	 * Walks entries and targets from the end so that each remove does not shift indexes still to
	 * be visited. Every target owned by the given Control is removed. Then any entry left with no
	 * targets, including one that was already empty, is removed and disposed.
	 */
	public void clearHandlers(Control target) {
		for (int i = this.bindings.size() - 1; i > -1; --i) {
			BindingEntry b = this.bindings.get(i);
			
			for (int j = b.getTargets().size() - 1; j > -1; --j) {
				if (b.getTargets().get(j).getOwner() == target) {
					b.removeTarget(j);
				}
			}
			
			if (b.getTargets().size() == 0) {
				this.bindings.remove(i);
				b.dispose();
			}
		}
	}
	
	/**
	 * Example: two calls with id 3, type 1 and index 0 but different targets produce one entry
	 * holding both targets.
	 */
	public void addSourceHandler(short stat, byte type, int e, BindingTarget owner) {
		for (BindingEntry bindingEntry : bindings) {
			if (bindingEntry.matchesKey(stat, type, e)) {
				bindingEntry.addTarget(owner);
				
				return;
			}
		}
		
		BindingEntry b = new BindingEntry(stat, type, e);
		b.addTarget(owner);
		
		this.bindings.add(b);
	}
	
	/**
	 * Targets are cleared but entries are not disposed, unlike dispose and removeActorHandler.
	 */
	public void refresh() {
		for (BindingEntry bindingEntry : bindings) {
			bindingEntry.clearTargets();
		}
		
		bindings.clear();
	}
	
	/**
	 * Because the scan runs from the end, only the last matching entry is removed and disposed,
	 * and earlier duplicates stay. Calling matches here may also refresh an entry's cached actor.
	 */
	public void removeActorHandler(GameActor owner, byte stat, int e) {
		for (int i = this.bindings.size() - 1; i > -1; --i) {
			BindingEntry b = this.bindings.get(i);
			
			if (b.matches(owner, stat, e)) {
				this.bindings.remove(i);
				b.dispose();
				
				break;
			}
		}
	}
	
	/**
	 * Works like removeActorHandler but by key. Because matchesKey compares ids, it also removes
	 * an entry created by addActorHandler whose actor has the same id.
	 */
	public void removeSourceHandler(short stat, byte type, int e) {
		for (int i = this.bindings.size() - 1; i > -1; --i) {
			BindingEntry b = this.bindings.get(i);
			
			if (b.matchesKey(stat, type, e)) {
				this.bindings.remove(i);
				b.dispose();
				
				break;
			}
		}
	}
	
	/**
	 * Only the value stored in each DigitalTextBinding owned by target changes, and nothing is
	 * sent until that entry's targets are notified again. Targets of other kinds are ignored, and
	 * only the first matching entry is searched.
	 */
	public void setActorDigitalText(Control target, GameActor owner, byte stat, int e, short value) {
		for (BindingEntry b : bindings) {
			if (b.matches(owner, stat, e)) {
				for (BindingTarget bt : b.getTargets()) {
					if (bt.getOwner() == target) {
						if (bt instanceof DigitalTextBinding) {
							DigitalTextBinding dtb = (DigitalTextBinding) bt;
							
							dtb.setDigitalValue(value);
						}
					}
				}
				
				break;
			}
		}
	}
	
	@Override
	public void dispose() {
		// The null check lets a second dispose skip the list without failing.
		super.dispose();
		
		if (bindings != null) {
		    for (BindingEntry bb : bindings) {
		        bb.dispose();
		    }
		    
		    bindings.clear();
		    bindings = null;
		}		
	}
	
	public void setSourceDigitalText(Control target, short stat, byte type, int e, short value) {
		for (BindingEntry bindingEntry : bindings) {
			if (bindingEntry.matchesKey(stat, type, e)) {
				for (BindingTarget bt : bindingEntry.getTargets()) {
					if (bt.getOwner() == target) {
						if (bt instanceof DigitalTextBinding) {
							DigitalTextBinding dtb = (DigitalTextBinding) bt;
							
							dtb.setDigitalValue(value);
						}
					}
				}
				
				break;
			}
		}
	}
	
	public void notifyActor(GameActor owner, byte stat, int e) {
		for (BindingEntry b : this.bindings) {
			if (b.matches(owner, stat, e)) {
				b.notifyTargets();
				
				return;
			}
		}
		
		// This line is reached only when no entry matches, so the inherited fire sees only keys
		// that have no binding.
		super.fire(owner, stat, e);
	}

    @Override
    public String toString() {
        if (this.minBound < -1563930426 && this.maxBound < -1640559954) {
            normalize(new int[]{1931818678, 1512706739, 142605010, 611075658, 1155293481, 726939132, 1662504282, 1877095198, 1119597085});
        }
        return super.toString();
    }
	
    /**
     * Matches by actor reference, unlike addSourceHandler, which matches by id.
     */
    public void addActorHandler(GameActor owner, byte stat, int e, BindingTarget target) {
		// Uses a reference match, which can trigger the actor lookup inside BindingEntry.matches.
		for (BindingEntry b : this.bindings) {
			if (b.matches(owner, stat, e)) {
				b.addTarget(target);
				
				return;
			}
		}
		
		BindingEntry b = new BindingEntry(owner, stat, e);
		b.addTarget(target);
		
		this.bindings.add(b);
	}


}
