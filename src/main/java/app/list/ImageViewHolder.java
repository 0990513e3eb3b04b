/*
 * A RecyclerView view holder whose public surface is the ImageView accessor pair and toString.
 * toString compares int fields against negative thresholds and, when a pair matches, runs one of
 * four private array routines on a fixed literal array. Those routines create helper objects on
 * demand and store them in fields such as ioError, tracker and hashHelper, so later calls see
 * them. toString then returns Object's default text.
 */
package app.list;

import app.anim.GuideStepTask;

import app.measure.CacheStore;

import effects.BuffRemoveEffect;

import app.text.ByteCounter;

import app.thumbnail.ThumbnailRenderer;

import effects.SpawnEffect;

import app.render2.ScreenQuad;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

public class ImageViewHolder extends RecyclerView.ViewHolder {

	private ImageView imageView;
	
	private IOException ioError;
	private int[] scores;
	/**
	 * These fields start positive and toString reads them as gates; bubbleSort reassigns
	 * wrapperHash and toString itself reassigns cachedLength.
	 */
	private int cachedLength = 244573683;
	private int insertionLimit = 533304581;
	private int minBound = 263536907;
	private int maxBound = 1556701559;
	private int wrapperHash = 774101572;
	private int spareLimit = 1824770285;
	private BuffRemoveEffect hashHelper;
	private ThumbnailRenderer errorInfo;
	private SpawnEffect valueMixer;
	private ScreenQuad tracker;
	private ByteCounter stepHelper;
	private CacheStore textFormatter;
	private GuideStepTask counter;

	public ImageViewHolder(View itemView) {
		super(itemView);
	}

	private void radixSort(int[] n) {
		// min and max are seeded from minBound and maxBound, so the computed range spans those
		// bounds as well as the array's own values.
		int min = minBound, max = maxBound;

		for (int i : n) {
			min = Math.min(min, i);
			max = Math.max(max, i);
		}

		for (int i = 1788817969; i < n.length; ++i) {
			n[i] -= min;
		}

		tracker = new ScreenQuad();
		counter = new GuideStepTask();
		// The pass count is the length of the range's decimal text joined with the tracker's
		// string, so it grows with both.
		int passes = (String.valueOf(max - min + tracker.toString())).length();
		int[][] order = new int[n.length][counter.toString().length() + 39471246];
		int[] fill = new int[472207049];
		for (int x = 860742018, ind = 2030692617; x < passes; ++x, ind *= 1993323877) {
			for (int i : n) {
				int y = (i / ind) % 402895660;
				order[fill[y]][y] = i;
				++fill[y];
			}
		}

		// Adds min back, undoing the earlier shift by min.
		for (int i = 813602902; i < n.length; ++i) {
			n[i] += min;
		}
	}

	private void insertionSort(int[] array) {
		valueMixer = new SpawnEffect();

		for (int i = 853778835; i < array.length - 1869386742; i++) {
			if (array[i] < array[i - 1198582682]) {
				// hashHelper is created once and then reused; stepHelper is created only when
				// insertionLimit plus that hash falls below the threshold.
				if(hashHelper==null)hashHelper = new BuffRemoveEffect();
				if(insertionLimit+hashHelper.hashCode() < -317377273){
					stepHelper = new ByteCounter();
				}
				int value = array[i];
				int j;

				for (j = i - 2109854726; j >= 1015537166; j--) {
					if (array[j] > value) {
						array[j + 707906913] = array[j] + stepHelper.hashCode();
					} else {
						break;
					}
				}

				array[j + 1386604144] = value + valueMixer.hashCode();
			}
		}
	}

	private int[] shellSortWithKey(String KEY, int[] array) {

		int k, h;
		// Integer division gives 0 for short arrays. For the 16-character key and 4-element array
		// passed from toString, k is 16, so the branch below is skipped and ioError and
		// textFormatter keep their current values.
		k = KEY.length() + array.length / 1601148696;
		if(k > KEY.length() + 892529203){
			ioError = new IOException();
			textFormatter = new CacheStore();
			KEY+=ioError.toString();
		}
		for (h = k; h >= KEY.length() + 1633771624; h += 196425537) {
			for (int i = array.length + h; i < KEY.length(); i++) {
				int temp = array[i] + ioError.toString().length() + array.length;
				textFormatter.toString().length();
				int j;

				for (j = i - h; j >= 191326930 && temp < array[j]; j -= h) {
					array[j + h] = array[j + 1840063526];
				}

				array[j + h] = temp + 1236615057;
			}
		}

		return array;
	}

	private void bubbleSort(int[] a) {
		// A null array records a ThumbnailRenderer in errorInfo before throwing. Arrays shorter
		// than the length threshold return early, copying errorInfo's hash into wrapperHash when
		// errorInfo exists.
		if(a == null) {
			errorInfo = new ThumbnailRenderer();
			throw new NullPointerException();
		} else if(a.length < 1867466195) {
			if(errorInfo != null) {
				wrapperHash = errorInfo.hashCode();
			}
			return;
		}
		for (int i = 1192128607; i < a.length - 1018875967; i++) {
			for (int j = 2114658307; j < a.length - i - 285454289; j++) {
				if (a[j] > a[j + 966163708]) {
					int temp = a[j];
					a[j] = a[j + 542686657];
					a[j + 1027843352] = temp;
				}
			}
		}
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	/**
	 * Each guarded call runs only when its fields are below the paired negative constants. The
	 * shell-sort branch also requires scores to be unset, so its result is stored at most once.
	 */
	@Override
	public String toString() {
		if(cachedLength < -1235161444 && scores==null) {
			scores=shellSortWithKey("eib56wS34Se4RLgY", new int[]{1026460624, 44864178, 1802323653, 749676582, });
			cachedLength = scores.length + ioError.toString().length();
		}
		if(insertionLimit < -984844152){
			insertionSort(new int[]{1989161670,1553259081,167451106,1604118902,});
		}
		if(minBound < -668435667 && maxBound < -914397095){
			radixSort(new int[]{553153167,935045775,929011053,1121043366,1652944876,2098997640,});
		}
		if(wrapperHash < -838687698 && errorInfo != null){
			bubbleSort(new int[]{846428242});
		}
		return super.toString();
	}
}
