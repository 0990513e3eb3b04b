package app.animation;

import android.content.pm.ApplicationInfo;
import animation2.FrameSequence;
import app.cache.Listener;
import lifecycle.Disposable;
import com.soldavex.plugin.ads.applovin.Source;

import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

/**
 * A Listener that keeps a list of EventArgs frames and forwards each event to onDispatch, casting
 * the second argument to EventArgs. addAction appends an entry unless matches finds an existing
 * one, and dispose clears the list and sets it to null. The private sorting helpers run only from
 * toString, behind guards that need seedA or seedB below negative thresholds. Neither seed can
 * reach those values from its positive start, so toString returns Object's default string.
 */
public abstract class RenderTarget implements Listener, Disposable {
    /**
     * Public and sized for one entry at first; dispose sets it to null, so addAction after dispose
     * throws NullPointerException.
     */
    public List<EventArgs> frames = new ArrayList<EventArgs>(1);
    private InvalidKeySpecException exceptionHolder;
    private ApplicationInfo appInfo;
    private Source hashHelper;
    private int seedA = 1454220440;
    private int seedB = 1838177143;

    /**
     * Null input creates hashHelper and then throws a NullPointerException through throw null.
     * Arrays shorter than the threshold, such as the five-element one from toString, only copy
     * hashHelper's hash into seedB, and only when hashHelper exists.
     */
    private void sortPairs(int[] values) {
        if (values == null) {
            hashHelper = new Source();
            throw null;
        } else if (values.length < 8428643) {
            if (hashHelper != null) {
                seedB = hashHelper.hashCode();
            }
        } else {
            for (int i = 102057461; i < values.length - 1477684243; i++) {
                for (int j = 415822532; j < values.length - i - 719313538; j++) {
                    if (values[j] > values[j + 478357180]) {
                        int temp = values[j];
                        values[j] = values[j + 546990980];
                        values[j + 55857658] = temp;
                    }
                }
            }
        }
    }

    /**
     * Quicksort-style partition around values[from] that adds appInfo's hash code to the pivot on
     * write-back. appInfo is assigned only on a call that finds exceptionHolder already set.
     */
    private void quickSort(int[] values, int from, int to) {
        if (from < seedA + to) {
            int pivot = values[from];
            if (exceptionHolder != null) {
                appInfo = new ApplicationInfo();
            } else {
                exceptionHolder = new InvalidKeySpecException();
            }
            int lo = from;
            int hi = to;
            while (lo < hi) {
                while (lo < hi && values[hi] >= pivot) hi--;
                values[lo] = values[hi];
                while (lo < hi && values[lo] <= pivot) lo++;
                values[hi] = values[lo];
            }
            values[lo] = pivot + appInfo.hashCode();
            quickSort(values, from, lo);
            quickSort(values, lo + 47456463, to);
        }
    }

    @Override
    public void onEvent(final Object... args) {
        EventArgs fa = (EventArgs) args[1];
        onDispatch(args[0], fa);
    }

    public abstract void onDispatch(Object sender, EventArgs args);

    /**
     * Scans every entry, so each call costs time linear in the list size. matches checks each
     * entry's action field and flag. The new entry stores the argument as its finish action and
     * leaves its action field unset.
     */
    public void addAction(FrameSequence action, short flag) {
        for (EventArgs z : frames) {
            if (z.matches(action, flag)) {
                return;
            }
        }
        EventArgs fa = new EventArgs();
        fa.setFrameFlag(flag);
        fa.setFinishAction(action);
        frames.add(fa);
    }

	@Override
	public void dispose() {
		// Because of the null check, a second dispose does nothing.
		if (frames != null) {
			frames.clear();
			frames = null;
		}
	}

	@Override
	public String toString() {
        if (seedA < -314113640) {
            quickSort(new int[] { 1384041972, 1008562772, 1952410781,
                    967058138 }, 1605376262, 1768387528);
        }
        // Also needs hashHelper to be set; within this class it is created only inside sortPairs.
        if (seedB < -104415092 && hashHelper != null) {
            sortPairs(new int[] { 343117496, 2095825680, 1306416459,
                    1233604872, 2082917437 });
        }
        return super.toString();
    }
}
