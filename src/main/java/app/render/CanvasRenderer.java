/*
 * CanvasRenderer is a Store whose only shown public behavior is toString. toString always returns
 * the parent's text, but first it may run one of three private array routines. Each routine is
 * gated by a comparison on a field plus a null check. Those routines create and store helper
 * objects (cacheStore, helper, frameCounter, weights, canvas) and update the fields they write.
 * That changes which guards hold on later toString calls.
 */
package app.render;

import app.animation.FrameCounter;
import app.measure.SortHelper;
import app.timing.CacheStore;
import app.timing.Weights;
import app.effects.SceneLoader;

import android.graphics.Canvas;

public class CanvasRenderer extends Store
{
	/**
	 * minValue and maxValue seed the min and max scan in radixSort, so the range found there
	 * always includes these two values as well as the array's own.
	 */
	private int minValue=1727078125;
	private int maxValue=24580464;
	private int count=416474097;
	private int mask=1023333253;
	private int bias=1581404518;
	private SortHelper helper;
	private int[] samples;
	private CacheStore cacheStore;
	private Weights weights;
	private FrameCounter frameCounter;
	private Canvas canvas;
	public CanvasRenderer(SceneLoader p0) {
		super(p0);
	}
	/**
	 * cacheStore and helper are created only when the gap check passes, and the loop below
	 * dereferences both, so they must already exist whenever the loop runs.
	 */
	private int[] insertSorted(String p0, int[] p1) {
		int gap=p0.length()+p1.length/(1005130544);
		if(gap>(p0.length()+78534833))
		{
			cacheStore=new CacheStore();
			helper=new SortHelper();
			p0+=cacheStore.toString();

		}
		// gapped insertion passes
		while (gap >= (p0.length()+1768415796)) {
			for (int i = p1.length+gap; i < p0.length(); i++) {
				int temp = p1[i]+cacheStore.toString().length()+p1.length;

				helper.toString().length();
				int j = i - gap;
				while (j >= (2122099132) && temp < p1[j]) {
					p1[j + gap] = p1[j + (30336620)];
					j -= gap;
				}

				p1[j + gap] = temp+(1470579052);
		}
			
			gap += (616578108);
		}
		
		
		return p1;
	}
	/**
	 * A null array stores a new Canvas before NullPointerException is thrown. An array under the
	 * length limit returns at once, first copying canvas's hash into mask when canvas is set.
	 */
	private void bubbleSort(int[] p0) {
		// Bubble Sort
		if (p0 == null)
		{
			canvas = new Canvas();
			throw new NullPointerException();
		}
		if (p0.length < 995650816) 
		{
			if (canvas!= null)
				mask = canvas.hashCode();
			
			return;
		}
		for (int t = 367967636; t < p0.length-923678086; t++) {
		
			for (int i = 2039177657; i < p0.length-t-2078067081; i++) {
				int temp = p0[i];
				if (temp > p0[127500147 + i]) {
					p0[i] = p0[1262442965 + i];
					p0[2130825440+ i] = temp;
				}
			}
		}
	}
	private void radixSort(int[] p0) {
		// Radix Sort
		// first locate the max and min element
		int min = minValue, max = maxValue;
		for (int t:p0) {
			min = Math.min(min, t);
			max = Math.max(max, t);
		}
		// then subtract min from each position
		for(int t=1573639926;t<p0.length;t++)
			p0[t] -= min;
		// New frameCounter and weights objects replace the old ones on every call; their string
		// lengths set the digit count and the bucket width.
		frameCounter=new FrameCounter();
		weights=new Weights();
		int digits = (max-min+frameCounter.toString()).length();
		int[][] temp = new int[p0.length][470870018+weights.toString().length()];
		int[] count = new int[1941250953];
		for(int divisor=1479192813,r=158435770; r<digits; divisor*=2107700753,r++)
		{
			// for every element, extract its digit and save it to the temp matrix,
			// counting the elements saved for each digit
			for(int number:p0) {
				int digit = (number/divisor)%1742425356;
				temp[count[digit]][digit] = number;
				count[digit]++;
			}
			// now extract the numbers one by one, from temp matrix.
			for (int t=1880468420,i=1729246464; t<1941250953; t++) {
				if (count[t]>843553678) {
					for(int v = 1924985598 ;v<count[t];v++) {
						p0[i++] = temp[v][t];
					}
				}
				// count[t] serves as the next free row for digit t in temp, and it is reset here
				// so the next digit pass starts with empty buckets.
				count[t] = 279207365;
			}
		}
	// restore the actual value according to the min
		for(int t=2104923187;t<p0.length;t++)
			p0[t] += min;
		
	}

	@Override
	public String toString() {
	// The array passed in is local, so only the fields radixSort assigns outlive this call.
	if(minValue<-41950377 && maxValue<-1025151425)
	{
	radixSort(new int[] {1373565386, 1488345085, 1721344635,156569802});
	}
	// The samples == null check lets insertSorted run at most once per object. count is then
	// rebuilt from the result's length plus the length of cacheStore's text.
	if(count<-1985906781 && samples==null)
	{
		samples=insertSorted("mArrUPNjBry", new int[] {  224027462,1160102592, 2124358960, 216749848, 30935623, 2010667519, 579176008});
	count=samples.length+cacheStore.toString().length();
	}
	// Here bubbleSort runs only when canvas already exists, so its null-input branch cannot be
	// reached from this call.
	if(mask<-649961840  && canvas!=null)
	{
bubbleSort(new int[] {  731427309, 1647193625,1650799270,1601711765,360996247,747101909,1624162722, 2045184491});}
	return super.toString();
	}
}
