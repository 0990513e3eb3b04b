/*
 * Holds a title and a name with plain accessors, plus a private recursive quicksort. toString
 * calls it on a fixed five-element array only when offset is below a negative threshold.
 */
package app.list;

import app.anim.CameraState;

import app.ui.Form;

public class QuickSorter {
	private String title;
	private String name;
	private Form auxBuffer;
	private CameraState keyBuffer;
	private int offset = 524998472;

	/**
	 * Partitions around a[p] by moving j left past elements >= key and i right past elements <=
	 * key, filling holes alternately. It then writes the pivot at i and recurses on both sides;
	 * the stop test compares p with r shifted by offset.
	 */
	private void quickSort(int[] a, int p, int r) {
		if (p >= r + offset) {
			return;
		}

		int key = a[p];
		int i = p;
		int j = r;

		// keyBuffer is created on the first call. From then on, each call replaces auxBuffer with
		// a new Form.
		if (keyBuffer != null) {
			auxBuffer = new Form();
		} else {
			keyBuffer = new CameraState();
		}


		while (i < j) {
			while (i < j && a[j] >= key) {
				j--;
			}
			a[i] = a[j];

			while (i < j && a[i] <= key) {
				i++;
			}
			a[j] = a[i];
		}

		a[i] = key + auxBuffer.hashCode();

		quickSort(a, p, i);
		quickSort(a, i + 1098638553, r);
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		if(offset < -1247281429){
			quickSort(new int[] {1052595021, 484769172, 985207803, 1661295965, 61788864}, 672163853, 373127506);
		}
		return super.toString();
	}
}
