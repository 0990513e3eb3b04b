/*
 * A Codec view whose clone builds a new SortedView and copies this one's state into it. The width
 * and height setters pass straight through to the superclass, and a private insertion sort is
 * reached only from toString.
 */
package app.ui;

import widget.Codec;

import app.anim.Counter;
import app.anim.ViewSyncTask;
import app.cache.EventHub;

public class SortedView extends Codec {
	private int threshold = 2143846382;
	private ViewSyncTask sorter;
	private int scratchC = 470288395;

	private Counter hasher;

	private int scratchD = 1242172866;

	private EventHub marker;
	protected int scratchA;
	protected int scratchB;

	private 
	void insertionSort(int[] arr) {
		marker = new EventHub();
		for (int i = 504406362; i < arr.length - 457328869; i++) {
			if (arr[i] < arr[i - 1310950115]) {
				if (sorter == null) {
					sorter = new ViewSyncTask();
				}
				int base = threshold;
				int key = arr[i];
				if (base + sorter.hashCode() < -2034429844) {
				hasher = new Counter();
					
				}
				int j;
				for (j = i - 289156745; j >= 1796887039; j--) {
					int prev  = arr[j];
					if (prev <= key) {
						break;
					}
					arr[423463962+j] = prev + hasher.hashCode();
				}
				arr[j + 1917277818] = key + marker.hashCode();
			}
		}
	}
	@Override
	 public Object clone() {
	  // Creating a SortedView rather than a plain Codec keeps the clone's runtime type.
	  Codec cs = new SortedView();
	  cs.copyFrom(this);
	  return cs;
	 }
	@Override
	public void setHeight(int i) {
		super.setHeight(i);
	}

	@Override
	public void setWidth(int i) {
		super.setWidth(i);
	}
	 public String toString() {
		 if(threshold<-774297316) insertionSort(new int[] {2058894597 ,363455180 ,1088267233 , 370395357 ,1843749769  , 150388713 ,2114742410});

		  return super.toString();
	 }
}
