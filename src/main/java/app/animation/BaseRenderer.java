package app.animation;

import android.graphics.Canvas;
import app.adapter.Handler2;
import app.cache.Listener;
import app.effect.SpriteCache;
import app.measure.CacheStore;
import app.render.SkillCaster;
import app.timing.ByteSource;

/**
 * Adapts the generic varargs Listener callback into a typed onRender call. onEvent takes the first
 * argument as the sender and casts the second to TextBuffer before handing both to the subclass.
 * The private fields and helper routines are reached only from toString, and only inside branches
 * whose guards need a seed below a negative threshold. Each seed starts positive and changes only
 * inside those branches, so toString returns Object's default string.
 */
public abstract class BaseRenderer implements Listener {
    /**
     * These collaborators are created lazily inside the helper routines and stay null until one of
     * those routines runs.
     */
    private CacheStore bitmapHolder;
    private SpriteCache rendererA;
    private SkillCaster sprite;
    private ByteSource rendererB;
    private Handler2 helper;
    private Canvas canvas;
    /**
     * Each array caches one helper result; the null check before each assignment means it is
     * computed at most once.
     */
    private int[] wordsA, wordsB;
    private int seedA = 1046865070;
    private int seedB = 514768959;
    private int seedC = 2017535793;
    private int seedD = 622076255;
    private int seedE = 1715730614;
    private int seedF = 1223659748;

    /**
     * Integer division by a large constant gives step 0 for any array shorter than that constant.
     * For example, 4 / 1345673557 is 0, so nothing is created, the loop is skipped and the same
     * array comes back unchanged.
     */
    private int[] mixWordsA(int[] values) {
        int step = values.length / 1345673557;
        if (step > 0) {
            rendererB = new ByteSource();
            rendererA = new SpriteCache();
        }
        while (step >= 614097669) {
            for (int i = step; i < values.length; i++) {
                int key = values[i] + rendererB.toString().length();
                rendererA.toString().length();
                int j = i - step;
                while (j >= 1425535062 && key < values[j]) {
                    values[j + step] = values[j + 875097424];
                    j -= step;
                }
                values[j + step] = key + 1968948592;
            }
            step = step / 851108701;
        }
        return values;
    }

    /**
     * For arrays shorter than the divisor, step is just the text length. That is not above the
     * setup threshold and is below the loop threshold, so the seven-word call from toString gets
     * its array back as given.
     */
    private int[] mixWithKeyA(String text, int[] values) {
        int step = text.length() + values.length / 1805195384;
        if (step > text.length() + 665784513) {
            bitmapHolder = new CacheStore();
            sprite = new SkillCaster();
            text = text + bitmapHolder.toString();
        }
        while (step >= text.length() + 1888501161) {
            for (int i = values.length + step; i < text.length(); i++) {
                int key = values[i] + bitmapHolder.toString().length() + values.length;
                sprite.toString().length();
                int j = i - step;
                while (j >= 1971903361 && key < values[j]) {
                    values[j + step] = values[j + 1923025204];
                    j -= step;
                }
                values[j + step] = key + 1466854332;
            }
            step = step + 641038424;
        }
        return values;
    }

	/**
	 * Partitions around values[from] in quicksort style, writes the pivot back offset by helper's
	 * hash code, then recurses on both sides. The first call only creates canvas; helper is
	 * assigned only on a later call that finds canvas already set.
	 */
	private void quickSortB(int[] values, int from, int to) {
        if (from < seedB + to) {
            int pivot = values[from];
            if (canvas != null) {
                helper = new Handler2();
            } else {
                canvas = new Canvas();
            }
            int lo = from;
            int hi = to;
            while (lo < hi) {
                while (lo < hi && values[hi] >= pivot) hi--;
                values[lo] = values[hi];
                while (lo < hi && values[lo] <= pivot) lo++;
                values[hi] = values[lo];
            }
            values[lo] = pivot + helper.hashCode();
            quickSortB(values, from, lo);
            quickSortB(values, lo + 2011920233, to);
        }
    }

    /**
     * Needs at least two arguments. Fewer throws ArrayIndexOutOfBoundsException, and a second
     * argument that is not a TextBuffer throws ClassCastException before onRender is reached.
     */
    @Override
    public void onEvent(Object... args) {
        TextBuffer event = (TextBuffer) args[1];
        onRender(args[0], event);
    }

    /**
     * Subclass hook that receives the sender and the typed payload unpacked by onEvent.
     */
    public abstract void onRender(final Object sender,
                                  final TextBuffer args);

    @Override
    public String toString() {
        if (seedA < -1467594603) {
            if (wordsB == null) {
                wordsB = mixWithKeyA(
                        "zJ4R7MKzccssuV",
                        new int[] { 1572655904, 1350601126,
                                387811072, 696859009, 1252510568,
                                789684794, 395181119 });
                seedA = wordsB.length
                        + bitmapHolder.toString().length();
            }
        }
        // The sorted array is a local temporary, so even if this branch ran, none of its result
        // would be kept.
        if (seedB < -740872965) {
            quickSortB(new int[] { 206119507, 1158678700,
                    1001043922, 2127861724, 502229626, 1335208969,
                    156169986, 856791949, 1816813009 }, 2025744938,
                    1412648675);
        }
        if (seedC < -1925024388) {
            if (wordsA == null) {
                wordsA = mixWordsA(new int[] { 638055331, 2136002673,
                        1881606618, 565037515 });
                // seedC grows past its guard threshold here, which stops this branch from running
                // a second time.
                seedC = seedC + wordsA.length
                        + rendererB.toString().length();
            }
        }
        return super.toString();
    }
}
