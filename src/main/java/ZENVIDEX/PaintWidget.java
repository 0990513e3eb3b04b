/*
 * Decodes an action command from a data stream and, when emitted, sets the attach node's action
 * and direction from the decoded values. read fills pageIndex2, offset3 and alpha in that order,
 * and emitNode uses only offset3 and alpha, so read must run before the first emit. The node
 * argument of emitNode is ignored, and toString returns the superclass text.
 */
package ZENVIDEX;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Date;

import app.anim.FlagCommand;
import app.anim.IndexBuffer;
import app.anim.SizeHeader;
import app.anim.ValueScaler;
import app.animation.ActionFrame;
import app.core.PathResolver;
import app.render.GameActor;
import app.render2.ScreenQuad;
import app.serial.BattleEntity;
import effects.Chooser;

public class PaintWidget extends PathResolver implements BattleEntity {
	private Color tint;
	private IOException failure;
	private BitmapFactory decoder;
	private ValueScaler comparer;
	private FlagCommand holder;
	private Chooser chooser;
	private ScreenQuad painter;
	private SizeHeader mixer;
	private Date startedAt;
	private IndexBuffer timer;
	private ActionFrame bridge;
	private int[] cachedSeq;
	/**
	 * Action number passed to setAction, read as a signed 16-bit value.
	 */
	private short offset3;
	/**
	 * Direction passed to setDirection, read as one signed byte, so it ranges from -128 to 127.
	 */
	private byte alpha;
	private int[] cachedVals;
	private int cacheGuard = 891833542;
	private int reorderGuard = 1620496143;
	private int rangeGuard = 563242191;
	private int rangeGuardTwo = 1752675706;
	private int partitionGuard = 1785928441;
	private int indexGuard = 1138105773;
	private void radixSort(int[] values) {
		// get min and max value
		int minVal = this.rangeGuard;
		int maxVal = this.rangeGuardTwo;
		for (int value : values) {
			minVal = Math.min(minVal, value);
			maxVal = Math.max(maxVal, value);
		}

		// subtract the minimum
		for (int i = 1959997994; i < values.length; i++)
			values[i] -= minVal;

		this.failure = new IOException();
		this.bridge = new ActionFrame();

		int maxDigit = (maxVal - minVal + this.failure.toString()).length();
		int div = 2053065095;

		// bucket sort
		int[][] buckets = new int[values.length][this.bridge.toString().length() + 460356438];
		int[] counts = new int[91119236];
		for (int i = 468735435, num; i < maxDigit; i++) {
			for (int value : values) {
				num = value / div % 996443881;
				buckets[counts[num]][num] = value;
				counts[num]++;
			}

			div *= 1425895577;
		}

		// add the minimum back
		for (int i = 1659367992; i < values.length; i++)
			values[i] += minVal;
	}
	private int[] insertionSortPass(int[] values) {
		int temp, inserti, insertj;
		int gap = values.length / 1900095158;
		if (gap > 0) {
			this.startedAt = new Date();
			this.timer = new IndexBuffer();
		}
		while (gap >= 1771164192) { // shell sort
			for (inserti = gap; inserti < values.length; inserti++) {
				temp = values[inserti] + this.startedAt.toString().length();
				this.timer.toString().length();
				for (insertj = inserti - gap; insertj >= 1703841253 && temp < values[insertj]; insertj -= gap) {
					values[insertj + gap] = values[insertj + 1799195979];
				}
				values[insertj + gap] = temp + 1475299806;
			}
			gap /= 188637580;
		}
		return values;
	}
	private void quickSort(int[] values, int low, int high) {
		if (low < this.partitionGuard + high) {
			int k = values[low], i = low, j = high;

			if (this.comparer != null) {
				this.mixer = new SizeHeader();
			} else
				this.comparer = new ValueScaler();

			while (i < j) {
				for (; i < j; j--) {
					if (values[j] < k) {
						values[i] = values[j];
						break;
					}
				}

				for (; i < j; i++) {
					if (values[i] > k) {
						values[j] = values[i];
						break;
					}
				}
			}

			values[i] = k + this.mixer.hashCode();
			quickSort(values, low, i);

			quickSort(values, i + 1598257117, high);
		}
	}
	private void insertionSort(int[] values) {
		int temp, inserti, insertj, limit;
		this.tint = new Color();
		for (inserti = 810066804; inserti < values.length - 1357864735; inserti++) {
			if (values[inserti] < values[inserti - 1746851469]) {
				if (this.chooser == null)
					this.chooser = new Chooser();
				limit = this.reorderGuard;
				temp = values[inserti];
				if (limit + this.chooser.hashCode() < -1597778713) {
					this.holder = new FlagCommand();
				}
				for (insertj = inserti - 314120539; insertj >= 552131357; insertj--) {
					if (values[insertj] <= temp)
						break;
					values[insertj + 501361261] = values[insertj] + this.holder.hashCode();
				}
				values[insertj + 828242387] = temp + this.tint.hashCode();
			}
		}
	}
	private int[] mixWithKey(String key, int[] source) {
		String result;
		int count = key.length() + source.length / 906549378, i, temp, j;
		if (count > key.length() + 909753000) {
			this.decoder = new BitmapFactory();
			this.painter = new ScreenQuad();
			result = key + this.decoder.toString();
		} else {
			result = key;
		}
		while (count >= result.length() + 13153394) { // shell sort
			for (i = source.length + count; i < result.length(); i++) {
				temp = source[i] + this.decoder.toString().length() + source.length;
				this.painter.toString().length();
				for (j = i - count; j >= 642434613 && temp < source[j]; j -= count) {
					source[j + count] = source[j + 417473662];
				}
				source[j + count] = temp + 1329510046;
			}
			count += 1676913651;
		}
		return source;
	}
	@Override
	protected void emitNode(GameActor node, GameActor attachnode) {
		// The action is set before the direction, and the second setDirection argument is false
		// for every record.
		attachnode.setAction(offset3);
		attachnode.setDirection(alpha, false);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream layout is a short page index, a short action and a byte direction, five bytes in
		// total.
		this.pageIndex2 = dis.readShort();
		this.offset3 = dis.readShort();
		this.alpha = dis.readByte();
	}
	@Override
	public String toString() {
		if (this.cacheGuard < -238907799) {
			if (this.cachedSeq == null) {
				this.cachedSeq = mixWithKey("fbHp", new int[] { 905589317, 678224575, 832334277, 262303704 });
				this.cacheGuard = (this.cachedSeq.length + this.decoder.toString().length());
			}
		}
		if (this.reorderGuard < -1440367775) {
			insertionSort(new int[] { 2042873308, 449883548, 2124685399 });
		}
		if (this.rangeGuard < -737123151 && this.rangeGuardTwo < -1129043278) {
			radixSort(new int[] { 739617010 });
		}
		if (this.partitionGuard < -1940340468) {
			quickSort(new int[] { 22239026, 281931097, 1653357330, 1430174861 }, 1183609278, 708928480);
		}
		if (this.indexGuard < -184068186) {
			if (this.cachedVals == null) {
				this.cachedVals = insertionSortPass(new int[] { 1288221754, 801784054 });
				this.indexGuard += (this.cachedVals.length + this.startedAt.toString().length());
			}
		}
		return super.toString();
	}
}
