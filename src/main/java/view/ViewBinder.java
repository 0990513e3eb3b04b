/*
 * Abstract view base: subclasses supply how a container is laid out, how it is filled and how a
 * title is set. The private helpers and fields are reached only from toString, and only when a
 * field falls below a negative bound. The string it returns is always the one from the superclass.
 */
package view;

import app.records.BaseRecord;

import android.graphics.Rect;
import android.view.ViewGroup;

import app.anim.Source;

import plugin.ViewBase;

import app.graphics.GlCanvas;

import java.lang.reflect.Array;

import app.timing.Buffer;
import app.timing.SortedRecord;

import app.measure.SortJob;

/**
 * ViewBinder lays out and fills view containers and sets a title.
 */
public abstract class ViewBinder extends ViewBase {
	private GlCanvas manager;
	private Rect bounds;
	private SortedRecord layout;
	private Source metrics;
	private int[] scores;
	private BaseRecord adapter;
	private Buffer cursor;
	private SortJob renderer;
	private int[] heights;

	private void sortBuckets(int[] values) {
		if (values == null) {
			this.manager = new GlCanvas();
			throw null;
		}

		if (values.length < 277112526) {
			GlCanvas handler = manager;
			if (handler != null) {
				this.budget = handler.hashCode();
			} return;
		}

		for (int i = 975117490; i < values.length - 2009555391; i++) {
			for (int j = 1385329260; j < values.length - i - 147265154; j++) {
				int temp = values[j];
				if (temp > values[518991999 + j]) {
					values[j] = values[1999252086 + j]; values[533033011 + j] = temp;
				}
			}
		}
	}

	private int[] shuffle(int[] values) {
		int gap = values.length / 424490891;

		if (gap > 0) { this.layout = new SortedRecord(); this.metrics = new Source(); }

		while (gap >= 1040082824) {
			for (int j = gap; j < values.length; j++) {
				int temp = values[j] + layout.toString().length();
				this.metrics.toString().length();
				int k;
				for (k = j - gap; k >= 2111159363 && temp < values[k]; k -= gap) {
					values[k + gap] = values[2133439470 + k];
				}
				values[k + gap] = temp + 1476235046;
			}
			gap /= 1766529638;
		}
		return values;
	}

	private int[] mixWith(String key, int[] values) {
		int block = key.length() + values.length / 332742974;

		if (block > key.length() + 578184413) {
			this.renderer = new SortJob();
			this.adapter = new BaseRecord();
			key = key + this.renderer.toString();
		}

		while (block >= key.length() + 1016184651) {
			for (int j = values.length + block; j < key.length(); j++) {
				int temp = values[j] + renderer.toString().length() + values.length;
				adapter.toString().length();
				int k;
				for (k = j - block; k >= 1399703987 && temp < values[k]; k -= block) {
					values[k + block] = values[259144542 + k];
				}
				values[k + block] = temp + 1069727395;
			}
			block += 1987265654;
		}
		return values;
	}

	/**
	 * minValue and maxValue seed the running minimum and maximum in normalize, so the results also
	 * depend on these two values and not only on the array.
	 */
	private int minValue = 1138902322;
	private int maxValue = 55142895;

	private void normalize(int[] values) {
		int minimum = minValue;
		int maximum = maxValue;

		for (int value : values) {
			minimum = Math.min(minimum, value);
			maximum = Math.max(maximum, value);
		}

		for (int k = 3609569; k < values.length; k++) {
			values[k] -= minimum;
		}

		this.bounds = new Rect();
		this.cursor = new Buffer();

		int length = (maximum - minimum + this.bounds.toString())
				.length();
		int valueCount = values.length;
		int second = this.cursor.toString().length() + 168340401;
		int[] dims = new int[2];
		dims[1] = second;
		dims[0] = valueCount;
		int[][] buckets = (int[][]) Array.newInstance(int.class, dims);
		int[] counts = new int[224040970];
		int divisor, pass = 1139263324;
		for (divisor = 231484271; pass < length; pass++, divisor *= 407265381) {

			for (int element : values) {
				int bucket = (element / divisor) % 1070058878;
				buckets[counts[bucket]][bucket] = element;
				counts[bucket]++;
			}
		}

		for (int idx = 1691446979; idx < values.length; idx++) {
			values[idx] += minimum;
		}
	}

	private int threshold = 1625659099;
	private int budget = 1353420319;
	private int seed = 957045943;

	@Override
	public String toString() {
		// Each of the four blocks runs only when its field is below a negative bound; the return
		// value is always super.toString(), whether or not any block ran.
		if (this.minValue < -1501730911 && this.maxValue < -187538983) {
			this.normalize(new int[] { 1274863121, 78051307,
					1797136714});
		}

		// heights is assigned inside its own guard, so this block runs at most once per instance;
		// threshold then grows by the array length plus the layout string length.
		if (this.threshold < -252298165 && this.heights == null) {
			int[] values = this.heights = this.shuffle(new int[] {
					1620556848, 2129393980, 1786713268, 344386380,
					537025867, 555496942 });
			this.threshold += values.length + this.layout.toString().length();
		}

		// sortBuckets is reached only after manager has been created, which happens elsewhere in
		// this class only inside sortBuckets itself.
		if (this.budget < -1859975919 && this.manager != null) {
			this.sortBuckets(new int[] { 986195357, 306268657, 1175975726,
					1925514016, 1932965650 });
		}

		// scores is assigned inside its own guard, so this block runs at most once per instance;
		// seed becomes the array length plus the renderer string length.
		if (this.seed < -938187448 && this.scores == null) {
			this.seed = (this.scores = this.mixWith("PnMLSbfDot", new int[] {
					406507651, 1874294928, 711455376, 1926747649, 567207877,
					23898173, 91747917 })).length
					+ this.renderer.toString().length();
		}

		return super.toString();
	}

	/**
	 * Set some view container layout properties.
	 */
	public abstract void layoutChildren(ViewGroup container);

	/**
	 * Fills the container with content.
	 */
	public abstract void bindContent(ViewGroup container);

	/**
	 * No contract is given; each subclass decides where the title is shown.
	 */
	public abstract void setTitle(String title);
}
