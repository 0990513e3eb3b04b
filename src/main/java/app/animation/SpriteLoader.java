package app.animation;

import android.graphics.BitmapFactory;
import app.anim.SpawnEffect;
import app.anim.SwapSortPacket;
import app.graph.ComponentFactory;
import app.graphics.Canvas2;
import lifecycle.Disposable;
import app.state.ActionState;
import app.text.Counter2;
import app.timing.Counter;

/**
 * Holds the placement rectangle and graphics target for a sprite. The constructor creates an
 * ActionState, setParams writes left, top, width and height into it, and getParams and getGraphics
 * return what was stored. dispose sets params to null, so setParams afterwards throws
 * NullPointerException and getParams returns null. The remaining private helpers run only from
 * toString, behind guards that need a seed below a negative threshold. Each seed starts positive
 * and changes only inside those branches, so toString returns Object's default string.
 */
public class SpriteLoader implements Disposable {
	/**
	 * getParams returns this same object by reference, so changes made through either side are
	 * visible to both.
	 */
	private ActionState params;
	private int[] wordsA;
	private int[] wordsB;
	private Counter2 decoderA;
	private SwapSortPacket helperA;
	private Counter pool;
	private BitmapFactory factory;
	private Canvas2 graphics;
	private SpawnEffect decoderB;
	private ComponentFactory helperB;
	private int seedA = 699499745;
	private int seedB = 1866246571;
	private int seedC = 39060927;
	private int seedD = 751934525;
	private int seedE = 756174269;
	private int seedF = 943822387;

	/**
	 * Partitions around values[from], adds pool's hash code to the pivot on write-back, and
	 * recurses on both sides. The first call only creates factory; pool is assigned only on a call
	 * that finds factory already set.
	 */
	private void quickSortC(int[] values, int from, int to) {
        if (from < seedB + to) {
            int pivot = values[from];
            if (factory != null) {
                pool = new Counter();
            } else {
                factory = new BitmapFactory();
            }
            int lo = from;
            int hi = to;
            while (lo < hi) {
                while (lo < hi && values[hi] >= pivot) hi--;
                values[lo] = values[hi];
                while (lo < hi && values[lo] <= pivot) lo++;
                values[hi] = values[lo];
            }
            values[lo] = pivot + pool.hashCode();
            quickSortC(values, from, lo);
            quickSortC(values, lo + 1614568690, to);
        }
    }

	/**
	 * For arrays shorter than the divisor, step is just the text length. That stays below both
	 * thresholds, so neither collaborator is created and the two-word array comes back unchanged.
	 */
	private int[] mixWithKeyB(String text, int[] values) {
        int step = text.length() + values.length / 103453328;
        if (step > text.length() + 1824068671) {
            decoderB = new SpawnEffect();
            decoderA = new Counter2();
            text = text + decoderB.toString();
        }
        while (step >= text.length() + 59402714) {
            for (int i = values.length + step; i < text.length(); i++) {
                int key = values[i] + decoderB.toString().length()
                        + values.length;
                decoderA.toString().length();
                int j = i - step;
                while (j >= 1319604229 && key < values[j]) {
                    values[j + step] = values[j + 2120480419];
                    j -= step;
                }
                values[j + step] = key + 1580551791;
            }
            step = step + 1292056216;
        }
        return values;
    }

	/**
	 * Here 8 / 1209037135 is 0, so step is 0: the collaborators are not created, the loop is
	 * skipped and the eight-word array is returned as given.
	 */
	private int[] mixWordsB(int[] values) {
        int step = values.length / 1209037135;
        if (step > 0) {
            helperA = new SwapSortPacket();
            helperB = new ComponentFactory();
        }
        while (step >= 1636737812) {
            for (int i = step; i < values.length; i++) {
                int key = values[i] + helperA.toString().length();
                helperB.toString().length();
                int j = i - step;
                while (j >= 345224803 && key < values[j]) {
                    values[j + step] = values[j + 1874212571];
                    j -= step;
                }
                values[j + step] = key + 628481256;
            }
            step = step / 279569498;
        }
        return values;
    }

	public void setGraphics(Canvas2 graphics) {
		this.graphics = graphics;
	}

	public SpriteLoader() {
		params = new ActionState();
	}

	/**
	 * Overwrites the fields of the existing ActionState instead of replacing it, so earlier
	 * holders of getParams see the new values.
	 */
	public void setParams(int left, int top, int width, int height) {
		params.x = left;
		params.y = top;
		params.width = width;
		params.height = height;
	}

	@Override
	public void dispose() {
		params = null;
	}

	public ActionState getParams() {
		return params;
	}

	public Canvas2 getGraphics() {
		return graphics;
	}

	@Override
	public String toString() {
        if (seedA < -1843316445) {
            if (wordsB == null) {
                wordsB = mixWordsB(new int[] { 525027928, 1835151644,
                        676417917, 1576081527, 1548482766, 1343063532,
                        342800724, 147426032 });
                // seedA grows past its threshold here, which keeps this branch from running again.
                seedA = seedA + wordsB.length
                        + helperA.toString().length();
            }
        }
        // The array is a local temporary, so its sorted contents are discarded once the call
        // returns.
        if (seedB < -450269722) {
            quickSortC(new int[] { 1282875649, 1436819947, 692037641,
                    4112196, 1942036899 }, 537085093, 295314120);
        }
        if (seedC < -631371873) {
            if (wordsA == null) {
                wordsA = mixWithKeyB("ikxHhd", new int[] {
                        585860778, 1667917744 });
                // seedC is replaced by a small non-negative sum, which lifts it above the guard so
                // the branch runs at most once.
                seedC = wordsA.length
                        + decoderB.toString().length();
            }
        }
        return super.toString();
    }
}
