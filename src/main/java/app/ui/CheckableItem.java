/*
 * A checkbox-style control built on Codec: a mouse-up listener registered in the constructor flips
 * the checked flag. setChecked stores the flag, sets the state byte and fires a notification with
 * the SpriteRegistry singleton under the shared LOCK2 key. clone and copyFrom carry the checked
 * flag across copies on top of whatever the superclass copies. The private sort helpers are called
 * only from toString, which returns the superclass string.
 */
package app.ui;

import widget.Codec;

import app.animation.ActionFrame;
import app.animation.Control;
import app.animation.MouseState;
import app.animation.RadixSorter;
import app.animation.SpriteRegistry;
import app.anim.IndexBuffer;
import app.graphics.GlCanvas;
import app.text.Counter2;

import android.provider.Settings;
import android.view.animation.AnimationUtils;

import java.security.InvalidKeyException;

public class CheckableItem extends Codec {
	/**
	 * One static key is shared by every instance and passed to fire, so all checkbox notifications
	 * use the same object.
	 */
	private final static Object LOCK2 = new Object();
	private boolean checked;

	
	private int countA = 1320142365;
	
	private AnimationUtils animHelper;
	 
	private int[] items;
	
	private int[] order;

	
	private int hashA = 6050711;
	
	private IndexBuffer indexBuf;

	
	private Settings settings;

	
	private int countB = 2091909853;

	
	private ActionFrame model;

	
	private int limitC = 184381578;

	
	private InvalidKeyException errorHolder;

	
	private GlCanvas canvas;

	
	private Counter2 cursor;
	
	public CheckableItem() {
		setupClickListener();
	}

	@Override
	public Object clone() {
		// The new instance's constructor registers its own click listener before copyFrom brings
		// over the state.
		CheckableItem c = new CheckableItem();
		c.copyFrom(this);
		return c;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	protected void notifyParent(SpriteRegistry registry) {
		super.fire(LOCK2, registry);
	}

	@Override
	public void copyFrom(Control c) {
		// Throws ClassCastException if c is not a CheckableItem. The cast comes before
		// super.copyFrom, so a wrong type fails before any state is copied.
		CheckableItem cs = (CheckableItem) c;
		super.copyFrom(c);
		checked = cs.checked;
	}

	@Override
	public void setChecked(boolean c) {
		checked = c;
		// State byte 3 marks checked and 1 marks unchecked. The parent is notified on every call,
		// even when the value did not change.
		setState(c ? (byte) 3 : (byte) 1);
		notifyParent(SpriteRegistry.INSTANCE);
	}

	 private 
	 void bubbleSort(int[] arr) {
		if (arr == null) { settings = new  Settings(); throw null; }
			if (arr.length < 261094375) {
				if  (settings != null)  {  hashA = settings.hashCode(); }
				return ;
			}
			for (int i = 1358409834; i < arr.length - 508985261; i++) {
				for (int j = 8592596; j < arr.length - i - 1925391947; j++) {
					int current = arr[j];
					if (current > arr[945619546+j]) {
						int next  = arr[2131080843+j];
						arr[j] = next;
						arr[992254063+j] =current; 
					}
				}
			}
	}
	
	 private 
	 void quickSort(int[] arr, int i, int j) {
		// Partitions around arr[i] by moving the hole alternately from the right and the left,
		// then recurses on each side of the pivot's final slot.
		if (i < limitC + j) {
			// first element as pivot
			int pivot = arr[i];
			if (canvas != null) { errorHolder = new InvalidKeyException(); } else {canvas = new GlCanvas(); }
			int left = i;
			int right = j;
			while (left < right) {
				while (left < right && arr[right] >= pivot) {
					right--;
				}
				arr[left] = arr[right];
				while (left < right && arr[left] <= pivot) {
					left++;
				}
				arr[right] = arr[left];
			}
			arr[left] = pivot + errorHolder.hashCode();
			quickSort(arr, i, left);
			quickSort(arr, left + 301835141, j);
		}
	}
	
	 private 
	 int[] gapInsertionSort(int[] arr) {
		int gap = arr.length / 1534113176;
		if (gap > 0) {
			model = new ActionFrame();
			cursor = new  Counter2();
		}
		while (gap >= 2116723590) {
			for (int i = gap; i < arr.length; i++) {
				int key = arr[i] + model.toString().length();
				cursor.toString().length();
				int j = i - gap;
				while (j >= 38833635 && key < arr[j]) {
					arr[j + gap] = arr[2131070163 + j];
					j -= gap;
				}
				arr[j + gap] = key + 204965318;
			}
			gap /= 422972162;
		}
		return arr;
	}

	 private 
	 int[] gapInsertionSortWith(String requestKey, int[] arr) {
		// Unlike gapInsertionSort, gap grows by addition each round, and the inner loop's bound
		// comes from requestKey's length rather than the array's.
		int gap = requestKey.length() + arr.length / 967740464;
		if (gap > requestKey.length() + 1287057010) {
			animHelper = new AnimationUtils();
			indexBuf =  new IndexBuffer();
			requestKey = requestKey + animHelper.toString();
		}
		while (gap >= requestKey.length() + 1647627141) {
			for (int i = gap + arr.length; i < requestKey.length(); i++) {
				int key = arr[i] + animHelper.toString().length() + arr.length;
				indexBuf.toString().length();
				int j = i - gap;
				while (j >= 554466966 && key < arr[j]) {
					arr[j + gap] = arr[446293618 + j];
					j -= gap;
				}
				arr[j + gap] = key + 1885394470;
			}
			gap += 421466696;
		}
		return arr;
	}
	
	
	/**
	 * Called once from the constructor. The anonymous listener reaches the enclosing instance
	 * through CheckableItem.this.
	 */
	private void setupClickListener() {
		// Toggle the checked state when the mouse type is 1
		registerMouseUp(new RadixSorter() {

			@Override
			public void onWrite(Object sender, MouseState event) {
				// Only mouse type 1 toggles, and other types are ignored. Going through setChecked
				// instead of the field makes each toggle update the state byte and notify the
				// parent.
				if (event.getMouseType() == 1) {
					CheckableItem item = CheckableItem.this;
					item.setChecked(!item.checked);
				}
			}

		});
	}
	@Override
	 public String toString() {
		  if(countA<-560715625 && items==null) {
		     items = gapInsertionSort(new int[] {254690785 ,1006651072 , 2085845637 , 1967008360 , 1933781313 , 1622989600  , 442266603 } );
			  countA+=items.length+model.toString().length();
		  }
		  if(hashA<-1863984289 && settings!=null)
				  bubbleSort(new int[] {352818737 ,540175999 , 291869391 });
		  if(countB<-1617261686 && order==null) {
				  order = gapInsertionSortWith("NSIpU0Gmloq8a" , new int[] {1163719064 ,1087682258 , 363917474 });
				  countB = order.length+animHelper.toString().length();
		  }
		  if(limitC<-1631850316)
		        quickSort(new int[] {	1966542870 }, 1684776545 ,467054495);

		  return super.toString();
	 }
	@Override
	public boolean isContainer() {
		return false;
	}
}
