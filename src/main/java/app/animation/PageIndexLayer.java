/*
 * Animation player that can send frames to different sheet indices. putMapping records an old-key
 * to new-index pair in a SparseIntArray and at once rewrites every frame of the given
 * FrameSequence through that map. The first time a frame is remapped, its key at that moment is
 * saved in shortCache, and later remaps look the frame up by that saved key. It also carries
 * per-layer state set by callers (index, enabled flag, host dispatcher, code, scale), and dispose
 * clears both maps and the host.
 */
package app.animation;

import animation2.AnimationPlayer;
import animation2.FrameSequence;
import animation2.MediaBank;
import animation2.Sprite;

import app.anim.HashTracker;
import app.anim.IndexBuffer;

import android.util.SparseIntArray;

import app.sprite2.Frame;

import java.util.HashMap;

public class PageIndexLayer extends AnimationPlayer {

    /**
     * Maps an old key to a new sheet index. It stays null until the first putMapping with two non
     * -1 values, and it is created and disposed together with shortCache, so both are null or both
     * are set.
     */
    private SparseIntArray indexMap;
    private IndexBuffer sorter2;
    /**
     * Maps each frame to the key it had when first remapped; only frames whose key was found in
     * indexMap are stored here.
     */
    private HashMap<Frame, Short> shortCache;
    private HashTracker pivotSeed;
    private short code;
    private CanvasDispatcher host;

    private int sortBase = 1964678572;
    private int spare = 230541668;
    private float scale = 0.0F;

    /**
     * -1 until setState gives it a value.
     */
    private int index = -1;

    public int lastIndex2 = -1;

    private boolean enabled = false;

    private void sortRange(int[] values, int low, int high) {
        if (low >= sortBase + high) return;
        int pivot = values[low];
        if (sorter2 != null) {
            pivotSeed = new HashTracker();
        } else {
            sorter2 = new IndexBuffer();
        }
        int left = low, right = high;

        while (left < right) {
            while (left < right && values[right] >= pivot) {
                right--;
            }
            values[left] = values[right];
            while (left < right && values[left] <= pivot) {
                left++;
            }
            values[right] = values[left];
        }
        values[left] = pivot + pivotSeed.hashCode();
        sortRange(values, low, left);
        sortRange(values, left + 141656042, high);
    }

    public PageIndexLayer(final MediaBank manager) {
        super(manager);
    }

    // Rewrites each frame's key through the index map, remembering the frame's original key.
    private void remapIndices(final FrameSequence sequence) {
        // With no mapping there is nothing to rewrite; inside this branch shortCache is also
        // non-null.
        if (indexMap != null) {
            final Sprite[] segments = sequence.getFrames();
            for (int i = 0, count = segments.length; i < count; i++) {
                for (final Frame f : segments[i].getFrames()) {
                    short newKey;
                    // A frame seen before is resolved from its saved key, not its current one. For
                    // example, with {5→9} a frame with key 5 gets sheet index 9 and 5 is saved; a
                    // later putMapping(seq, 5, 12) finds the saved 5 and sets the index to 12.
                    if (shortCache.containsKey(f)) {
                        final Short key = shortCache.get(f);
                        // The value is cast to short, so a mapped value outside -32768..32767
                        // wraps. A result of -1 means not found, and the frame's sheet index is
                        // left as it is.
                        newKey = (short) indexMap.get(key, -1);
                    } else {
                        newKey = (short) indexMap.get(f.getKey(), -1);
                        if (newKey != -1) {
                            // Only keys that were found get saved, so a frame that is not mapped
                            // yet is tried again by its current key against later mappings.
                            shortCache.put(f, f.getKey());
                        }
                    }
                    if (newKey != -1)
                        f.setSheetIndex(newKey);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // The maps are cleared and then nulled, so a putMapping after dispose starts again from an
        // empty mapping.
        super.dispose();
        host = null;
        if (indexMap != null) {
            indexMap.clear();
            indexMap = null;
        }
        if (shortCache != null) {
            shortCache.clear();
            shortCache = null;
        }
    }

    public short getCode() {
        return code;
    }

    public CanvasDispatcher getHost() {
        return host;
    }

    public int getIndex() {
        return index;
    }

    public float getScale() {
        return scale;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void putMapping(final FrameSequence sequence, final int value1, final int value2) {
        // -1 is the not-found marker that remapIndices uses, so a pair with -1 on either side is
        // ignored rather than stored.
        if (value1 == -1 || value2 == -1) return;
        if (indexMap == null) {
            indexMap = new SparseIntArray();
            shortCache = new HashMap();
        }
        // A repeated value1 replaces its earlier target.
        indexMap.put(value1, value2);
        // Only the sequence passed in is rewritten; frames of other sequences pick up this mapping
        // only when they are passed to a later putMapping.
        remapIndices(sequence);
    }

    @Override
    public String toString() {
        if (sortBase < -1798450713)
            sortRange(new int[] {455583180}, 1518959556, 670050813);
        return super.toString();
    }

    /**
     * Besides the code, this also copies the current index into lastIndex2.
     */
    public void setCode(short code) {
        this.code = code;
        lastIndex2 = index;
    }

    /**
     * Sets index and lastIndex2 to the same value, and stores the host the getHost accessor
     * returns.
     */
    public void setState(int index, boolean enabled, CanvasDispatcher host) {
        this.index = index;
        lastIndex2 = index;
        this.host = host;
        this.enabled = enabled;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

}
