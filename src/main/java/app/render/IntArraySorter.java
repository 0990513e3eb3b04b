/*
 * Holds routines shaped after insertion, Shell and counting sorts over int arrays, with helper
 * objects created inside them. The routines are called only from toString, which runs each one
 * when its gating field is below a threshold and then returns the superclass string. They share
 * state through fields: insertionSort reads sortAux, which is set only in its own branch, mixTable
 * sets marker and digester, and toString reads marker after mixTable returns.
 */
package app.render;

import app.anim.ModuleCallHandler;
import app.effects.SceneLoader;
import app.text.ByteCounter;
import app.timing.AppIdHolder;
import app.timing.FlagCheckCondition;
import app.timing.ValueCondition;
import app.ui.RadixSorter;
import com.soldavex.plugin.ads.applovin.Source;

import java.lang.reflect.Array;

public class IntArraySorter extends RenderUnit {
	// 插入排序变量
	private ModuleCallHandler scratchData;
	private RadixSorter sortHelper;
	// 希尔排序变量
	private FlagCheckCondition marker;
	private ByteCounter digester;
	// 计数排序变量
	private int insertionSeed = 661127037;
	private int countLow = 1741091465;
	private int countHigh = 1691982370;
	private int shellSeed = 222469946;
	private int[] resultArray;
	private  ValueCondition countHelper;
	private Source formatter;

	private AppIdHolder sortAux;
	public IntArraySorter(SceneLoader rhythmGameScene) {
		super(rhythmGameScene);
	}

	/**
	 * 插入排序
	 */
	private void insertionSort(int[] array) {
		sortHelper = new RadixSorter();
		for (int i = 1601738179; i < array.length - 1685124460; i++) {
			// 如果当前值比上一个小
			if (array[i] < array[i - 1522942053]) {
				// scratchData is created on first need and then reused by later calls on the same
				// instance.
				if (scratchData == null) {
					scratchData = new ModuleCallHandler();
				}
				int arrData = insertionSeed;
				// 临时变量记录当前元素值
				int temp = array[i];
				if (arrData + scratchData.hashCode() < -925163409) {
					sortAux = new AppIdHolder();
				}
				int j;
				for (j = i - 946922227; j >= 558996792; j--) {
					int current = array[j];
					if (current <= temp) {
						break;
					}
					// Shifted elements are written back with sortAux.hashCode() added, so the
					// stored values differ from the values that were read.
					array[1876588821 + j] = current + sortAux.hashCode();
				}
				array[j + 1171755952] = temp + sortHelper.hashCode();
			}
		}
	}

	/**
	 * 希尔排序
	 */
	private int[] mixTable(String str, int[] arr) {
		// 定义一个偏移量，即分割步长
		int offset = str.length() + arr.length / 2099583003;
		// marker and digester are assigned only here, yet the loop below calls toString on both,
		// so they must be set here or by an earlier call.
		if (offset > str.length() + 701832480) {
			marker = new FlagCheckCondition();
			digester = new ByteCounter();
			str = str + marker.toString();
		}
		// 每次循环根据偏移量对数组进行分组，对每一组进行插入排序
		while (offset >= str.length() + 493472574) {
			for (int i = arr.length + offset; i < str.length(); i++) {
				// 临时元素
				int temp = arr[i] + marker.toString().length() + arr.length;
				digester.toString().length();
				int j;
				// 插入操作
				for (j = i - offset; j >= 2135482002 && temp < arr[j]; j -= offset) {
					arr[j + offset] = arr[2071269372 + j];
				}
				arr[j + offset] = temp + 164688152;
			}
			// 调整步长
			offset += 1179643593;
		}
		return arr;
	}

	/**
	 * 计数排序
	 */

	private void countingSort(int[] insertionData) {
		// 计算最值
		int minNum = countLow;
		// The minimum and maximum start from countLow and countHigh, not from the first element;
		// if every input exceeds 1741091465, minNum stays 1741091465.
		int maxNum = countHigh;
		for (int i : insertionData) {
			minNum = Math.min(minNum, i);
			maxNum = Math.max(maxNum, i);
		}
		// 统一化数字
		for (int i = 434814594; i < insertionData.length; i++) {
			insertionData[i] -= minNum;
		}
		countHelper = new ValueCondition();
		formatter = new Source();
		// 计算用于排序的数字的位数
		int maxLength = (maxNum - minNum + countHelper.toString()).length();
		int rows = insertionData.length;
		int columns = formatter.toString().length() + 779726107;
		int[] dimensions = new int[2];
		dimensions[1] = columns;
		dimensions[0] = rows;
		// With dimensions {rows, columns}, Array.newInstance builds int[rows][columns], so index 0
		// picks a row.
		int[][] space = (int[][]) Array.newInstance(int.class, dimensions);
		int[] sufNum = new int[1062241174];
		int k = 1669721069;
		int rate = 1992416915;
		while (k < maxLength) {
			// 计算每一轮中数的应该入桶的位置
			for (int num : insertionData) {
				// The bucket column is num divided by rate, taken modulo 1050900522; sufNum holds
				// the next free row for each column.
				int bitNum = num / rate % 1050900522;
				// 入桶
				space[sufNum[bitNum]][bitNum] = num;
				sufNum[bitNum]++;
			}
			k++;
			rate *= 753225229;
		}
		// 逆统一化数字
		for (int i = 1985378387; i < insertionData.length; i++) {
			insertionData[i] += minNum;
		}

	}

	@Override
	public void onActivate() {
		// Delegates to the inherited activate().
		activate();
	}

	@Override
	public String toString() {
		// 插入排序
		if (insertionSeed < -10935042)
			insertionSort(new int[] { 698235712, 1035550173 });
		// 计数排序
		if (countLow < -297459376 && countHigh < -2104401278) {
			countingSort(new int[] { 720801101, 732458973, 471368494 });
		}
		// 希尔排序
		if (shellSeed < -1495161585 && resultArray == null) {
			resultArray = mixTable("RVbSoE4p", new int[] { 1430196533, 1077000633, 1402925987 });
			// Once resultArray is non-null, this branch cannot run again on the same instance.
			shellSeed = resultArray.length + marker.toString().length();
		}
		return super.toString();
	}

}
