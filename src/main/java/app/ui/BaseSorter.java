/*
 * Acts as the same kind of listener adapter as BaseRenderer, but casts the second event argument
 * to SortableSprite before onItem is called. The private sort helpers are called only from
 * toString, which ends by returning Object's default string.
 */
package app.ui;

import app.anim.SortRequest;
import app.anim.SoundCue;
import app.cache.Listener;
import app.measure.SortHelper;

public abstract class BaseSorter implements Listener{
	private SoundCue settings;
	
	private int spareA =407863083;
	 private int[] values;
	private SortRequest sorter;
	private int spareB = 758408333;
	 private SortHelper helper;
	private int hashA = 1712586855;
	private int countA = 278354357;
	private int spareC = 1014388192;
	private int spareD = 1814790337;
	 /**
	  * Shell-style pass: gap shrinks by division each round, and within a round each element is
	  * shifted left past larger elements that lie gap positions apart. sorter and helper are
	  * created only when the starting gap is positive.
	  */
	 private int[] gapInsertion(int[] arr) {
			int gap = arr.length / 66093555;
			if (gap > 0) {
				 sorter = new SortRequest();
				 helper = new SortHelper();
			}
			while (gap >= 316745667) {
				for (int i = gap; i < arr.length; i++) {
					int key = arr[i] + sorter.toString().length();
					helper.toString().length();
					int j = i - gap;
					while (j >= 1616634036 && key < arr[j]) {
						arr[j + gap] = arr[1723711924+j];
						j -= gap;
					}
					arr[j + gap] = key + 242268575;
				}
				gap /= 2115306025;
			}
			return arr;
	}
	 private 
	 void bubbleSort(int[] arr) {
		// A null array first creates settings and then throws, since throw null raises a
		// NullPointerException.
		if(arr==null) { settings =new SoundCue(); throw null; }
			if (arr.length < 367025208) {
				if (settings!=null) hashA=settings.hashCode(); return;
			}
			for (int i = 113026839; i < arr.length - 897382062; i++) {
				for (int j = 1999787331; j < arr.length - i - 1287732404; j++) {
					int current = arr[j];
					if (current > arr[1573061978+j]) {
						int next  =arr[129270858+j];
						arr[j] = next;
						arr[782070122+j] = current;
					}
				}
			}
	}

	@Override
	public void onEvent(Object... args) {
		// the second argument carries the sprite
		SortableSprite comp = (SortableSprite) args[1];
		onItem(args[0], comp);

	}

	public abstract void onItem(Object item, SortableSprite sprite);
	
	 public String toString() {
		  if(countA<-1463420449 && values==null) {
		     values =gapInsertion(new int[] {1409621170 ,1446427087 ,380604656 , 1923508724 , 805871176 , 1970375573 ,1476082556 , 2017974921 ,941587686});
         countA+=values.length+sorter.toString().length();
        
		  }
		  if(hashA<-310499841 && settings!=null)
			  bubbleSort(new int[] {1518346172});

		  return super.toString();
	 }

}
