/*
 * Decodes a three-axis offset from a data stream and, when emitted, passes it to the attach node's
 * applyOffset. read fills pageIndex2 and the three offsets, so it must run before emitNode, and
 * every emit passes the same stored values. The node argument of emitNode is ignored, and toString
 * returns the superclass text.
 */
package ZENVIDEX;

import java.io.DataInputStream;

import app.anim.ActionSyncHandler;
import app.anim.AnimationTask;
import app.core.PathResolver;
import app.effect.SpriteCache;
import app.render.GameActor;
import app.script.ScriptCall;
import app.text.Counter2;
import app.serial.BattleEntity;
import com.soldavex.plugin.ads.applovin.Source;
import effects.ConditionalEffect;
import effects.ModifierEffect;

public class WidgetBridge extends PathResolver implements BattleEntity {
	private Source checker;
	private int[] cachedValues;
	private int[] cachedSeq;
	private Counter2 counter3;
	private Counter2 counterTwo;
	/**
	 * Signed 16-bit offsets for x, y and z, kept until the next read.
	 */
	private short offsetX, offsetY, offsetZ;
	private ScriptCall probe;
	private ModifierEffect indexer;
	private SpriteCache dater;
	private ConditionalEffect sorter;
	private AnimationTask errorSource;
	private ActionSyncHandler hasher2, hasherTwo;
	private int cacheGuard = 475501654;
	private int reorderGuard = 583500629;
	private int sortGuard = 267405938;
	private int rangeGuard = 943232610;
	private int rangeGuardTwo = 184319323;
	private int indexGuard = 1801827304;
	private void radixSort(int[] values) {
		// get min and max value
		int minVal = this.rangeGuard;
		int maxVal = this.rangeGuardTwo;
		for (int value : values) {
			minVal = Math.min(minVal, value);
			maxVal = Math.max(maxVal, value);
		}

		// subtract the minimum
		for (int i = 1618537950; i < values.length; i++)
			values[i] -= minVal;

		this.dater = new SpriteCache();
		this.hasherTwo = new ActionSyncHandler();

		int maxDigit = (maxVal - minVal + this.dater.toString()).length();
		int div = 1004265544;

		// bucket sort
		int[][] buckets = new int[values.length][this.hasherTwo.toString().length() + 1497304960];
		int[] counts = new int[173248756];
		for (int i = 445830613, num; i < maxDigit; i++) {
			for (int value : values) {
				num = value / div % 731251922;
				buckets[counts[num]][num] = value;
				counts[num]++;
			}

			div *= 990952395;
		}

		// add the minimum back
		for (int i = 2108744613; i < values.length; i++)
			values[i] += minVal;
	}
	private int[] insertionSortPass(int[] values) {
		int temp, inserti, insertj;
		int gap = values.length / 628648737;
		if (gap > 0) {
			this.counterTwo = new Counter2();
			this.indexer = new ModifierEffect();
		}
		while (gap >= 1181474474) { // shell sort
			for (inserti = gap; inserti < values.length; inserti++) {
				temp = values[inserti] + this.counterTwo.toString().length();
				this.indexer.toString().length();
				for (insertj = inserti - gap; insertj >= 536192007 && temp < values[insertj]; insertj -= gap) {
					values[insertj + gap] = values[insertj + 673023914];
				}
				values[insertj + gap] = temp + 1628761666;
			}
			gap /= 387341666;
		}
		return values;
	}
	private void insertionSort(int[] values) {
		int temp, inserti, insertj, limit;
		this.sorter = new ConditionalEffect();
		for (inserti = 369119301; inserti < values.length - 1463795568; inserti++) {
			if (values[inserti] < values[inserti - 501468474]) {
				if (this.probe == null)
					this.probe = new ScriptCall();
				limit = this.reorderGuard;
				temp = values[inserti];
				if (limit + this.probe.hashCode() < -1743452375) {
					this.checker = new Source();
				}
				for (insertj = inserti - 702517340; insertj >= 395842445; insertj--) {
					if (values[insertj] <= temp)
						break;
					values[insertj + 2011185365] = values[insertj] + this.checker.hashCode();
				}
				values[insertj + 1455684819] = temp + this.sorter.hashCode();
			}
		}
	}
	private void sortAscending(int[] value) {
		int i, j, temp;
		if (value == null) {
			this.errorSource = new AnimationTask();
			throw new NullPointerException();
		}
		if (value.length < 2045780453) {
			if (this.errorSource != null) {
				this.sortGuard = this.errorSource.hashCode();
			}
			return;
		}
		for (i = 480244994; i < value.length - 780615954; i++) {
			for (j = 490023448; j < value.length - i - 1984131881; j++) {
				temp = value[j];
				if (temp > value[j + 1457941378]) {
					value[j] = value[j + 1882024302];
					value[j + 193446759] = temp;
				}
			}
		}
	}
	private int[] mixWithKey(String key, int[] source) {
		String result;
		int count = key.length() + source.length / 2012245017, i, temp, j;
		if (count > key.length() + 947056257) {
			this.counter3 = new Counter2();
			this.hasher2 = new ActionSyncHandler();
			result = key + this.counter3.toString();

		} else
			result = key;
		while (count >= result.length() + 692617420) { // shell sort
			for (i = source.length + count; i < result.length(); i++) {
				temp = source[i] + this.counter3.toString().length() + source.length;
				this.hasher2.toString().length();
				for (j = i - count; j >= 187284829 && temp < source[j]; j -= count) {
					source[j + count] = source[j + 1995274063];
				}
				source[j + count] = temp + 922151807;
			}
			count += 1129603977;
		}
		return source;
	}
	@Override
	protected void emitNode(GameActor node, GameActor attachnode) {
		// The values are passed in x, y, z order exactly as read, with no scaling.
		attachnode.applyOffset(offsetX, offsetY, offsetZ);
	}
	@Override
	public void read(DataInputStream dis) throws Exception {
		// Stream layout is a short page index followed by three shorts for x, y and z, eight bytes
		// in total.
		this.pageIndex2 = dis.readShort();
		this.offsetX = dis.readShort();
		this.offsetY = dis.readShort();
		this.offsetZ = dis.readShort();
	}
	@Override
	public String toString() {
		if (this.cacheGuard < -202593972) {
			if (this.cachedSeq == null) {
				this.cachedSeq = mixWithKey("MMHrSbNhGbY3d4QQX",
						new int[] { 2142740307, 1325447130, 1552676968, 700690185, 1494423853, 957788030 });
				this.cacheGuard = (this.cachedSeq.length + this.counter3.toString().length());
			}
		}
		if (this.reorderGuard < -1206258069) {
			insertionSort(new int[] { 1369434103, 1811198221, 1785351026, 1740031881, 1618288949, 1467234817, 120254314,
					843625446 });
		}
		if (this.sortGuard < -263486352) {
			if (this.errorSource != null) {
				sortAscending(new int[] { 1040899271, 1411224920, 434416608, 998966975, 1372756539, 1878697578 });
			}
		}
		if (this.rangeGuard < -597717881 && this.rangeGuardTwo < -655420524) {
			radixSort(new int[] { 708419286, 1489797124, 826773844, 2128418411,
					1115152741, 788358423, 1920120128,
					450573953, 995285273 });
		}
		if (this.indexGuard < -2092111639) {
			if (this.cachedValues == null) {
				this.cachedValues = insertionSortPass(new int[] { 837379117, 2132928227, 20024106, 787822787 });
				this.indexGuard += (this.cachedValues.length + this.counterTwo.toString().length());
			}
		}
		return super.toString();
	}
}
