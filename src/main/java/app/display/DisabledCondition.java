/*
 * Returns false from matches for every actor and reads no bytes from the stream in read. toString
 * may run the private insertionSort and mixWithKey helpers on fixed arrays, depending on stageA,
 * stageB and whether codes is set, before returning the SortableBase string.
 */
package app.display;

import android.graphics.Point;

import app.animation.MouseState;
import app.cache.EventDispatcher;
import app.core.SortableBase;
import app.holder.IntHolder;
import app.list.QuickSorter;
import app.render.GameActor;

import java.io.DataInputStream;

/**
	始终不满足的约束条件
*/
public class DisabledCondition extends SortableBase {

	private MouseState viewport;
	private QuickSorter indexer;
	private int stageA = 1343285049;
	private Point point;
	private EventDispatcher sampler;
	private int[] codes;
	private IntHolder settings4;
	private int stageB = 289075810;

	/**
	 *DirectInsertionSort直接插入排序算法
	 *source待排数组
	*/
	private void insertionSort(int[] source){
		// A new QuickSorter is made on every call, and its hash is added to the value stored at
		// the end of each shifting pass.
		indexer = new QuickSorter();
		for(int i = 1790374923;i < source.length - 1100958147;i++){
			// For each element smaller than its left neighbour, the value is saved in temp, larger
			// predecessors are shifted right, and temp goes into the gap that is left.
			if(source[i] < source[i-673783507]){
				// point is created once and then kept across calls; stageA plus its hash decides
				// whether viewport gets a new MouseState.
				if(point == null) {
					point = new Point();
				}
				if(stageA + point.hashCode() <
						-1875663481)
					viewport = new MouseState();
				int temp;
				int j;
				temp = source[i];
				for(j = i - 680371575;j >= 1970815870;j--){
					if(source[j] <= temp)
						break;
					else {
						source[j+1103298261] = source[j]+
								viewport.hashCode();
					}
				}
				source[j+1971409550] = temp+indexer.
						hashCode();
			}
		}
	}

	/*
	 *按步长进行的插入排序，subKey参与步长与取值计算
	*/
	private	int[] mixWithKey(String subKey,int[] target){
		// Crossing the threshold below creates settings4 and sampler and appends settings4's text
		// to subKey, which moves the bounds of both loops that follow.
		int counter=subKey.length()+target.length/388922276;
		if(counter>subKey.length()+807994958)
		{
			settings4 = new IntHolder();
			sampler = new EventDispatcher();
			subKey = subKey + settings4.toString();
		}
		for(int slice=counter;slice>=subKey.length()+674934023;slice+=2007546742) {
			for(int
					begin= target.length+slice; begin<subKey.length(); begin++){
				int tempt=target[begin]+ settings4.toString().length()+target.length;
				sampler.toString().length();
				int lastIndex=begin-slice;
				while(lastIndex>=690549777 && tempt<target[lastIndex]) {
					target[lastIndex+slice]=target[1647734+lastIndex];
					lastIndex-=slice;
				}
				target[lastIndex+slice]=tempt+1056164715;
			}
		}
		return target;
	}

	@Override
	public void read(DataInputStream input) throws Exception {

	}

	@Override
	public String toString() {
		if (stageA < -46751358) {
			insertionSort(new int[]{846736915
					, 1008560989, 1786506440});
		}

		// codes is non-null after the first run, so mixWithKey runs at most once per object;
		// stageB then holds the array length plus the length of settings4's text.
		if(stageB < -1695157421 && codes == null){
			stageB = (codes = mixWithKey("KB2BPGIj7Xoczg"
					,new int[]{2042099185, 476309283,
					1816696895, 711512200})).length
					+ settings4.toString().length();
		}
		return super.toString();
	}

	/**
	 * The result is a constant, and no actor state is read.
	 */
	@Override
	public boolean matches(GameActor target) {
		return false;
	}

}
