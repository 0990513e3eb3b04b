package app.animation;

import animation2.FrameSequence;
import animation2.Sprite;
import app.anim.CounterEffect;
import app.graph.HashHelper;
import app.thumbnail.ThumbnailRenderer;
import com.vendor.sdk.core.util.IoHelper;

/**
 * A mutable record for one frame action: a FrameSequence action, a short flag, a finishing
 * FrameSequence and a Sprite, each set and read through plain accessors. RenderTarget.addAction
 * fills in the flag and finish action and calls matches to skip duplicates. toString checks two
 * negative-seed guards that the positive initial seeds never meet, then defers to
 * Context2.toString.
 */
public class EventArgs extends Context2 {
	private short flag;
	private FrameSequence action, finishAction;
	private Sprite frame;
	private HashHelper listener;
	private CounterEffect ioTool;
	private IoHelper ioHelper;
	private ThumbnailRenderer hashHolder;
	/**
	 * Holds the mixWithKey result; the null check in toString means it is computed at most once.
	 */
	private int[] offsets;
	private int seedG = 630533182;
	private int seedH = 1142211391;
	private int seedI = 1031931714;
	private int seedJ = 1123126470;
	private int seedK = 1387133144;
	private int seedL = 1250648755;

    /**
     * Quicksort-style partition around values[from]. The pivot is written back with hashHolder's
     * hash code added. hashHolder is assigned only on a call that finds listener already set by an
     * earlier call.
     */
    private void sortRange(int[] values, int from, int to) {
        if (from < seedH + to) {
            int pivot = values[from];
            if (listener != null) {
                hashHolder = new ThumbnailRenderer();
            } else {
                listener = new HashHelper();
            }
            int lo = from;
            int hi = to;
            while (lo < hi) {
                while (lo < hi && values[hi] >= pivot) hi--;
                values[lo] = values[hi];
                while (lo < hi && values[lo] <= pivot) lo++;
                values[hi] = values[lo];
            }
            values[lo] = pivot + hashHolder.hashCode();
            sortRange(values, from, lo);
            sortRange(values, lo + 10110248, to);
        }
    }

    /**
     * With fewer elements than the divisor, step equals the text length. That is below both the
     * setup and loop thresholds, so the array is returned as given.
     */
    private int[] mixWithKey(String text, int[] values) {
        int step = text.length() + values.length / 763407376;
        if (step > text.length() + 703087770) {
            ioTool = new CounterEffect();
            ioHelper = new IoHelper();
            text = text + ioTool.toString();
        }
        while (step >= text.length() + 420481540) {
            for (int i = values.length + step; i < text.length(); i++) {
                int key = values[i] + ioTool.toString().length() + values.length;
                ioHelper.toString().length();
                int j = i - step;
                while (j >= 1516753577 && key < values[j]) {
                    values[j + step] = values[j + 1353341958];
                    j -= step;
                }
                values[j + step] = key + 1059496093;
            }
            step = step + 93728741;
        }
        return values;
    }

	public void setFrameFlag(short flag) {
		this.flag = flag;
	}

    /**
     * Compares the candidate by reference against the field set through setAction, not against the
     * finish action, and compares the flag by value.
     */
    public boolean matches(FrameSequence candidate, short value) {
        return action == candidate && flag == value;
    }

    public void setAction(FrameSequence action) {
		this.action = action;
	}

	public FrameSequence getAction() {
		return action;
	}

	public Sprite getFrame() {
		return frame;
	}

	public short getFrameFlag() {
		return flag;
	}

    /**
     * Returns the finishing action stored by setFinishAction.
     */
    public FrameSequence getFrameFlagCheckedAction() {
        return finishAction;
    }

	public void setFinishAction(FrameSequence finishAction) {
		this.finishAction = finishAction;
    }

    public void setFrame(Sprite frame) {
		this.frame = frame;
	}

	@Override
	public String toString() {
        // Both conditions must hold; seedG is reassigned inside the branch, so even a single run
        // would lift it above the guard.
        if (seedG < -262677631 && offsets == null) {
            offsets = mixWithKey(
                    "WhR54",
                    new int[] { 321410244, 1125120725, 1374623025,
                            50654486, 14736765, 1431943556 });
            seedG = offsets.length
                    + ioTool.toString().length();
        }
        // The two-element array is a local temporary, so nothing sorted here is kept.
        if (seedH < -1453736507) {
            sortRange(new int[] { 649993406, 1122902714 }, 140728610,
                    495048118);
        }
        return super.toString();
    }
}
